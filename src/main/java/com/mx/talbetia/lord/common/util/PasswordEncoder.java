/*
 * Hashes a password with MD5 over its UTF-8 bytes and returns lowercase hex.
 */
package com.mx.talbetia.lord.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：发送前取 MD5 的十六进制小写串
 */
public class PasswordEncoder {

	public static String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask gives an int from 0 to 255 and %02x pads it to two digits (10 becomes
				// "0a"), so the 16-byte digest always yields 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Both exceptions are unexpected, since every Java platform must provide MD5 and
			// UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
