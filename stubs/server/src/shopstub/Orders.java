// Stand-in for the shop server (the real one can't be had), written from the client's calls:
// each user's cart and orders, kept in memory; ordering takes the goods' stock.
package shopstub;

import static shopstub.ShopServer.code;
import static shopstub.ShopServer.fail;
import static shopstub.ShopServer.money;
import static shopstub.ShopServer.now;
import static shopstub.ShopServer.obj;
import static shopstub.ShopServer.ok;
import static shopstub.ShopServer.param;
import static shopstub.ShopServer.str;
import static shopstub.ShopServer.toInt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cart (SHOPPINGCAR, ADDCAR, NUMEDIT, CARCUT) and orders (ORDERCHECK, AOD, ALIPAY, OLIST, OINFO, ORDERSTATUS, OCANCEL). */
class Orders {

	/**
	 * One order. type: "0" unpaid, "1" cash on delivery, "2" paid online. mstatus: "0" cancelled,
	 * "1" to ship, "2" in delivery, "3" done.
	 */
	static class Order {
		String oid, code, uid, aid, receiver, phone, address, description, paytype, data;
		String type = "0", mstatus = "1", addtime = now();
		double sum;
		final List<Map<String, Object>> goods = new ArrayList<>();
	}

	private final ShopServer server;
	private final Seed seed;
	private int nextOrder = 1;

	Orders(ShopServer server) {
		this.server = server;
		this.seed = server.seed;
	}

	void register(Map<String, ShopServer.Handler> routes) {
		routes.put("SHOPPINGCAR", (p, path) -> cart(p));
		routes.put("ADDCAR", (p, path) -> addToCart(p));
		routes.put("NUMEDIT", (p, path) -> editCount(p));
		routes.put("CARCUT", (p, path) -> removeFromCart(p));
		routes.put("ORDERCHECK", (p, path) -> check(p));
		routes.put("AOD", (p, path) -> submit(p));
		routes.put("ALIPAY", (p, path) -> pay(p));
		routes.put("OLIST", (p, path) -> list(p));
		routes.put("OINFO", (p, path) -> info(p));
		routes.put("ORDERSTATUS", (p, path) -> counts(p));
		routes.put("OCANCEL", (p, path) -> cancel(p));
	}

	// ---- cart ----

	/** The cart grouped by store, in the order the goods were added. */
	private Map<String, Object> cart(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		if (u == null || u.cart.isEmpty()) {
			return fail();
		}
		Map<String, List<Object>> byStore = new LinkedHashMap<>();
		for (Map.Entry<String, Integer> line : u.cart.entrySet()) {
			Seed.Goods g = seed.goods(line.getKey());
			byStore.computeIfAbsent(g.uid, k -> new ArrayList<>()).add(obj("id", g.id, "name", g.name,
					"description", g.description, "count", String.valueOf(line.getValue()), "picture", server.catalogue.picture(g),
					"price", money(g.price), "dprice", money(g.dprice), "amount", g.amount));
		}
		List<Object> stores = new ArrayList<>();
		for (Map.Entry<String, List<Object>> e : byStore.entrySet()) {
			Seed.Store s = seed.store(e.getKey());
			stores.add(obj("uid", e.getKey(), "app_name", s == null ? "" : s.app_name,
					"pic", server.image(s == null ? "" : s.pic), "cartList", e.getValue()));
		}
		return ok(stores);
	}

	/** One more of the goods; refused without a price or beyond the stock. */
	private Map<String, Object> addToCart(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		Seed.Goods g = seed.goods(param(p, "gid"));
		if (u == null || g == null || g.price <= 0) {
			return fail();
		}
		int count = u.cart.getOrDefault(g.id, 0) + 1;
		if (count > g.amount) {
			return fail();
		}
		u.cart.put(g.id, count);
		return ok(obj("gid", g.id, "count", count));
	}

	/** mark "+" or "-": the count moves by one, staying within 1 and the stock. */
	private Map<String, Object> editCount(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		String gid = param(p, "gid");
		Integer count = u == null ? null : u.cart.get(gid);
		if (count == null) {
			return fail();
		}
		String mark = param(p, "mark");
		int next = mark.equals("+") ? count + 1 : mark.equals("-") ? count - 1 : count;
		if (next == count || next < 1 || next > seed.goods(gid).amount) {
			return fail();
		}
		u.cart.put(gid, next);
		return ok(obj("gid", gid, "count", next));
	}

	private Map<String, Object> removeFromCart(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		if (u == null || u.cart.remove(param(p, "gid")) == null) {
			return fail();
		}
		return ok(obj());
	}

	// ---- ordering ----

	/** The goods param [{gid, count}] (a list, or the same as JSON text) as goods id to count; null if malformed. */
	private Map<String, Integer> lines(Map<String, Object> p) {
		Object raw = p.get("goods");
		if (raw instanceof String) {
			try {
				raw = new Gson().fromJson((String) raw, new TypeToken<List<Map<String, Object>>>() {}.getType());
			} catch (RuntimeException e) {
				return null;
			}
		}
		if (!(raw instanceof List) || ((List<?>) raw).isEmpty()) {
			return null;
		}
		Map<String, Integer> lines = new LinkedHashMap<>();
		for (Object item : (List<?>) raw) {
			if (!(item instanceof Map)) {
				return null;
			}
			String gid = str(((Map<?, ?>) item).get("gid")).trim();
			int count = toInt(str(((Map<?, ?>) item).get("count")), 0);
			if (seed.goods(gid) == null || count < 1) {
				return null;
			}
			lines.merge(gid, count, Integer::sum);
		}
		return lines;
	}

	/** 0 when the lines can be ordered; else 1005 for goods without a price, 1002 for too little stock. */
	private int refusal(Map<String, Integer> lines) {
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			if (seed.goods(line.getKey()).price <= 0) {
				return 1005;
			}
		}
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			if (seed.goods(line.getKey()).amount < line.getValue()) {
				return 1002;
			}
		}
		return 0;
	}

	private static double sum(Map<String, Integer> lines, Seed seed) {
		double sum = 0;
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			sum += seed.goods(line.getKey()).unitPrice() * line.getValue();
		}
		return sum;
	}

	/** Before checkout: the default address, the goods and the total; 1001 when they can't be ordered. */
	private Map<String, Object> check(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		Map<String, Integer> lines = lines(p);
		if (u == null || lines == null || refusal(lines) != 0) {
			return fail();
		}
		List<Object> goods = new ArrayList<>();
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			goods.add(goodsLine(seed.goods(line.getKey()), line.getValue()));
		}
		Map<String, Object> a = server.accounts.defaultAddress(u);
		return ok(obj("aid", a == null ? "" : a.get("id"), "receiver", a == null ? "" : a.get("receiver"),
				"phone", a == null ? "" : a.get("phone"), "address", a == null ? "" : a.get("address"),
				"freight", money(0), "sum", money(sum(lines, seed)), "goods", goods));
	}

	private Map<String, Object> goodsLine(Seed.Goods g, int count) {
		return obj("gid", g.id, "id", g.id, "name", g.name, "description", g.description, "price", money(g.price),
				"dprice", money(g.dprice), "count", count, "picture", server.catalogue.picture(g));
	}

	/**
	 * Places the order: 1001 without a user, goods or one of the user's addresses, 1005 for goods
	 * without a price, 1002 for too little stock. Takes the stock and clears the goods from the cart.
	 */
	private Map<String, Object> submit(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		Map<String, Integer> lines = lines(p);
		Map<String, Object> a = u == null ? null : server.accounts.address(u, param(p, "aid"));
		if (u == null || lines == null || a == null) {
			return fail();
		}
		int refusal = refusal(lines);
		if (refusal != 0) {
			return code(refusal);
		}
		Order o = new Order();
		o.oid = String.valueOf(nextOrder++);
		o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", Integer.parseInt(o.oid));
		o.uid = seed.goods(lines.keySet().iterator().next()).uid;
		o.aid = (String) a.get("id");
		o.receiver = (String) a.get("receiver");
		o.phone = (String) a.get("phone");
		o.address = (String) a.get("address");
		o.description = param(p, "description");
		o.paytype = param(p, "paytype").isEmpty() ? "2" : param(p, "paytype");
		o.sum = sum(lines, seed);
		for (Map.Entry<String, Integer> line : lines.entrySet()) {
			Seed.Goods g = seed.goods(line.getKey());
			g.amount -= line.getValue();
			g.samount += line.getValue();
			o.goods.add(goodsLine(g, line.getValue()));
			u.cart.remove(g.id);
		}
		u.orders.add(0, o);
		Map<String, Object> answer = ok(obj("order_code", o.code, "oid", o.oid, "sum", money(o.sum)));
		answer.put("ordercode", o.code);
		answer.put("sum", money(o.sum));
		answer.put("oid", o.oid);
		return answer;
	}

	private static Order find(Accounts.User u, String code, String oid) {
		for (Order o : u == null ? new ArrayList<Order>() : u.orders) {
			if (!code.isEmpty() && o.code.equals(code) || !oid.isEmpty() && o.oid.equals(oid)) {
				return o;
			}
		}
		return null;
	}

	private static boolean unpaid(Order o) {
		return o.type.equals("0") && !o.mstatus.equals("0");
	}

	/**
	 * Payment confirmed (paytype "2") or cash on delivery chosen (paytype "1"): the order is no
	 * longer unpaid. A payment result that reports a status other than 9000 changes nothing (1001).
	 */
	private Map<String, Object> pay(Map<String, Object> p) {
		Order o = find(server.accounts.user(p), param(p, "order_code"), param(p, "oid"));
		String data = param(p, "data");
		if (o == null || o.mstatus.equals("0") || data.contains("resultStatus={") && !data.contains("resultStatus={9000}")) {
			return fail();
		}
		if (o.type.equals("0")) {
			String paytype = param(p, "paytype").isEmpty() ? o.paytype : param(p, "paytype");
			o.paytype = paytype;
			o.type = paytype.equals("1") ? "1" : "2";
			o.data = data;
		}
		return ok(obj("order_code", o.code, "type", o.type));
	}

	private Map<String, Object> orderItem(Order o) {
		Seed.Store s = seed.store(o.uid);
		return obj("oid", o.oid, "order_code", o.code, "mstatus", o.mstatus, "type", o.type, "paytype", o.paytype,
				"uid", o.uid, "app_name", s == null ? "" : s.app_name, "pic", server.image(s == null ? "" : s.pic),
				"sum", money(o.sum), "freight", money(0), "addtime", o.addtime, "goods", new ArrayList<>(o.goods));
	}

	/** The user's orders, newest first; pay "0" unpaid, status "1" to ship, status "2" in delivery. */
	private Map<String, Object> list(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		if (u == null) {
			return fail();
		}
		String pay = param(p, "pay"), status = param(p, "status");
		List<Object> list = new ArrayList<>();
		for (Order o : u.orders) {
			boolean wanted = pay.equals("0") ? unpaid(o)
					: status.equals("1") ? o.mstatus.equals("1") && !o.type.equals("0")
					: status.isEmpty() || o.mstatus.equals(status);
			if (wanted) {
				list.add(orderItem(o));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> info(Map<String, Object> p) {
		Order o = find(server.accounts.user(p), param(p, "order_code"), param(p, "oid"));
		if (o == null) {
			return fail();
		}
		Map<String, Object> item = orderItem(o);
		item.putAll(obj("aid", o.aid, "receiver", o.receiver, "phone", o.phone, "address", o.address,
				"description", o.description));
		return ok(item);
	}

	private Map<String, Object> counts(Map<String, Object> p) {
		Accounts.User u = server.accounts.user(p);
		if (u == null) {
			return fail();
		}
		int unpay = 0, wait = 0, road = 0;
		for (Order o : u.orders) {
			if (unpaid(o)) {
				unpay++;
			} else if (o.mstatus.equals("1")) {
				wait++;
			} else if (o.mstatus.equals("2")) {
				road++;
			}
		}
		return ok(obj("unpay", unpay, "wait", wait, "road", road));
	}

	/** Cancels an unpaid order (by oid, ordercode or order_code) and gives its goods back to stock. */
	private Map<String, Object> cancel(Map<String, Object> p) {
		String code = param(p, "ordercode").isEmpty() ? param(p, "order_code") : param(p, "ordercode");
		Order o = find(server.accounts.user(p), code, param(p, "oid"));
		if (o == null || !unpaid(o)) {
			return fail();
		}
		o.mstatus = "0";
		for (Map<String, Object> line : o.goods) {
			Seed.Goods g = seed.goods((String) line.get("gid"));
			int count = Integer.parseInt((String) line.get("count"));
			g.amount += count;
			g.samount -= count;
		}
		return ok(obj("oid", o.oid, "order_code", o.code, "mstatus", o.mstatus));
	}
}
