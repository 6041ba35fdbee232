/*
 * Stand-in for the shop server's product reviews (shop_comment: list with count and average
 * grade, one review per received order line) and product questions (shop_advisory).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.Store.blank;
import static shopserver.Store.need;
import static shopserver.Store.str;
import static shopserver.Store.toInt;

class Reviews {

	private final Store mStore;
	private final Orders mOrders;

	Reviews(Store store, Orders orders) {
		mStore = store;
		mOrders = orders;
	}

	JsonElement comment(String op, JsonObject q) {
		switch (op) {
		case "s": {
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject c : mStore.mComments) {
				if (same(q, c, "productId") && same(q, c, "commentUserId") && same(q, c, "orderItemId")) {
					found.add(c.deepCopy());
				}
			}
			// newest first
			found.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
			JsonObject o = new JsonObject();
			o.addProperty("count", found.size());
			o.addProperty("avGrade", found.isEmpty() ? "0" : String.format("%.1f", Store.averageGrade(found)));
			o.add("page", Store.page(found, toInt(str(q, "queryPage"), 1), 10));
			return o;
		}
		case "so": {
			JsonObject c = mOrders.commentOf(need(q, "orderItemId", "评论不存在"));
			if (c == null) {
				throw new Store.Fail("评论不存在");
			}
			return c.deepCopy();
		}
		case "i": {
			JsonObject member = mStore.member(str(q, "commentUserId"));
			String itemId = need(q, "orderItemId", "订单商品不存在");
			JsonObject order = mOrders.find(itemId.substring(0, Math.max(0, itemId.lastIndexOf('-'))),
					str(member, "memberid"));
			JsonObject line = null;
			for (JsonElement e : order.getAsJsonArray("listsuborder")) {
				if (itemId.equals(str(e.getAsJsonObject(), "recid"))) {
					line = e.getAsJsonObject();
				}
			}
			if (line == null) {
				throw new Store.Fail("订单商品不存在");
			}
			if (mOrders.commentOf(itemId) != null) {
				throw new Store.Fail("该商品已评价");
			}
			if (!Orders.received(order)) {
				throw new Store.Fail("订单尚未收货，不能评价");
			}
			int grade = toInt(str(q, "grade"), 0);
			if (grade < 1 || grade > 5) {
				throw new Store.Fail("请选择评分");
			}
			JsonObject c = new JsonObject();
			c.addProperty("commentId", mStore.nextId("C"));
			c.addProperty("commentUserId", str(member, "memberid"));
			c.addProperty("commentUserName", str(member, "nickname"));
			c.addProperty("face", str(member, "face"));
			c.addProperty("userType", mStore.userTypeName(str(member, "usertype")));
			c.addProperty("orderItemId", itemId);
			c.addProperty("productId", str(line, "productid"));
			c.addProperty("content", str(q, "content") == null ? "" : str(q, "content"));
			c.addProperty("grade", String.valueOf(grade));
			c.addProperty("time", Store.now());
			mStore.mComments.add(c);
			mOrders.reviewed(order);
			return null;
		}
		case "d": {
			String id = need(q, "commentId", "评论不存在");
			if (!mStore.mComments.removeIf(c -> id.equals(str(c, "commentId")))) {
				throw new Store.Fail("评论不存在");
			}
			return null;
		}
		default:
			throw new Store.Fail("未知操作: " + op);
		}
	}

	/** A filter key absent from the request matches every comment. */
	private static boolean same(JsonObject q, JsonObject c, String key) {
		return blank(str(q, key)) || str(q, key).equals(str(c, key));
	}

	JsonElement advisory(String op, JsonObject q) {
		String productId = str(mStore.product(str(q, "productId")), "recid");
		if ("i".equals(op)) {
			String userId = str(q, "userId");
			JsonObject a = new JsonObject();
			a.addProperty("advisoryId", mStore.nextId("Q"));
			a.addProperty("productId", productId);
			a.addProperty("consultantName", blank(userId) ? "游客" : str(mStore.member(userId), "nickname"));
			a.addProperty("question", need(q, "content", "请输入咨询内容"));
			a.addProperty("advisoryTime", Store.now());
			a.addProperty("answer", "");
			a.addProperty("replier", "");
			a.addProperty("replyTime", "");
			mStore.mAdvisories.add(a);
			return null;
		} else if ("s".equals(op)) {
			JsonArray list = new JsonArray();
			for (int i = mStore.mAdvisories.size() - 1; i >= 0; i--) {
				if (productId.equals(str(mStore.mAdvisories.get(i), "productId"))) {
					list.add(mStore.mAdvisories.get(i).deepCopy());
				}
			}
			return list;
		}
		throw new Store.Fail("未知操作: " + op);
	}

	/** Answers the product's latest open question; false when there is none. */
	boolean answer(String productId, String answer) {
		for (int i = mStore.mAdvisories.size() - 1; i >= 0; i--) {
			JsonObject a = mStore.mAdvisories.get(i);
			if (productId.equals(str(a, "productId")) && blank(str(a, "answer"))) {
				a.addProperty("answer", answer);
				a.addProperty("replier", str(mStore.mCatalogue, "replier"));
				a.addProperty("replyTime", Store.now());
				return true;
			}
		}
		return false;
	}
}
