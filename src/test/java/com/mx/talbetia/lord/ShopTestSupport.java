package com.mx.talbetia.lord;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Starts the shop server stand-in on loopback once per JVM and points the app at it through the
 * shop.server property, before any test class touches ApiConfig.
 */
public abstract class ShopTestSupport {

	static {
		if (System.getProperty("shop.server") == null) {
			System.setProperty("shop.server", ShopServer.start(0).baseUrl());
		}
	}

	/** Runs the main looper until the condition holds (requests run on background threads). */
	protected static boolean waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}
}
