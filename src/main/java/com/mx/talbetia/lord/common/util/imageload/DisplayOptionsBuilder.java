package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.c.a.b.a.e;
import com.c.a.b.c_2;

/**
 * Every override only delegates to the superclass. The class adds no behaviour; it gives callers a
 * public builder type to obtain from DisplayOptions.newBuilder.
 */
public class DisplayOptionsBuilder extends c_2.a_2 {

	@Override
	public c_2.a_2 a(Bitmap.Config bitmapConfig) {
		return super.a(bitmapConfig);
	}
	
	/**
	 * Produces the finished options object from whatever has been set so far.
	 */
	@Override
	public c_2 a() {
		return super.a();
	}
	
	/**
	 * In DisplayOptions, true is passed here as cacheInMemory, to b as cacheOnDisk, and to c as
	 * considerExifParams.
	 */
	@Override
	public c_2.a_2 a(boolean cacheInMemory) {
		return super.a(cacheInMemory);
	}
	
	@Override
	public c_2.a_2 b(boolean cacheOnDisk) {
		return super.b(cacheOnDisk);
	}
	
	@Override
	public c_2.a_2 a(c_2 options) {
		return super.a(options);
	}
	
	@Override
	public c_2.a_2 a(BitmapFactory.Options decodingOptions) {
		return super.a(decodingOptions);
	}
	
	@Override
	public c_2.a_2 a(int delayInMillis) {
		return super.a(delayInMillis);
	}
	
	@Override
	public c_2.a_2 a(com.c.a.b.c.a_2 displayer) {
		return super.a(displayer);
	}
	
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	
	@Override
	public c_2.a_2 a(Object extraForDownloader) {
		return super.a(extraForDownloader);
	}
	
	@Override
	public c_2.a_2 a(Handler handler) {
		return super.a(handler);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	@Override
	public c_2.a_2 a(e imageScaleType) {
		return super.a(imageScaleType);
	}
	
	@Override
	public c_2.a_2 a(com.c.a.b.e.a_2 processor) {
		return super.a(processor);
	}
	
	@Override
	public c_2.a_2 b(com.c.a.b.e.a_2 processor) {
		return super.b(processor);
	}
	
	@Override
	public c_2.a_2 c(boolean considerExifParams) {
		return super.c(considerExifParams);
	}
	
	@Override
	public c_2.a_2 b(int imageRes) {
		return super.b(imageRes);
	}
	
	@Override
	public c_2.a_2 c(int imageRes) {
		return super.c(imageRes);
	}
	
	/**
	 * DisplayOptions passes R.drawable.wait here.
	 */
	@Override
	public c_2.a_2 d(int imageRes) {
		return super.d(imageRes);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
