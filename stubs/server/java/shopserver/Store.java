/*
 * Stand-in for the shop server's database: the catalogue (resources/catalogue.json) and the
 * members, captchas, carts, orders, addresses, favourites, comments, questions and push bindings
 * kept in memory. Used by the handlers of the back-end stand-in.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Store {

	/** A refused request: answered with success false and this message. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	JsonObject mCatalogue;
	final Map<String, JsonObject> mProducts = new LinkedHashMap<>();
	/** Size (Price) recid to the size, which carries "productId". */
	final Map<String, JsonObject> mPrices = new HashMap<>();
	final Map<String, JsonObject> mBrandsByOrg = new LinkedHashMap<>();
	final Map<String, JsonObject> mActivities = new LinkedHashMap<>();
	final Map<String, JsonObject> mAreas = new LinkedHashMap<>();
	JsonObject mVersion;

	final Map<String, JsonObject> mMembers = new LinkedHashMap<>();
	final Map<String, String> mPasswords = new HashMap<>();
	final Map<String, String> mPhones = new HashMap<>();
	final Map<String, String> mCaptchas = new HashMap<>();
	final Map<String, List<JsonObject>> mCarts = new HashMap<>();
	final Map<String, JsonObject> mOrders = new LinkedHashMap<>();
	final Map<String, JsonObject> mAddresses = new LinkedHashMap<>();
	final Map<String, Set<String>> mFavourites = new HashMap<>();
	final List<JsonObject> mComments = new ArrayList<>();
	final List<JsonObject> mAdvisories = new ArrayList<>();
	final Map<String, String> mPush = new LinkedHashMap<>();
	int mPushInserts;
	/** The failure the next API request answers, once; null: none. */
	String mFailNext;
	final Map<String, byte[]> mUploads = new HashMap<>();
	final Map<String, String> mLastPayWay = new HashMap<>();
	final Random mRandom = new Random();
	int mSeq;

	Store() {
		reset();
	}

	/** Forgets everything kept and reloads the catalogue. */
	void reset() {
		for (Map<?, ?> m : List.of(mProducts, mPrices, mBrandsByOrg, mActivities, mAreas, mMembers,
				mPasswords, mPhones, mCaptchas, mCarts, mOrders, mAddresses, mFavourites, mPush,
				mUploads, mLastPayWay)) {
			m.clear();
		}
		mComments.clear();
		mAdvisories.clear();
		mPushInserts = 0;
		mFailNext = null;
		mSeq = 0;
		mCatalogue = JsonParser.parseReader(new InputStreamReader(
				Store.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8))
				.getAsJsonObject();
		mVersion = mCatalogue.getAsJsonObject("version").deepCopy();
		for (JsonElement e : mCatalogue.getAsJsonArray("brands")) {
			mBrandsByOrg.put(str(e.getAsJsonObject(), "ownorg"), e.getAsJsonObject());
		}
		for (JsonElement e : mCatalogue.getAsJsonArray("activities")) {
			mActivities.put(str(e.getAsJsonObject(), "actId"), e.getAsJsonObject());
		}
		for (JsonElement e : mCatalogue.getAsJsonArray("areas")) {
			mAreas.put(str(e.getAsJsonObject(), "recId"), e.getAsJsonObject());
		}
		for (JsonElement e : mCatalogue.getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			String id = str(p, "recid");
			mProducts.put(id, p);
			for (JsonElement s : p.getAsJsonArray("sizes")) {
				s.getAsJsonObject().addProperty("productId", id);
				mPrices.put(str(s.getAsJsonObject(), "recid"), s.getAsJsonObject());
			}
			for (JsonElement c : array(p, "comments")) {
				JsonObject comment = c.getAsJsonObject().deepCopy();
				comment.addProperty("commentId", nextId("C"));
				comment.addProperty("productId", id);
				mComments.add(comment);
			}
			for (JsonElement a : array(p, "advisories")) {
				JsonObject advisory = a.getAsJsonObject().deepCopy();
				advisory.addProperty("advisoryId", nextId("Q"));
				advisory.addProperty("productId", id);
				mAdvisories.add(advisory);
			}
		}
	}

	// ---- helpers shared by the handlers

	String nextId(String prefix) {
		return prefix + String.format("%04d", ++mSeq);
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The value of key, or a Fail with message when it is missing or blank. */
	static String need(JsonObject o, String key, String message) {
		String s = str(o, key);
		if (blank(s)) {
			throw new Fail(message);
		}
		return s.trim();
	}

	static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	static int toInt(String s, int fallback) {
		try {
			return blank(s) ? fallback : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static Double toDouble(String s) {
		try {
			return blank(s) ? null : Double.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** PageObject {content, curpage, totalPage}: page (1-based) of size rows of all. */
	static JsonObject page(List<JsonObject> all, int page, int size) {
		page = Math.max(page, 1);
		size = size <= 0 ? Math.max(all.size(), 1) : size;
		JsonArray content = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			content.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.add("content", content);
		o.addProperty("curpage", page);
		o.addProperty("totalPage", Math.max(1, (all.size() + size - 1) / size));
		return o;
	}

	JsonObject member(String memberid) {
		JsonObject m = blank(memberid) ? null : mMembers.get(memberid);
		if (m == null) {
			throw new Fail("用户不存在，请重新登录");
		}
		return m;
	}

	JsonObject product(String recid) {
		JsonObject p = blank(recid) ? null : mProducts.get(recid);
		if (p == null) {
			throw new Fail("商品不存在");
		}
		return p;
	}

	/** A product's size (Price) of that recid, or a Fail. */
	JsonObject price(String productId, String priceId) {
		JsonObject s = blank(priceId) ? null : mPrices.get(priceId);
		if (s == null || !str(s, "productId").equals(productId)) {
			throw new Fail("商品规格不存在");
		}
		return s;
	}

	static JsonObject cheapest(JsonObject product) {
		JsonObject best = null;
		for (JsonElement e : product.getAsJsonArray("sizes")) {
			JsonObject s = e.getAsJsonObject();
			if (best == null || toDouble(str(s, "price")) < toDouble(str(best, "price"))) {
				best = s;
			}
		}
		return best;
	}

	String brandName(String orgid) {
		JsonObject b = mBrandsByOrg.get(orgid);
		return b == null ? "" : str(b, "stdname");
	}

	/** A member's type as its comments show it: the name it chose (Update keeps the name), else the first. */
	String userTypeName(String usertype) {
		return blank(usertype) ? str(mCatalogue.getAsJsonArray("userTypes").get(0).getAsJsonObject(), "name") : usertype;
	}

	Set<String> favourites(String memberid) {
		return mFavourites.computeIfAbsent(memberid, k -> new LinkedHashSet<>());
	}

	/** Product list cell: Product {recid, name, picurl, price, measurevalue, measure, shopname, actpic}. */
	JsonObject productSummary(JsonObject p) {
		JsonObject size = cheapest(p);
		JsonObject o = new JsonObject();
		o.addProperty("recid", str(p, "recid"));
		o.addProperty("name", str(p, "name"));
		o.addProperty("picurl", str(p, "picurl"));
		o.addProperty("price", str(size, "price"));
		o.addProperty("measurevalue", str(size, "measurevalue"));
		o.addProperty("measure", str(p, "measure"));
		o.addProperty("shopname", brandName(str(p, "orgid")));
		o.addProperty("orgid", str(p, "orgid"));
		JsonObject act = mActivities.get(str(p, "activity"));
		o.addProperty("actpic", act == null ? "" : str(act, "actPic"));
		return o;
	}

	/** Comments of a product, as CommentModel rows. */
	List<JsonObject> comments(String productId) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject c : mComments) {
			if (str(c, "productId").equals(productId)) {
				list.add(c);
			}
		}
		return list;
	}

	static double averageGrade(List<JsonObject> comments) {
		double sum = 0;
		for (JsonObject c : comments) {
			sum += toInt(str(c, "grade"), 0);
		}
		return comments.isEmpty() ? 0 : sum / comments.size();
	}
}
