package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;

import com.c.a.b.a.e;
import com.c.a.b.c_2;
import com.mx.store16770.R;

public class DisplayOptions {

	/**
	 * Built once when the class loads and shared by every caller. RGB_565 uses 2 bytes per pixel
	 * against 4 for ARGB_8888, and it has no alpha.
	 */
	static private c_2 plainOptions = new c_2.a_2()
			.d(R.drawable.wait)
			.c(true)
			.a(true)
			.b(true)
			.a(e.EXACTLY)
			.a(Bitmap.Config.RGB_565)
			.a();
	
	/**
	 * The same as plainOptions apart from the extra b(600) displayer.
	 */
	static private c_2 roundedOptions = new c_2.a_2()
			.d(R.drawable.wait)
			.c(true)
			.a(true)
			.b(true)
			.a(e.EXACTLY)
			.a(Bitmap.Config.RGB_565)
			.a(new com.c.a.b.c.b(600))
			.a();
	
	public static c_2 getPlainOptions() {
		return plainOptions;
	}
	
	public static c_2 getRoundedOptions() {
		return roundedOptions;
	}
	
	public static DisplayOptionsBuilder newBuilder() {
		return new DisplayOptionsBuilder();
	}
}
