/*
 * Looks up an image cached by ImageUtil.cacheImages by its hash-named path; a download still in
 * its ".part" file is not returned.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;

import java.io.File;

/**
 * 查找 ImageUtil 缓存的图片
 */
public class LocalImageUtil {

	/**
	 * 已缓存时返回图片文件，否则返回 null
	 */
	public static File findLocalImage(String url, Context context) {
		File file = ImageUtil.getCacheFile(url, context);
		return file.exists() ? file : null;
	}
}
