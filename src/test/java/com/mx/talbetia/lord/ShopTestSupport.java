package com.mx.talbetia.lord;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import shopstub.ShopServer;

/**
 * Starts the shop server stand-in on loopback once per JVM and points the app at it through the
 * shop.server property, before any test class touches ApiConfig.
 */
public abstract class ShopTestSupport {

	static {
		// A shop.server value set before the JVM starts is kept, so the tests can run against
		// another server.
		if (System.getProperty("shop.server") == null) {
			System.setProperty("shop.server", ShopServer.start(0).baseUrl());
		}
	}

	/** The stand-in's seed data, to change for a second stand-in. */
	protected static JsonObject seed() throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Starts a second stand-in on a free loopback port from the given seed; the caller stops it. */
	protected static ShopServer startServer(JsonObject seed) throws IOException {
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
		int port;
		// The socket is closed again so the port is free for ShopServer to bind.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The seed file is deleted as soon as start returns, so ShopServer has to read shop.seed
		// while starting.
		System.setProperty("shop.seed", file.toString());
		try {
			return ShopServer.start(port);
		} finally {
			System.clearProperty("shop.seed");
			Files.delete(file);
		}
	}

	/** Runs the main looper until the condition holds (requests run on background threads). */
	protected static boolean waitUntil(BooleanSupplier condition) {
		// At most 400 tries 25 ms apart, about 10 s of real time. Each try first runs whatever the
		// main looper has queued.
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
