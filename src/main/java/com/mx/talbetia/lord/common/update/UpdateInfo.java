/*
 * One set of upgrade fields, stored statically and shared by every caller.
 */
package com.mx.talbetia.lord.common.update;

/**
 * 服务器返回的升级信息
 */
public class UpdateInfo {
	public static String version;
	public static String url;
	public static String info;
}
