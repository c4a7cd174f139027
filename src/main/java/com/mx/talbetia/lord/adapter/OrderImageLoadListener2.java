package com.mx.talbetia.lord.adapter;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Given with each order-check row picture. Every callback is empty, so no load outcome changes the
 * row.
 */
class OrderImageLoadListener2 implements com.c.a.b.a.d {

	/** The owning adapter. */
	final CheckOrderAdapter adapter;

	/**
	 * Sole constructor
	 */
	OrderImageLoadListener2(CheckOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, com.c.a.b.a.b failReason) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void b(String imageUri, View view) {

	}
}
