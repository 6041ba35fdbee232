/*
 * Stand-in for the shop server's catalogue services: shop_productlist (filters, sorting, paging),
 * shop_productdetail, shop_viwepager (banners), shop_activity, shop_shopowner (brands),
 * shop_classify (categories) and shop_collect (favourites).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static shopserver.Store.array;
import static shopserver.Store.blank;
import static shopserver.Store.str;
import static shopserver.Store.toDouble;
import static shopserver.Store.toInt;

class Browse {

	private final Store mStore;

	Browse(Store store) {
		mStore = store;
	}

	JsonElement productList(JsonObject q) {
		Double minPrice = toDouble(str(q, "minprice"));
		Double maxPrice = toDouble(str(q, "maxprice"));
		Double minPeople = toDouble(str(q, "minpeople"));
		Double maxPeople = toDouble(str(q, "maxpeople"));
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject p : mStore.mProducts.values()) {
			double price = toDouble(str(Store.cheapest(p), "price"));
			if (matches(str(q, "orgid"), str(p, "orgid"))
					&& contains(array(p, "taste"), str(q, "taste"))
					&& contains(array(p, "scenario"), str(q, "scenario"))
					&& matches(str(q, "activity"), str(p, "activity"))
					&& (minPrice == null || price >= minPrice)
					&& (maxPrice == null || price <= maxPrice)
					&& fitsPeople(p, minPeople, maxPeople)) {
				found.add(p);
			}
		}
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(
				p -> toDouble(str(Store.cheapest(p), "price")));
		String sort = str(q, "sorttype");
		if ("1".equals(sort)) {
			found.sort(byPrice);
		} else if ("2".equals(sort)) {
			found.sort(byPrice.reversed());
		} else if ("3".equals(sort)) {
			found.sort(Comparator.comparingDouble(
					(JsonObject p) -> Store.averageGrade(mStore.comments(str(p, "recid")))).reversed());
		}
		List<JsonObject> cells = new ArrayList<>();
		for (JsonObject p : found) {
			cells.add(mStore.productSummary(p));
		}
		return Store.page(cells, toInt(str(q, "querypage"), 1), toInt(str(q, "pagecount"), 10));
	}

	private static boolean matches(String wanted, String value) {
		return blank(wanted) || wanted.equals(value);
	}

	private static boolean contains(JsonArray values, String wanted) {
		if (blank(wanted)) {
			return true;
		}
		for (JsonElement e : values) {
			if (wanted.equals(e.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** Some size of the product serves a number of people within [min, max]. */
	private static boolean fitsPeople(JsonObject p, Double min, Double max) {
		for (JsonElement e : p.getAsJsonArray("sizes")) {
			JsonObject s = e.getAsJsonObject();
			if ((min == null || toDouble(str(s, "maxpeople")) >= min)
					&& (max == null || toDouble(str(s, "minpeople")) <= max)) {
				return true;
			}
		}
		return false;
	}

	JsonElement productDetail(String flag, JsonObject q) {
		if (!"queryproductbyid".equals(flag)) {
			throw new Store.Fail("未知操作: " + flag);
		}
		JsonObject p = mStore.product(str(q, "recid"));
		JsonObject d = mStore.productSummary(p);
		d.addProperty("sence", names("scenarios", array(p, "scenario")));
		d.addProperty("taste", names("tastes", array(p, "taste")));
		d.addProperty("detail", str(p, "detail"));
		JsonObject act = mStore.mActivities.get(str(p, "activity"));
		d.addProperty("activitydesc", act == null ? "" : str(act, "actName") + "：" + str(act, "actDesc"));
		JsonArray prices = new JsonArray();
		for (JsonElement e : p.getAsJsonArray("sizes")) {
			JsonObject s = e.getAsJsonObject().deepCopy();
			s.remove("productId");
			prices.add(s);
		}
		d.add("lstprice", prices);
		d.add("lstlable", array(p, "labels").deepCopy());
		d.add("lstpicurl", array(p, "pics").deepCopy());
		d.addProperty("sharedpicurl", str(p, "picurl"));
		List<JsonObject> comments = mStore.comments(str(p, "recid"));
		d.addProperty("score", Math.round(Store.averageGrade(comments) * 10) / 10.0);
		d.addProperty("commentcount", comments.size());
		String memberid = str(q, "memberid");
		d.addProperty("iscollect", !blank(memberid) && mStore.favourites(memberid).contains(str(p, "recid")));
		return d;
	}

	/** The names of the given category ids of a catalogue list, joined with "、". */
	private String names(String list, JsonArray ids) {
		List<String> names = new ArrayList<>();
		for (JsonElement e : mStore.mCatalogue.getAsJsonArray(list)) {
			if (contains(ids, str(e.getAsJsonObject(), "recid"))) {
				names.add(str(e.getAsJsonObject(), "stdname"));
			}
		}
		return String.join("、", names);
	}

	JsonElement banners(String origin) {
		JsonArray list = mStore.mCatalogue.getAsJsonArray("banners").deepCopy();
		for (JsonElement e : list) {
			String url = str(e.getAsJsonObject(), "URL");
			if (url != null && !url.startsWith("http")) {
				e.getAsJsonObject().addProperty("URL", origin + "/" + url);
			}
		}
		return list;
	}

	JsonElement activities(JsonObject q) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject a : mStore.mActivities.values()) {
			all.add(a.deepCopy());
		}
		return Store.page(all, toInt(str(q, "queryPage"), 1), 4);
	}

	JsonElement brands(String flag, JsonObject q) {
		List<JsonObject> all = new ArrayList<>(mStore.mBrandsByOrg.values());
		if ("queryall".equals(flag)) {
			return Store.page(all, 1, 0);
		} else if ("querypage".equals(flag)) {
			return Store.page(all, toInt(str(q, "querypage"), 1), toInt(str(q, "pagecount"), 10));
		}
		throw new Store.Fail("未知操作: " + flag);
	}

	JsonElement categories(String flag) {
		if ("queryalltaste".equals(flag)) {
			return mStore.mCatalogue.getAsJsonArray("tastes").deepCopy();
		} else if ("queryallscenario".equals(flag)) {
			return mStore.mCatalogue.getAsJsonArray("scenarios").deepCopy();
		}
		throw new Store.Fail("未知操作: " + flag);
	}

	JsonElement collect(String op, JsonObject q) {
		String memberid = str(mStore.member(str(q, "collectUserId")), "memberid");
		Set<String> favourites = mStore.favourites(memberid);
		switch (op) {
		case "i":
			favourites.add(str(mStore.product(str(q, "productId")), "recid"));
			return null;
		case "d":
			for (String id : Store.need(q, "recIds", "请选择要删除的收藏").split(",")) {
				favourites.remove(id.trim());
			}
			return null;
		case "s": {
			JsonArray list = new JsonArray();
			for (String id : favourites) {
				JsonObject cell = mStore.productSummary(mStore.mProducts.get(id));
				JsonObject f = new JsonObject();
				f.addProperty("recId", id);
				f.addProperty("productId", id);
				f.addProperty("productName", str(cell, "name"));
				f.addProperty("productPic", str(cell, "picurl"));
				f.addProperty("orgName", str(cell, "shopname"));
				f.addProperty("price", str(cell, "price"));
				f.addProperty("measurevalue", str(cell, "measurevalue"));
				f.addProperty("measure", str(cell, "measure"));
				list.add(f);
			}
			return list;
		}
		default:
			throw new Store.Fail("未知操作: " + op);
		}
	}
}
