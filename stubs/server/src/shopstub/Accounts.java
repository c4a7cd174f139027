// Stand-in for the shop server (the real one can't be had), written from the client's calls:
// users and their sessions, addresses, favourites, messages and the usage log, kept in memory.
package shopstub;

import static shopstub.ShopServer.code;
import static shopstub.ShopServer.fail;
import static shopstub.ShopServer.now;
import static shopstub.ShopServer.obj;
import static shopstub.ShopServer.ok;
import static shopstub.ShopServer.param;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Register, log in, change password; addresses, favourites, messages, usage log. */
class Accounts {

	/** A registered user and everything kept for them. */
	static class User {
		final String uid, phone, created = now();
		String pwd;
		final List<Map<String, Object>> addresses = new ArrayList<>();
		/** Favourites as {type, oid, addtime}: type "1" goods, "2" store. */
		final List<Map<String, Object>> favourites = new ArrayList<>();
		/** The user's questions to the mall, with the answer fields. */
		final List<Map<String, Object>> questions = new ArrayList<>();
		/** Cart lines: goods id to count, in the order added. */
		final Map<String, Integer> cart = new LinkedHashMap<>();
		final List<Orders.Order> orders = new ArrayList<>();

		User(String uid, String phone, String pwd) {
			this.uid = uid;
			this.phone = phone;
			this.pwd = pwd;
		}
	}

	private final ShopServer server;
	private final Map<String, User> byPhone = new LinkedHashMap<>();
	private final Map<String, User> byToken = new HashMap<>();
	private final List<Map<String, Object>> usageLog = new ArrayList<>();
	private int nextUid = 1, nextAddress = 1, nextMessage = 100;

	Accounts(ShopServer server) {
		this.server = server;
	}

	void register(Map<String, ShopServer.Handler> routes) {
		routes.put("UREG", (p, path) -> signUp(p));
		routes.put("ULOGIN", (p, path) -> login(p));
		routes.put("UPU", (p, path) -> changePassword(p));
		routes.put("UAL", (p, path) -> addresses(p));
		routes.put("UAI", (p, path) -> address(p));
		routes.put("UAA", (p, path) -> saveAddress(p, false));
		routes.put("UAU", (p, path) -> saveAddress(p, true));
		routes.put("UAD", (p, path) -> deleteAddress(p));
		routes.put("AFAV", (p, path) -> addFavourite(p));
		routes.put("FAVDEL", (p, path) -> deleteFavourite(p));
		routes.put("FAVLIST", (p, path) -> favourites(p));
		routes.put("MLIST", (p, path) -> messages(p));
		routes.put("UASK", (p, path) -> ask(p));
		routes.put("USELOG", (p, path) -> log("USELOG", p));
		routes.put("GAC", (p, path) -> log("GAC", p));
	}

	/** The user the params' token belongs to, or null. */
	User user(Map<String, Object> p) {
		return byToken.get(param(p, "token"));
	}

	boolean hasFavourite(String token, String type, String oid) {
		User u = byToken.get(token);
		return u != null && favourite(u, type, oid) != null;
	}

	/** How many users keep the store among their favourites. */
	int storeFans(String uid) {
		int fans = 0;
		for (User u : byPhone.values()) {
			if (favourite(u, "2", uid) != null) {
				fans++;
			}
		}
		return fans;
	}

	/** The user's address with that id, or null. */
	Map<String, Object> address(User u, String id) {
		for (Map<String, Object> a : u.addresses) {
			if (a.get("id").equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The user's default address (the first one when none is marked), or null. */
	Map<String, Object> defaultAddress(User u) {
		for (Map<String, Object> a : u.addresses) {
			if ("1".equals(a.get("isdefault"))) {
				return a;
			}
		}
		return u.addresses.isEmpty() ? null : u.addresses.get(0);
	}

	// ---- users ----

	/** 1000 registered, 1002 the phone is taken, 1001 bad phone or password. */
	private Map<String, Object> signUp(Map<String, Object> p) {
		String phone = param(p, "phone");
		String pwd = param(p, "pwd");
		if (phone.length() < 11 || pwd.isEmpty()) {
			return fail();
		}
		if (byPhone.containsKey(phone)) {
			return code(1002);
		}
		User u = new User(String.valueOf(nextUid++), phone, pwd);
		byPhone.put(phone, u);
		return ok(obj("uid", u.uid, "phone", phone));
	}

	private Map<String, Object> login(Map<String, Object> p) {
		User u = byPhone.get(param(p, "phone"));
		if (u == null || !u.pwd.equals(param(p, "pwd"))) {
			return fail();
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		byToken.put(token, u);
		return ok(obj("token", token, "uid", u.uid, "phone", u.phone));
	}

	private Map<String, Object> changePassword(Map<String, Object> p) {
		User u = user(p);
		String npwd = param(p, "npwd");
		if (u == null || !u.pwd.equals(param(p, "opwd")) || npwd.isEmpty()) {
			return fail();
		}
		u.pwd = npwd;
		return ok(obj());
	}

	// ---- addresses ----

	private Map<String, Object> addresses(Map<String, Object> p) {
		User u = user(p);
		return u == null || u.addresses.isEmpty() ? fail() : ok(new ArrayList<>(u.addresses));
	}

	private Map<String, Object> address(Map<String, Object> p) {
		User u = user(p);
		Map<String, Object> a = u == null ? null : address(u, param(p, "id"));
		return a == null ? fail() : ok(a);
	}

	/** UAA adds, UAU (with id) updates; isdefault "1" takes the mark from the others. */
	private Map<String, Object> saveAddress(Map<String, Object> p, boolean update) {
		User u = user(p);
		String receiver = param(p, "receiver"), phone = param(p, "phone"), place = param(p, "address");
		if (u == null || receiver.isEmpty() || phone.isEmpty() || place.isEmpty()) {
			return fail();
		}
		Map<String, Object> a;
		if (update) {
			a = address(u, param(p, "id"));
			if (a == null) {
				return fail();
			}
		} else {
			a = obj("id", nextAddress++);
			u.addresses.add(a);
		}
		boolean isDefault = param(p, "isdefault").equals("1") || u.addresses.size() == 1;
		if (isDefault) {
			for (Map<String, Object> other : u.addresses) {
				other.put("isdefault", "0");
			}
		}
		a.put("receiver", receiver);
		a.put("phone", phone);
		a.put("address", place);
		a.put("isdefault", isDefault ? "1" : a.getOrDefault("isdefault", "0"));
		return ok(obj("id", a.get("id")));
	}

	private Map<String, Object> deleteAddress(Map<String, Object> p) {
		User u = user(p);
		Map<String, Object> a = u == null ? null : address(u, param(p, "id"));
		if (a == null) {
			return fail();
		}
		u.addresses.remove(a);
		if ("1".equals(a.get("isdefault")) && !u.addresses.isEmpty()) {
			u.addresses.get(0).put("isdefault", "1");
		}
		return ok(obj());
	}

	// ---- favourites ----

	private static Map<String, Object> favourite(User u, String type, String oid) {
		for (Map<String, Object> f : u.favourites) {
			if (f.get("type").equals(type) && f.get("oid").equals(oid)) {
				return f;
			}
		}
		return null;
	}

	/** Type "1" a goods id, type "2" a store uid; adding one twice keeps one. */
	private Map<String, Object> addFavourite(Map<String, Object> p) {
		User u = user(p);
		String type = param(p, "type"), oid = param(p, "oid");
		boolean exists = type.equals("1") ? server.seed.goods(oid) != null
				: type.equals("2") && server.seed.store(oid) != null;
		if (u == null || !exists) {
			return fail();
		}
		if (favourite(u, type, oid) == null) {
			u.favourites.add(0, obj("type", type, "oid", oid, "addtime", now()));
		}
		return ok(obj());
	}

	private Map<String, Object> deleteFavourite(Map<String, Object> p) {
		User u = user(p);
		Map<String, Object> f = u == null ? null : favourite(u, param(p, "type"), param(p, "oid"));
		if (f == null) {
			return fail();
		}
		u.favourites.remove(f);
		return ok(obj());
	}

	/** Newest first: goods rows for type "1", store rows for type "2". */
	private Map<String, Object> favourites(Map<String, Object> p) {
		User u = user(p);
		String type = param(p, "type");
		if (u == null) {
			return fail();
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> f : u.favourites) {
			if (!f.get("type").equals(type)) {
				continue;
			}
			String oid = (String) f.get("oid");
			if (type.equals("1") && server.seed.goods(oid) != null) {
				Seed.Goods g = server.seed.goods(oid);
				list.add(obj("gid", g.id, "id", g.id, "uid", g.uid, "name", g.name, "price", ShopServer.money(g.price),
						"dprice", ShopServer.money(g.dprice), "picture", server.catalogue.picture(g),
						"addtime", f.get("addtime")));
			} else if (type.equals("2") && server.seed.store(oid) != null) {
				list.add(server.catalogue.storeItem(server.seed.store(oid)));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	// ---- messages ----

	/**
	 * The mall's messages as "all" with the top-level code; with a token also the user's own
	 * questions as "my" with their code in "mine".
	 */
	private Map<String, Object> messages(Map<String, Object> p) {
		List<Object> all = new ArrayList<>();
		for (int i = server.seed.messages.size() - 1; i >= 0; i--) {
			Seed.Message m = server.seed.messages.get(i);
			all.add(obj("id", m.id, "content", m.content, "addtime", m.addtime));
		}
		User u = user(p);
		List<Object> my = new ArrayList<>();
		if (u != null) {
			my.addAll(u.questions);
		}
		Map<String, Object> answer = code(all.isEmpty() && my.isEmpty() ? 1001 : 1000);
		answer.put("all", all);
		if (!param(p, "token").isEmpty()) {
			answer.put("mine", my.isEmpty() ? 1001 : 1000);
			answer.put("my", my);
		}
		return answer;
	}

	private Map<String, Object> ask(Map<String, Object> p) {
		User u = user(p);
		String ask = param(p, "ask");
		if (u == null || ask.isEmpty()) {
			return fail();
		}
		Map<String, Object> question = obj("id", nextMessage++, "content", ask, "addtime", now(), "an_content", "",
				"an_time", "");
		u.questions.add(0, question);
		return ok(obj("id", question.get("id")));
	}

	/** USELOG and GAC only append to the usage log; GAC answers the mall's contact. */
	private Map<String, Object> log(String request, Map<String, Object> p) {
		Map<String, Object> entry = new LinkedHashMap<>(p);
		entry.put("request", request);
		entry.put("time", now());
		usageLog.add(entry);
		if (request.equals("GAC")) {
			return ok(obj("phone", server.seed.mall.phone, "address", server.seed.mall.address));
		}
		return ok(obj());
	}
}
