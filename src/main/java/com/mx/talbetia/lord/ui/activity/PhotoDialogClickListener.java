/*
 * Handles a dialog choice by closing the dialog and opening ShearPicturesActivity with the extra
 * "type" set to "Photo", started from the activity of the enclosing center-page listener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoDialogClickListener implements DialogInterface.OnClickListener
{
  final HomeShopActivity.MyCenterClickListener listener;

  PhotoDialogClickListener(HomeShopActivity.MyCenterClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent(this.listener.activity, ShearPicturesActivity.class);
    // This value is the only difference from CameraDialogClickListener, which sends "Camera".
    intent.putExtra("type", "Photo");
    this.listener.activity.startActivity(intent);
  }
}
