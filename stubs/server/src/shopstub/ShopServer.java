// Stand-in for the shop server (the real one can't be had), written from the client's calls:
// one HTTP server on loopback that answers the app's POSTed {"request":NAME,"param":{...}} bodies
// and serves the placeholder images, the update file and the goods' graphic-details pages.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shop server stand-in. Routes on the body's "request" name; state lives in memory, the
 * catalogue comes from the seed file. Answers are {"code":1000,"result":...} or {"code":1001},
 * every scalar inside result a string.
 */
public class ShopServer {

	/** One request's handler: the request's params and the URL path it was posted to. */
	interface Handler {
		Map<String, Object> handle(Map<String, Object> param, String path);
	}

	static final int PAGE_SIZE = 10;
	private static final Map<Integer, ShopServer> RUNNING = new HashMap<>();
	private static final Pattern GETDIR = Pattern.compile("/Getdir/index/uid/([^/]*)/id/([^/]+)");
	private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_-]+)\\.png");

	final Seed seed;
	final Accounts accounts;
	final Catalogue catalogue;
	final Orders orders;
	private final int requestedPort;
	private final HttpServer http;
	private final ExecutorService pool;
	private final String baseUrl;
	private final Path images;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private ShopServer(int port) throws IOException {
		requestedPort = port;
		seed = Seed.load(Paths.get(System.getProperty("shop.seed", "stubs/seed.json")));
		images = Paths.get(System.getProperty("shop.images", "stubs/images"));
		accounts = new Accounts(this);
		catalogue = new Catalogue(this);
		orders = new Orders(this);
		accounts.register(routes);
		catalogue.register(routes);
		orders.register(routes);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-stub");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::exchange);
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 picks a free port), or returns the one already running there. */
	public static synchronized ShopServer start(int port) {
		ShopServer running = RUNNING.get(port);
		if (running != null) {
			return running;
		}
		try {
			running = new ShopServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		RUNNING.put(port, running);
		RUNNING.put(running.port(), running);
		return running;
	}

	public void stop() {
		synchronized (ShopServer.class) {
			RUNNING.remove(requestedPort, this);
			RUNNING.remove(port(), this);
		}
		http.stop(0);
		pool.shutdownNow();
	}

	public String baseUrl() {
		return baseUrl;
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		System.out.println("shop stand-in at " + start(port).baseUrl());
		Thread.currentThread().join();
	}

	private int port() {
		return http.getAddress().getPort();
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (method.equals("POST")) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				Map<String, Object> answer;
				synchronized (this) {
					answer = answer(body, path);
				}
				send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("GET")) {
				get(ex, path);
			} else {
				send(ex, 405, "text/plain; charset=utf-8", "method not allowed".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** The answer to one POSTed body. */
	Map<String, Object> answer(String body, String path) {
		JsonObject json;
		try {
			JsonElement parsed = JsonParser.parseString(body);
			if (!parsed.isJsonObject()) {
				return code(1001);
			}
			json = parsed.getAsJsonObject();
		} catch (RuntimeException e) {
			return code(1001);
		}
		String request = json.has("request") && json.get("request").isJsonPrimitive() ? json.get("request").getAsString() : "";
		Handler handler = routes.get(request);
		if (handler == null) {
			System.err.println("shop stand-in: unknown request '" + request + "' at " + path);
			return code(1001);
		}
		Map<String, Object> param = new HashMap<>();
		if (json.has("param") && json.get("param").isJsonObject()) {
			param = gson.fromJson(json.get("param"), new TypeToken<HashMap<String, Object>>() {}.getType());
		}
		return handler.handle(param, path);
	}

	private void get(HttpExchange ex, String path) throws IOException {
		Matcher image = IMAGE.matcher(path);
		Matcher getdir = GETDIR.matcher(path);
		String page = null;
		if (getdir.find()) {
			synchronized (this) {
				page = catalogue.detailPage(getdir.group(2));
			}
		}
		if (image.matches() && Files.isRegularFile(images.resolve(image.group(1) + ".png"))) {
			send(ex, 200, "image/png", Files.readAllBytes(images.resolve(image.group(1) + ".png")));
		} else if (path.equals("/files/" + seed.update.file)) {
			String apk = "shop stand-in update package, version " + seed.update.version + "\n";
			send(ex, 200, "application/vnd.android.package-archive", apk.getBytes(StandardCharsets.UTF_8));
		} else if (page != null) {
			send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	// ---- helpers shared by the areas ----

	/** The URL of a placeholder image in stubs/images, "" for no image. */
	String image(String name) {
		return name == null || name.isEmpty() ? "" : baseUrl + "/images/" + name + ".png";
	}

	static Map<String, Object> ok(Object result) {
		Map<String, Object> answer = code(1000);
		answer.put("result", result);
		return answer;
	}

	static Map<String, Object> fail() {
		return code(1001);
	}

	static Map<String, Object> code(int code) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("code", code);
		return answer;
	}

	/** A JSON object from key, value pairs; scalars become strings, lists and maps stay as they are. */
	static Map<String, Object> obj(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			Object value = keyValues[i + 1];
			map.put((String) keyValues[i], value instanceof List || value instanceof Map ? value : str(value));
		}
		return map;
	}

	/** A scalar as the client wants it: whole numbers without ".0", null as "". */
	static String str(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			return d == Math.rint(d) && !Double.isInfinite(d) ? Long.toString((long) d) : Double.toString(d);
		}
		return value.toString();
	}

	static String money(double value) {
		return String.format("%.2f", value);
	}

	/** A param as a trimmed string ("" when missing). */
	static String param(Map<String, Object> param, String key) {
		return str(param.get(key)).trim();
	}

	static int toInt(String text, int otherwise) {
		try {
			return (int) Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * One page of a list in its display order: the first page, or with action "DOWN" and a cursor
	 * the items after the cursor. 1001 when the page is empty.
	 */
	static <T> Map<String, Object> page(List<T> ordered, Map<String, Object> param, String cursorKey,
			Predicate<T> afterCursor, Function<T, Object> view) {
		String cursor = param(param, cursorKey);
		boolean down = param(param, "action").equalsIgnoreCase("DOWN") && !cursor.isEmpty() && !cursor.equals("0");
		List<Object> page = new ArrayList<>();
		for (T item : ordered) {
			if (page.size() == PAGE_SIZE) {
				break;
			}
			if (!down || afterCursor.test(item)) {
				page.add(view.apply(item));
			}
		}
		return page.isEmpty() ? fail() : ok(page);
	}

	/** Numeric order of ids such as "101"; ids that are not numbers sort as text. */
	static int compareIds(String a, String b) {
		try {
			return Long.compare(Long.parseLong(a), Long.parseLong(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
