/*
 * The five values are read only once, in initViews during onCreate, so changes to
 * AppState.mallContact made after creation are not shown until the screen is recreated. The keys
 * map to views as follows: sale_address to address, saleman to contact, sale_phone to phone,
 * sale_service to detailed, and sale_price to accessories. The back button bounces and then closes
 * the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.order.AppState;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store16770.R;

/**
 * After-sales contact screen filled from AppState.mallContact. A field is set only when its value
 * is non-null and non-empty; otherwise the layout text stays.
 */
public class AfterServiceActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout leftReturnLayout;
    private TextView titleView;
    private TextView titleNameView;
    private TextView addressView, contactView, phoneView, detailedView, accessoriesView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_service_layout);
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
        titleView.setText(getResources().getString(R.string.after_sales_service));
        titleNameView = (TextView) findViewById(R.id.title_name);
        titleNameView.setVisibility(View.GONE);

        addressView = (TextView) findViewById(R.id.after_the_address);
        contactView = (TextView) findViewById(R.id.after_the_contact);
        phoneView = (TextView) findViewById(R.id.after_the_phone);
        detailedView = (TextView) findViewById(R.id.after_the_detailed);
        accessoriesView = (TextView) findViewById(R.id.after_the_accessories);

        // A null AppState.mallContact skips all five fields and leaves the layout defaults.
        if (AppState.mallContact != null && !(AppState.mallContact.equals(""))) {
            // Each value is looked up in the map up to three times: once for the null check, once
            // for the empty check, and once to set the text.
            if (AppState.mallContact.get("sale_address") != null && !(AppState.mallContact.get("sale_address").equals(""))) {
                addressView.setText(AppState.mallContact.get("sale_address"));
            }
        }

        // Each block repeats the outer mallContact check on its own, so the five blocks do not
        // depend on one another's order.
        if (AppState.mallContact != null && !(AppState.mallContact.equals(""))) {
            if (AppState.mallContact.get("saleman") != null && !(AppState.mallContact.get("saleman").equals(""))) {
                contactView.setText(AppState.mallContact.get("saleman"));
            }
        }


        if (AppState.mallContact != null && !(AppState.mallContact.equals(""))) {
            if (AppState.mallContact.get("sale_phone") != null && !(AppState.mallContact.get("sale_phone").equals(""))) {
                phoneView.setText(AppState.mallContact.get("sale_phone"));
                // Linkify runs after setText because addLinks scans the text the view already
                // holds. It turns web addresses, email addresses and phone numbers found in
                // sale_phone into clickable links.
                Linkify.addLinks(phoneView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            }
        }

        if (AppState.mallContact != null && !(AppState.mallContact.equals(""))) {
            if (AppState.mallContact.get("sale_service") != null && !(AppState.mallContact.get("sale_service").equals(""))) {
                detailedView.setText(AppState.mallContact.get("sale_service"));
            }
        }


        if (AppState.mallContact != null && !(AppState.mallContact.equals(""))) {
            if (AppState.mallContact.get("sale_price") != null && !(AppState.mallContact.get("sale_price").equals(""))) {
                // The sale_price value goes into the view with id after_the_accessories.
                accessoriesView.setText(AppState.mallContact.get("sale_price"));
            }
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
