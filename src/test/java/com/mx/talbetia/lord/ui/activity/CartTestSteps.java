package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertNotNull;

import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Shared steps for the shopping screens' tests: a fresh logged-in user, and direct requests. */
final class CartTestSteps {

	private CartTestSteps() {
	}

	/** Registers and logs in a new user through the account screens; AppState.userInfo then holds the token. */
	static String logInFresh() {
		String phone = LoginActivityTest.freshPhone();
		LoginActivityTest.register(phone, "secret1");
		LoginActivityTest.logIn(phone, "secret1");
		assertNotNull(AppState.userInfo);
		return phone;
	}

	/** Posts one request with the user's token and mid (plus the given JSON members) to the favourites/cart URL. */
	static String post(String request, String extraParams) {
		// extraParams is zero or more comma-separated JSON members without braces, such as
		// "type":"1". Nothing is escaped. AppState.userInfo must be set, so call logInFresh first.
		String body = "{\"request\":\"" + request + "\",\"param\":{\"mid\":\"" + AppConfig.MID_PARAM
				+ "\",\"token\":\"" + AppState.userInfo.get("token") + "\"" + (extraParams.isEmpty() ? "" : "," + extraParams)
				+ "}}";
		try {
			// Favourites and cart requests go to mallderUrl, not mallUrl.
			HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.mallderUrl).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				in.transferTo(answer);
				return answer.toString(StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			// An IOException becomes an AssertionError, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}
}
