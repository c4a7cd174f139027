package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the share SDK's service: holds its configuration only.
 */
public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}
}
