// Stand-in for the shop server (the real one can't be had), written from the client's calls:
// the catalogue it reads from the seed file stubs/seed.json (system property shop.seed overrides).
package shopstub;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The seed data as read from the file; goods stock, sales and clicks change while the server runs. */
class Seed {

	static class Mall {
		String mid, name, phone, address, sale_address, saleman, sale_phone, sale_service, sale_price;
	}

	static class Update {
		int version;
		String file, info;
	}

	static class Ad {
		String picture, link;
	}

	static class Banner {
		String id, pic;
	}

	static class BrandRecommend {
		String uid, pic;
	}

	static class Message {
		String id, uid, content, addtime;
	}

	static class Store {
		String uid, app_name, pic, brand, info, address, phone, addtime;
		int fans;
		boolean street;
	}

	static class Category {
		String id, name, des, img, ad_img, ad_gid;
		List<Category> son = new ArrayList<>();
	}

	static class StoreType {
		String id, uid, name, picture;
	}

	static class Goods {
		String id, uid, name, description, cat, stype;
		double price, dprice;
		int amount, samount, clicknum, warrant, flashSeconds;
		boolean isNew;
		List<String> pics = new ArrayList<>();
		/** Where the flash sale ends (epoch millis); set on load for goods with flashSeconds. */
		transient long flashEnd;

		/** The price the buyer pays: the discount price when there is one. */
		double unitPrice() {
			return dprice > 0 ? dprice : price;
		}
	}

	static class Event {
		String id, uid, title, info, pic, addtime;
		List<String> goods = new ArrayList<>();
	}

	Mall mall;
	List<String> about = new ArrayList<>();
	Update update;
	List<Ad> ads = new ArrayList<>();
	List<Banner> banner = new ArrayList<>();
	BrandRecommend brandRecommend;
	List<Message> messages = new ArrayList<>();
	List<Store> stores = new ArrayList<>();
	List<Message> storeNews = new ArrayList<>();
	List<Category> categories = new ArrayList<>();
	List<StoreType> storeTypes = new ArrayList<>();
	List<Goods> goods = new ArrayList<>();
	List<Event> events = new ArrayList<>();

	static Seed load(Path file) throws IOException {
		Seed seed;
		try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
			seed = new Gson().fromJson(in, Seed.class);
		}
		long now = System.currentTimeMillis();
		for (Goods g : seed.goods) {
			if (g.flashSeconds > 0) {
				g.flashEnd = now + g.flashSeconds * 1000L;
			}
		}
		return seed;
	}

	Store store(String uid) {
		for (Store s : stores) {
			if (s.uid.equals(uid)) {
				return s;
			}
		}
		return null;
	}

	Goods goods(String id) {
		for (Goods g : goods) {
			if (g.id.equals(id)) {
				return g;
			}
		}
		return null;
	}

	Event event(String id) {
		for (Event e : events) {
			if (e.id.equals(id)) {
				return e;
			}
		}
		return null;
	}

	/** A top category, or null. */
	Category category(String id) {
		for (Category c : categories) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The top category a sub-category belongs to, or null. */
	Category parentOf(String subId) {
		for (Category c : categories) {
			for (Category s : c.son) {
				if (s.id.equals(subId)) {
					return c;
				}
			}
		}
		return null;
	}

	List<Goods> goodsOf(String uid) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : goods) {
			if (g.uid.equals(uid)) {
				list.add(g);
			}
		}
		return list;
	}
}
