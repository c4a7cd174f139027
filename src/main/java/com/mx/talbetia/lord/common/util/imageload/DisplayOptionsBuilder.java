/*
 * Extends the image loader's DisplayImageOptions.Builder with overrides that each only call the
 * superclass, so an instance from DisplayOptions.newBuilder() builds the same options the library
 * builder would. Each setter's declared return type is the base Builder, so a chain of calls
 * continues on that type and reaches build() through it.
 */
package com.mx.talbetia.lord.common.util.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsBuilder extends DisplayImageOptions.Builder {

	@Override
	public DisplayImageOptions.Builder bitmapConfig(Bitmap.Config bitmapConfig) {
		return super.bitmapConfig(bitmapConfig);
	}
	
	@Override
	public DisplayImageOptions build() {
		return super.build();
	}
	
	/**
	 * In DisplayOptions, true is passed to cacheInMemory, to cacheOnDisk and to
	 * considerExifParams.
	 */
	@Override
	public DisplayImageOptions.Builder cacheInMemory(boolean cacheInMemory) {
		return super.cacheInMemory(cacheInMemory);
	}
	
	@Override
	public DisplayImageOptions.Builder cacheOnDisk(boolean cacheOnDisk) {
		return super.cacheOnDisk(cacheOnDisk);
	}
	
	/**
	 * Copies the settings of existing options, so a caller can start from
	 * DisplayOptions.getPlainOptions() and change only what differs, such as adding a displayer.
	 */
	@Override
	public DisplayImageOptions.Builder cloneFrom(DisplayImageOptions options) {
		return super.cloneFrom(options);
	}
	
	@Override
	public DisplayImageOptions.Builder decodingOptions(BitmapFactory.Options decodingOptions) {
		return super.decodingOptions(decodingOptions);
	}
	
	@Override
	public DisplayImageOptions.Builder delayBeforeLoading(int delayInMillis) {
		return super.delayBeforeLoading(delayInMillis);
	}
	
	/**
	 * For example, fadeInOptions in DisplayOptions passes a FadeInBitmapDisplayer of 600 ms.
	 */
	@Override
	public DisplayImageOptions.Builder displayer(com.nostra13.universalimageloader.core.display.BitmapDisplayer displayer) {
		return super.displayer(displayer);
	}
	
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	
	@Override
	public DisplayImageOptions.Builder extraForDownloader(Object extraForDownloader) {
		return super.extraForDownloader(extraForDownloader);
	}
	
	@Override
	public DisplayImageOptions.Builder handler(Handler handler) {
		return super.handler(handler);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * DisplayOptions uses ImageScaleType.EXACTLY for both of its option sets.
	 */
	@Override
	public DisplayImageOptions.Builder imageScaleType(ImageScaleType imageScaleType) {
		return super.imageScaleType(imageScaleType);
	}
	
	/**
	 * Pre- and post-processors take a BitmapProcessor from the image loader; DisplayOptions sets
	 * neither.
	 */
	@Override
	public DisplayImageOptions.Builder preProcessor(com.nostra13.universalimageloader.core.process.BitmapProcessor processor) {
		return super.preProcessor(processor);
	}
	
	@Override
	public DisplayImageOptions.Builder postProcessor(com.nostra13.universalimageloader.core.process.BitmapProcessor processor) {
		return super.postProcessor(processor);
	}
	
	@Override
	public DisplayImageOptions.Builder considerExifParams(boolean considerExifParams) {
		return super.considerExifParams(considerExifParams);
	}
	
	/**
	 * The three placeholder setters take drawable resource ids: one for an empty URI, one for a
	 * failed load, and one shown while loading, which DisplayOptions sets to R.drawable.wait.
	 */
	@Override
	public DisplayImageOptions.Builder showImageForEmptyUri(int imageRes) {
		return super.showImageForEmptyUri(imageRes);
	}
	
	@Override
	public DisplayImageOptions.Builder showImageOnFail(int imageRes) {
		return super.showImageOnFail(imageRes);
	}
	
	@Override
	public DisplayImageOptions.Builder showImageOnLoading(int imageRes) {
		return super.showImageOnLoading(imageRes);
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
