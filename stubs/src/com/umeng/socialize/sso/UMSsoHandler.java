package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Stand-in for the share SDK's sign-in handler (the SDK is not served by any registry).
 */
public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
