/*
 * Keeps the running Application in a static field. On creation it initializes the shared image
 * loader with its default configuration and builds two display option sets that other code reads
 * from the instance. getInstance returns null until onCreate has run.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.mx.talbetia.lord.common.util.imageload.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用程序：保存全局实例并初始化图片加载器
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public ImageLoader imageLoader;
	public DisplayImageOptions displayOptions;
	public DisplayImageOptions fadeInOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = DisplayOptions.getPlainOptions();
		fadeInOptions = DisplayOptions.getFadeInOptions();
	}
}
