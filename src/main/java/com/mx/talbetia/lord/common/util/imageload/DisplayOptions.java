/*
 * Holds two Universal Image Loader option sets, built once when the class loads and shared by
 * every caller, plus a factory for the custom builder. Both show R.drawable.wait while loading,
 * cache in memory and on disk, honour EXIF orientation, scale exactly and decode to RGB_565. Only
 * the fade-in set also fades the image in over 600 ms.
 */
package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mx.store16770.R;

public class DisplayOptions {

	/**
	 * RGB_565 drops alpha and stores 2 bytes per pixel, so a 1000 by 1000 image takes about 2 MB
	 * instead of the 4 MB ARGB_8888 needs.
	 */
	static private DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.wait)
			.considerExifParams(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	
	/**
	 * The same as plainOptions apart from the extra FadeInBitmapDisplayer(600).
	 */
	static private DisplayImageOptions fadeInOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.wait)
			.considerExifParams(true)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(600))
			.build();
	
	public static DisplayImageOptions getPlainOptions() {
		return plainOptions;
	}
	
	public static DisplayImageOptions getFadeInOptions() {
		return fadeInOptions;
	}
	
	public static DisplayOptionsBuilder newBuilder() {
		return new DisplayOptionsBuilder();
	}
}
