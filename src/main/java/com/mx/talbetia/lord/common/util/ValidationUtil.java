/*
 * Static helpers that read a bundled properties resource, the package versionCode, a local IP
 * address and the active network state, and check input characters. The version and network
 * helpers go through MyApplication.getInstance, so they need the application's onCreate to have
 * run.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mx.talbetia.lord.common.exception.MyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Properties;

/**
 * 配置读取与输入、网络检查
 */
public class ValidationUtil {

	/**
	 * 读取 config.properties 中的配置值（mid、uid），没有时返回空串
	 */
	public static String getConfigValue(String key) {
		Properties config = new Properties();
		// The resource is read again on every call; an IOException yields an empty string.
		try (InputStream in = ValidationUtil.class.getResourceAsStream("/config.properties")) {
			config.load(in);
		} catch (IOException e) {
			return "";
		}
		return config.getProperty(key, "");
	}

	/**
	 * 应用的版本号（versionCode），与服务器的升级版本比较
	 */
	public static String getVersionCode() {
		MyApplication app = MyApplication.getInstance();
		try {
			return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package info cannot be found, the version counts as "0".
			return "0";
		}
	}

	/**
	 * 本机第一个非回环地址，没有时返回空串
	 */
	public static String getIpAddress(boolean useIPv4) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// With useIPv4 true this picks the first non-loopback Inet4Address; with
					// false, the first non-loopback address that is not IPv4. "First" follows the
					// order in which the interfaces are enumerated.
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return "";
		}
		return "";
	}

	/**
	 * 含有字母、数字、下划线以外的字符时为非法
	 */
	public static boolean isInvalid(String text) {
		// The empty string matches and so counts as valid; "a-b" is invalid because of the hyphen.
		return !text.matches("[A-Za-z0-9_]*");
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, getActiveNetworkInfo returns null and the result is
		// false.
		return info != null && info.isConnected();
	}
}
