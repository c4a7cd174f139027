/*
 * Shows brand information. Three text views are filled once during onCreate from the
 * AppState.shopInfo keys title, info and addtime. A missing or empty value leaves the layout's own
 * text in place. The back button bounces and then closes the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

public class BrandActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout leftReturnLayout;
    private TextView titleView;
    private TextView titleNameView;
    private TextView serviceTitleView, serviceInfoView, serviceTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_layout);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        leftReturnLayout = (RelativeLayout) findViewById(R.id.left_return_btn);
        leftReturnLayout.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.the_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getString(R.string.brand));
        titleNameView = (TextView) findViewById(R.id.title_name);
        titleNameView.setVisibility(View.GONE);

        serviceTitleView = (TextView) findViewById(R.id.service_title);
        serviceInfoView = (TextView) findViewById(R.id.service_info);
        serviceTimeView = (TextView) findViewById(R.id.service_time);

        // Unlike mallContact in the after-sales screen, AppState.shopInfo has no null check here,
        // so it must be loaded before this screen opens.
        if (AppState.shopInfo.get("title") != null && !(AppState.shopInfo.get("title").equals(""))) {
            serviceTitleView.setText(AppState.shopInfo.get("title"));
        }

        if (AppState.shopInfo.get("info") != null && !(AppState.shopInfo.get("info").equals(""))) {
            serviceInfoView.setText(AppState.shopInfo.get("info"));
        }

        // addtime is shown exactly as stored, with no date formatting.
        if (AppState.shopInfo.get("addtime") != null && !(AppState.shopInfo.get("addtime").equals(""))) {
            serviceTimeView.setText(AppState.shopInfo.get("addtime"));
        }

        leftReturnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_return_btn:
                ViewAnimator.bounceView(leftReturnLayout, 0.75f);
                finish();
                break;
            default:
                break;
        }
    }

}
