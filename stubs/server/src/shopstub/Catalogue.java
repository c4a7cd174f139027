// Stand-in for the shop server (the real one can't be had), written from the client's calls:
// the catalogue requests (mall info, stores, categories, goods, events, ads, update check),
// answered from the seed data.
package shopstub;

import static shopstub.ShopServer.compareIds;
import static shopstub.ShopServer.fail;
import static shopstub.ShopServer.money;
import static shopstub.ShopServer.obj;
import static shopstub.ShopServer.ok;
import static shopstub.ShopServer.page;
import static shopstub.ShopServer.param;
import static shopstub.ShopServer.toInt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Mall, store, category, goods and event requests. */
class Catalogue {

	private final ShopServer server;
	private final Seed seed;

	Catalogue(ShopServer server) {
		this.server = server;
		this.seed = server.seed;
	}

	void register(Map<String, ShopServer.Handler> routes) {
		routes.put("ABOUT", (p, path) -> seed.about.isEmpty() ? fail() : ok(seed.about));
		routes.put("UPDATE", (p, path) -> update(p));
		routes.put("AD", (p, path) -> ads());
		routes.put("TOPAD", (p, path) -> banner());
		routes.put("NEWSHOPIC", (p, path) -> brandRecommend());
		routes.put("SACT", (p, path) -> storePoster(p));
		routes.put("MALLSERVICE", (p, path) -> mallService());
		routes.put("SHOPLIST", this::shopList);
		routes.put("BUYEARLY", (p, path) -> flashSale(p));
		routes.put("MALLTYPE", (p, path) -> mallTypes());
		routes.put("TYPETWO", (p, path) -> typeTwo(p));
		routes.put("MTGOOD", (p, path) -> categoryGoods(p));
		routes.put("GOODS", (p, path) -> hotGoods(p));
		routes.put("HUNTGOOD", (p, path) -> searchGoods(p));
		routes.put("SHOP", (p, path) -> searchStores(p));
		routes.put("GINFO", (p, path) -> goodsInfo(p));
		routes.put("STOREINFO", (p, path) -> storeInfo(p));
		routes.put("WEEK", (p, path) -> weekGoods(p));
		routes.put("STORETYPE", (p, path) -> storeTypes(p));
		routes.put("GLIST", (p, path) -> storeGoods(p, param(p, "type")));
		routes.put("NEWGOOD", (p, path) -> storeGoods(p, ""));
		routes.put("STORENEWS", (p, path) -> storeNews(p));
		routes.put("ACTINFO", (p, path) -> event(p));
		routes.put("GETACT", (p, path) -> event(p));
		routes.put("ACTIVITY", (p, path) -> events());
	}

	// ---- views ----

	/** A goods list item (grid rows, event goods, week goods). */
	Map<String, Object> goodsItem(Seed.Goods g) {
		return obj("id", g.id, "gid", g.id, "uid", g.uid, "name", g.name, "price", money(g.price),
				"dprice", money(g.dprice), "picture", picture(g), "clicknum", g.clicknum);
	}

	/** A store row with up to three goods thumbnails (brand page, shop search, store favourites). */
	Map<String, Object> storeItem(Seed.Store s) {
		List<Object> three = new ArrayList<>();
		for (Seed.Goods g : byClicks(seed.goodsOf(s.uid))) {
			if (three.size() < 3) {
				three.add(obj("id", g.id, "gid", g.id, "picture", picture(g)));
			}
		}
		return obj("id", s.uid, "uid", s.uid, "app_name", s.app_name, "pic", server.image(s.pic),
				"discount", count(s.uid, this::discounted), "threegood", three);
	}

	String picture(Seed.Goods g) {
		return g.pics.isEmpty() ? "" : server.image(g.pics.get(0));
	}

	private boolean discounted(Seed.Goods g) {
		return g.dprice > 0 && g.dprice < g.price;
	}

	private int count(String uid, Predicate<Seed.Goods> which) {
		int n = 0;
		for (Seed.Goods g : seed.goodsOf(uid)) {
			if (which.test(g)) {
				n++;
			}
		}
		return n;
	}

	/** Seconds left in the goods' flash sale, 0 when it has none or it is over. */
	private long flashLeft(Seed.Goods g) {
		return g.flashEnd == 0 ? 0 : Math.max(0, (g.flashEnd - System.currentTimeMillis()) / 1000);
	}

	private static List<Seed.Goods> byClicks(List<Seed.Goods> goods) {
		List<Seed.Goods> sorted = new ArrayList<>(goods);
		sorted.sort(Comparator.comparingInt((Seed.Goods g) -> g.clicknum).reversed()
				.thenComparing((a, b) -> compareIds(b.id, a.id)));
		return sorted;
	}

	/** Goods pages are newest first: the id descending, the cursor being the last id. */
	private Map<String, Object> goodsPage(List<Seed.Goods> goods, Map<String, Object> p, String cursorKey) {
		List<Seed.Goods> sorted = new ArrayList<>(goods);
		sorted.sort((a, b) -> compareIds(b.id, a.id));
		String cursor = param(p, cursorKey);
		return page(sorted, p, cursorKey, g -> compareIds(g.id, cursor) < 0, this::goodsItem);
	}

	// ---- mall ----

	private Map<String, Object> update(Map<String, Object> p) {
		if (seed.update == null || seed.update.version <= toInt(param(p, "version"), 0)) {
			return fail();
		}
		return ok(obj("version", seed.update.version, "url", server.baseUrl() + "/files/" + seed.update.file,
				"info", seed.update.info));
	}

	private Map<String, Object> ads() {
		List<Object> list = new ArrayList<>();
		for (Seed.Ad ad : seed.ads) {
			String link = ad.link == null ? "" : ad.link.startsWith("/") ? server.baseUrl() + ad.link : ad.link;
			list.add(obj("picture", server.image(ad.picture), "link", link));
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> banner() {
		List<Object> list = new ArrayList<>();
		for (Seed.Banner b : seed.banner) {
			list.add(obj("id", b.id, "pic", server.image(b.pic)));
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> brandRecommend() {
		Seed.Store s = seed.brandRecommend == null ? null : seed.store(seed.brandRecommend.uid);
		if (s == null) {
			return fail();
		}
		Map<String, Object> item = storeItem(s);
		item.put("pic", server.image(seed.brandRecommend.pic));
		return ok(item);
	}

	private Map<String, Object> mallService() {
		Seed.Mall m = seed.mall;
		return ok(obj("phone", m.phone, "address", m.address, "sale_address", m.sale_address, "saleman", m.saleman,
				"sale_phone", m.sale_phone, "sale_service", m.sale_service, "sale_price", m.sale_price));
	}

	/**
	 * Two requests share the name: the brand street (mallinfoUrl, no type) and the paged brand
	 * page (mallUrl, type "0", cursor uid).
	 */
	private Map<String, Object> shopList(Map<String, Object> p, String path) {
		if (p.containsKey("type") || path.contains("/Mall/")) {
			List<Seed.Store> stores = new ArrayList<>(seed.stores);
			stores.sort((a, b) -> compareIds(a.uid, b.uid));
			String cursor = param(p, "uid");
			return page(stores, p, "uid", s -> compareIds(s.uid, cursor) > 0, this::storeItem);
		}
		List<Object> list = new ArrayList<>();
		for (Seed.Store s : seed.stores) {
			if (s.street) {
				List<Seed.Goods> goods = byClicks(seed.goodsOf(s.uid));
				Map<String, Object> good = goods.isEmpty() ? obj()
						: obj("gid", goods.get(0).id, "pic", picture(goods.get(0)), "name", goods.get(0).name);
				list.add(obj("uid", s.uid, "app_name", s.app_name, "pic", server.image(s.pic), "good", good));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> flashSale(Map<String, Object> p) {
		List<Seed.Goods> sale = new ArrayList<>();
		for (Seed.Goods g : seed.goods) {
			if (flashLeft(g) > 0) {
				sale.add(g);
			}
		}
		sale.sort(Comparator.comparingLong(g -> g.flashEnd));
		int limit = toInt(param(p, "limit"), 0);
		List<Object> list = new ArrayList<>();
		for (Seed.Goods g : sale) {
			if (limit <= 0 || list.size() < limit) {
				list.add(obj("gid", g.id, "id", g.id, "uid", g.uid, "name", g.name, "picture", picture(g),
						"price", money(g.price), "dprice", money(g.dprice), "time", flashLeft(g)));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	// ---- categories and goods ----

	private Map<String, Object> mallTypes() {
		List<Object> list = new ArrayList<>();
		for (Seed.Category c : seed.categories) {
			list.add(obj("id", c.id, "name", c.name, "des", c.des, "img", server.image(c.img)));
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> typeTwo(Map<String, Object> p) {
		Seed.Category c = seed.category(param(p, "id"));
		if (c == null) {
			return fail();
		}
		List<Object> son = new ArrayList<>();
		for (Seed.Category s : c.son) {
			son.add(obj("id", s.id, "name", s.name, "img", server.image(s.img)));
		}
		return ok(obj("son", son, "ad_img", server.image(c.ad_img), "ad_gid", c.ad_gid == null ? "0" : c.ad_gid));
	}

	/** Goods of a top category (level "1") or of a sub-category (level "2"). */
	private Map<String, Object> categoryGoods(Map<String, Object> p) {
		String id = param(p, "id");
		String level = param(p, "level");
		List<Seed.Goods> goods = new ArrayList<>();
		for (Seed.Goods g : seed.goods) {
			Seed.Category top = seed.parentOf(g.cat);
			boolean inTop = top != null && top.id.equals(id);
			boolean inSub = id.equals(g.cat);
			if (level.equals("1") ? inTop : level.equals("2") ? inSub : inTop || inSub) {
				goods.add(g);
			}
		}
		return id.isEmpty() ? fail() : goodsPage(goods, p, "gid");
	}

	/** The home feed: most clicked first; the cursor is the last item's (clicknum, id). */
	private Map<String, Object> hotGoods(Map<String, Object> p) {
		String cursor = param(p, "id");
		Seed.Goods last = seed.goods(cursor);
		int clicks = toInt(param(p, "clicknum"), last == null ? Integer.MAX_VALUE : last.clicknum);
		return page(byClicks(seed.goods), p, "id",
				g -> g.clicknum < clicks || g.clicknum == clicks && compareIds(g.id, cursor) < 0, this::goodsItem);
	}

	private Map<String, Object> searchGoods(Map<String, Object> p) {
		String keyword = param(p, "keyword").toLowerCase();
		if (keyword.isEmpty()) {
			return fail();
		}
		List<Seed.Goods> found = new ArrayList<>();
		for (Seed.Goods g : seed.goods) {
			if (g.name.toLowerCase().contains(keyword)) {
				found.add(g);
			}
		}
		return goodsPage(found, p, "id");
	}

	private Map<String, Object> searchStores(Map<String, Object> p) {
		String name = param(p, "name").toLowerCase();
		List<Object> found = new ArrayList<>();
		for (Seed.Store s : seed.stores) {
			if (!name.isEmpty() && s.app_name.toLowerCase().contains(name)) {
				found.add(storeItem(s));
			}
		}
		return found.isEmpty() ? fail() : ok(found);
	}

	/** Goods detail; each view counts as a click. */
	private Map<String, Object> goodsInfo(Map<String, Object> p) {
		Seed.Goods g = seed.goods(param(p, "gid"));
		if (g == null) {
			return fail();
		}
		g.clicknum++;
		Seed.Store s = seed.store(g.uid);
		List<Object> pictures = new ArrayList<>();
		for (String pic : g.pics) {
			pictures.add(server.image(pic));
		}
		if (pictures.isEmpty()) {
			pictures.add(server.image("grey"));
		}
		long left = flashLeft(g);
		return ok(obj("id", g.id, "gid", g.id, "uid", g.uid, "name", g.name, "description", g.description,
				"price", money(g.price), "dprice", money(g.dprice), "samount", String.valueOf(g.samount), "amount", String.valueOf(g.amount),
				"clicknum", g.clicknum, "picture", pictures, "shop_picture", server.image(s == null ? "" : s.pic),
				"shop_name", s == null ? "" : s.app_name, "shop_phone", s == null ? "" : s.phone,
				"hd", left > 0 ? "Y" : "N", "lefttime", left + ".0", "warrant", String.valueOf(g.warrant)));
	}

	/** The graphic-details page of one goods item, or null when there is no such goods. */
	String detailPage(String gid) {
		Seed.Goods g = seed.goods(gid);
		if (g == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(escape(g.name)).append("</title></head><body><h3>").append(escape(g.name))
				.append("</h3><p>").append(escape(g.description)).append("</p>");
		for (String pic : g.pics) {
			html.append("<img src=\"").append(server.image(pic)).append("\" width=\"200\"><br>");
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- store pages ----

	private Map<String, Object> storeInfo(Map<String, Object> p) {
		Seed.Store s = seed.store(param(p, "uid"));
		if (s == null) {
			return fail();
		}
		int news = 0;
		for (Seed.Message m : seed.storeNews) {
			if (m.uid.equals(s.uid)) {
				news++;
			}
		}
		boolean collect = server.accounts.hasFavourite(param(p, "token"), "2", s.uid);
		return ok(obj("uid", s.uid, "app_name", s.app_name, "pic", server.image(s.pic), "brand", server.image(s.brand),
				"fans", String.valueOf(s.fans + server.accounts.storeFans(s.uid)), "goods", String.valueOf(seed.goodsOf(s.uid).size()),
				"newIn", String.valueOf(count(s.uid, g -> g.isNew)), "discount", String.valueOf(count(s.uid, this::discounted)), "news", String.valueOf(news),
				"collect", collect ? "Y" : "N", "info", s.info, "address", s.address, "phone", s.phone,
				"addtime", s.addtime));
	}

	/** This week's new goods of the store, newest first. */
	private Map<String, Object> weekGoods(Map<String, Object> p) {
		List<Object> list = new ArrayList<>();
		List<Seed.Goods> goods = seed.goodsOf(param(p, "uid"));
		goods.sort((a, b) -> compareIds(b.id, a.id));
		for (Seed.Goods g : goods) {
			if (g.isNew) {
				list.add(goodsItem(g));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	private Map<String, Object> storeTypes(Map<String, Object> p) {
		String uid = param(p, "uid");
		List<Object> list = new ArrayList<>();
		for (Seed.StoreType t : seed.storeTypes) {
			if (t.uid.equals(uid)) {
				list.add(obj("id", t.id, "name", t.name, "picture", server.image(t.picture)));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	/**
	 * The store's goods, newest first: all, or type "1" discounted, type "2" new; with "stype" only
	 * the goods of that store category.
	 */
	private Map<String, Object> storeGoods(Map<String, Object> p, String type) {
		List<Seed.Goods> goods = new ArrayList<>();
		String stype = param(p, "stype");
		for (Seed.Goods g : seed.goodsOf(param(p, "uid"))) {
			if (!stype.isEmpty() && !stype.equals(g.stype)) {
				continue;
			}
			if (type.equals("1") ? discounted(g) : !type.equals("2") || g.isNew) {
				goods.add(g);
			}
		}
		return goodsPage(goods, p, "id");
	}

	private Map<String, Object> storeNews(Map<String, Object> p) {
		String uid = param(p, "uid");
		List<Object> list = new ArrayList<>();
		for (Seed.Message m : seed.storeNews) {
			if (m.uid.equals(uid)) {
				list.add(0, obj("id", m.id, "content", m.content, "addtime", m.addtime));
			}
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	// ---- events ----

	private Map<String, Object> event(Map<String, Object> p) {
		Seed.Event e = seed.event(param(p, "id"));
		if (e == null) {
			return fail();
		}
		List<Object> goods = new ArrayList<>();
		for (String gid : e.goods) {
			Seed.Goods g = seed.goods(gid);
			if (g != null) {
				goods.add(goodsItem(g));
			}
		}
		return ok(obj("id", e.id, "uid", e.uid, "title", e.title, "addtime", e.addtime, "pic", server.image(e.pic),
				"picture", server.image(e.pic), "info", e.info, "good", goods));
	}

	private Map<String, Object> events() {
		List<Object> list = new ArrayList<>();
		for (Seed.Event e : seed.events) {
			list.add(obj("id", e.id, "uid", e.uid, "title", e.title, "pic", server.image(e.pic), "info", e.info,
					"addtime", e.addtime));
		}
		return list.isEmpty() ? fail() : ok(list);
	}

	/** The store's event poster. */
	private Map<String, Object> storePoster(Map<String, Object> p) {
		String uid = param(p, "uid");
		for (Seed.Event e : seed.events) {
			if (!uid.isEmpty() && uid.equals(e.uid)) {
				return ok(obj("id", e.id, "title", e.title, "picture", server.image(e.pic)));
			}
		}
		return fail();
	}
}
