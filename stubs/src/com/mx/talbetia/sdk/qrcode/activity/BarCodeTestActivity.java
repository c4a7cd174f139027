package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the QR code scanner screen (a camera-based SDK activity no registry serves): it
 * shows which store's code was asked for and scans nothing.
 */
public class BarCodeTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		String name = getIntent().getStringExtra("app_name");
		text.setText("QR: " + (name != null ? name : "") + " " + (getIntent().getStringExtra("uid") != null ? getIntent().getStringExtra("uid") : ""));
		setContentView(text);
	}
}
