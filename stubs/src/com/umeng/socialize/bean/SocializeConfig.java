package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the share SDK's configuration: no sign-in handler is ever registered.
 */
public class SocializeConfig {
	/**
	 * Always null in this stub, unlike Umeng, which returns the sign-in handler registered for
	 * that request code.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
