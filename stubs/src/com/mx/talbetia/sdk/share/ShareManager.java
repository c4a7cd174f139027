package com.mx.talbetia.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.controller.UMSocialService;

/**
 * Stand-in for the app's wrapper over the share SDK (not served by any registry): openShare hands
 * the content to the system's plain-text share chooser instead of the SDK's panel.
 */
public class ShareManager {

	private static final ShareManager instance = new ShareManager();

	public final UMSocialService controller = new UMSocialService();
	private String title;
	private String content;

	public static ShareManager getInstance() {
		return instance;
	}

	public void setShareContent(Activity activity, String title, String content) {
		this.title = title;
		this.content = content;
	}

	public void openShare(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
