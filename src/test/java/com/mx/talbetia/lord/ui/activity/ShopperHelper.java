package com.mx.talbetia.lord.ui.activity;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.PasswordEncoder;
import com.mx.talbetia.lord.net.http.ApiConfig;
import com.mx.talbetia.lord.order.AppConfig;
import com.mx.talbetia.lord.order.AppState;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Sets up a shopper on the shop stand-in the way the app's requests do (UREG, ULOGIN, UAA, AOD,
 * AFAV), posting the same JSON bodies; the screens under test then run against that state.
 */
final class ShopperHelper {

	/**
	 * Random phone numbers keep runs from clashing with accounts the server already holds.
	 */
	private static final Random RANDOM = new Random();

	private ShopperHelper() {
	}

	/** Posts {"request": name, "param": param} and returns the parsed answer. */
	static Map<String, Object> post(String url, String request, Map<String, Object> param) {
		Map<String, Object> body = new HashMap<>();
		body.put("request", request);
		body.put("param", param);
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			try (OutputStream out = c.getOutputStream()) {
				out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				// Gson fills an Object map with its generic types (strings, Doubles,
				// LinkedTreeMaps, lists), so callers convert with toString or casts.
				return new Gson().fromJson(text, new TypeToken<HashMap<String, Object>>() {}.getType());
			}
		} catch (Exception e) {
			// Any network or parse failure fails the calling test.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Always adds mid, and adds token only when logged in. keyValues alternate key and value; a
	 * later key overwrites mid or token.
	 */
	static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> map = new HashMap<>();
		map.put("mid", AppConfig.MID_PARAM);
		if (AppState.userInfo != null) {
			map.put("token", AppState.userInfo.get("token"));
		}
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/** Registers a fresh phone number, logs in and keeps the answer in AppState.userInfo. */
	@SuppressWarnings("unchecked")
	static void logIn() {
		AppState.userInfo = null;
		// "139" plus eight zero-padded digits gives eleven digits; for example, 42 gives
		// "13900000042".
		String phone = "139" + String.format("%08d", RANDOM.nextInt(100000000));
		String pwd = PasswordEncoder.encode("secret1");
		post(ApiConfig.mallUrl, "UREG", params("phone", phone, "pwd", pwd));
		Map<String, Object> answer = post(ApiConfig.mallUrl, "ULOGIN", params("phone", phone, "pwd", pwd));
		// The answer's result is copied into a LinkedTreeMap, the type AppState.userInfo holds.
		LinkedTreeMap<String, String> user = new LinkedTreeMap<>();
		user.putAll((Map<String, String>) answer.get("result"));
		AppState.userInfo = user;
	}

	/** Adds an address and orders the goods (ids joined by commas, one each) with it (paytype "2" online, "1" cash); returns the order code. */
	@SuppressWarnings("unchecked")
	static String order(String gid, String paytype) {
		Map<String, Object> saved = post(ApiConfig.mallUrl, "UAA",
				params("receiver", "张三", "phone", "13900000000", "address", "天河路1号", "isdefault", "1"));
		String aid = ((Map<String, Object>) saved.get("result")).get("id").toString();
		List<Map<String, String>> goods = new ArrayList<>();
		// One line with count 1 per id; "101,102" gives two lines.
		for (String one : gid.split(",")) {
			Map<String, String> line = new HashMap<>();
			line.put("gid", one);
			line.put("count", "1");
			goods.add(line);
		}
		Map<String, Object> answer = post(ApiConfig.mallderUrl, "AOD",
				params("goods", goods, "description", "请尽快发货", "aid", aid, "paytype", paytype));
		return answer.get("ordercode").toString();
	}
}
