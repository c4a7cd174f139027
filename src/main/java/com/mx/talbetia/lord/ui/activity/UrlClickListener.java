/*
 * Opens the URL given at construction with an ACTION_VIEW intent when the view is clicked; a null
 * or empty URL makes the click do nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mx.talbetia.lord.order.AppState;

class UrlClickListener implements View.OnClickListener
{
  final HomeShopActivity activity;
  private final String url;

  UrlClickListener(HomeShopActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void onClick(View view) {
    if ((this.url != null) && (this.url.length() != 0)) {
      Uri uri = Uri.parse(this.url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // Starts from AppState.currentActivity rather than the held activity, so that field must be
      // set when the click happens.
      AppState.currentActivity.startActivity(intent);
    }
  }
}
