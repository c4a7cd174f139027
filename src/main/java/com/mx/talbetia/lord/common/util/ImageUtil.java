/*
 * Downloads each URL to a cache file named by the hex hash of the URL. Data is written to a
 * ".part" file first and renamed only after the whole stream is read, so the final name appears
 * only for complete downloads. LocalImageUtil finds files through the same naming.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 广告图片的本地缓存
 */
public class ImageUtil {

	/**
	 * 把每张图片下载到缓存目录，已缓存的跳过
	 */
	public static void cacheImages(Context context, String[] urls) {
		for (String url : urls) {
			File file = getCacheFile(url, context);
			// getCacheFile runs before the null check without failing, because String.valueOf
			// turns a null URL into "null"; null URLs, empty URLs and files already present are
			// then skipped.
			if (url == null || url.length() == 0 || file.exists()) {
				continue;
			}
			File part = new File(file.getPath() + ".part");
			try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
			} catch (IOException e) {
				// A failed download removes its partial file and moves on to the next URL.
				part.delete();
				continue;
			}
			part.renameTo(file);
		}
	}

	static File getCacheFile(String url, Context context) {
		File dir = new File(context.getCacheDir(), "ad_images");
		dir.mkdirs();
		// toHexString treats the hash as unsigned, so a negative hash code gives an eight-digit
		// name.
		return new File(dir, Integer.toHexString(String.valueOf(url).hashCode()));
	}
}
