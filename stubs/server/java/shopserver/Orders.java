/*
 * Stand-in for the shop server's member cart (shop_cart) and orders (shop_order): checkout data,
 * placing, listing, detail, tracking, messages, cancel, receipt and payment, which as a billing
 * service here always answers unpaid.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static shopserver.Store.array;
import static shopserver.Store.blank;
import static shopserver.Store.money;
import static shopserver.Store.need;
import static shopserver.Store.str;
import static shopserver.Store.toDouble;
import static shopserver.Store.toInt;

class Orders {

	static final String PAYWAY_ONLINE = "4946672B80000001839A24B27F7A08B9";
	private static final List<String> PATH_ONLINE = Arrays.asList("01", "02", "03", "04", "05", "06", "09");
	private static final List<String> PATH_OFFLINE = Arrays.asList("01", "04", "05", "06", "09");
	private static final List<String> CANCELLABLE = Arrays.asList("01", "02", "03", "04");

	private final Store mStore;

	Orders(Store store) {
		mStore = store;
	}

	// ---- shop_cart

	JsonElement cart(String op, JsonObject q) {
		String memberid = str(mStore.member(str(q, "userId")), "memberid");
		List<JsonObject> cart = mStore.mCarts.computeIfAbsent(memberid, k -> new ArrayList<>());
		switch (op) {
		case "i":
		case "ci": {
			// "i" adds to the kept lines, "ci" replaces them; nothing changes when a line is refused
			List<JsonObject> lines = new ArrayList<>();
			if ("i".equals(op)) {
				cart.forEach(line -> lines.add(line.deepCopy()));
			}
			for (JsonElement e : array(q, "products")) {
				JsonObject r = e.getAsJsonObject();
				String productId = str(r, "productId");
				mStore.price(str(mStore.product(productId), "recid"), str(r, "priceId"));
				int count = toInt(str(r, "count"), -1);
				if (count < 0 || count == 0 && "i".equals(op)) {
					throw new Store.Fail("商品数量错误");
				}
				if (count > 0) { // a replace drops a line set to 0, as "u" does
					addLine(lines, productId, str(r, "priceId"), count);
				}
			}
			cart.clear();
			cart.addAll(lines);
			return null;
		}
		case "s": {
			JsonObject o = new JsonObject();
			o.addProperty("cartId", "CART-" + memberid);
			JsonArray list = new JsonArray();
			for (JsonObject line : cart) {
				list.add(cartLine(line));
			}
			o.add("list", list);
			return o;
		}
		case "u": {
			JsonObject line = findLine(cart, need(q, "recId", "购物车商品不存在"));
			int count = toInt(str(q, "count"), -1);
			if (count < 0) {
				throw new Store.Fail("商品数量错误");
			}
			if (count == 0) {
				cart.remove(line);
			} else {
				line.addProperty("count", count);
			}
			return null;
		}
		case "d":
			for (JsonElement e : array(q, "recIds")) {
				cart.remove(findLine(cart, e.getAsString()));
			}
			return null;
		default:
			throw new Store.Fail("未知操作: " + op);
		}
	}

	/** Adds count of a size to lines; a line of the same product and size grows instead. */
	private void addLine(List<JsonObject> lines, String productId, String priceId, int count) {
		for (JsonObject line : lines) {
			if (str(line, "productId").equals(productId) && str(line, "priceId").equals(priceId)) {
				line.addProperty("count", toInt(str(line, "count"), 0) + count);
				return;
			}
		}
		JsonObject line = new JsonObject();
		line.addProperty("recId", mStore.nextId("L"));
		line.addProperty("productId", productId);
		line.addProperty("priceId", priceId);
		line.addProperty("count", count);
		lines.add(line);
	}

	private static JsonObject findLine(List<JsonObject> cart, String recId) {
		for (JsonObject line : cart) {
			if (str(line, "recId").equals(recId)) {
				return line;
			}
		}
		throw new Store.Fail("购物车商品不存在");
	}

	/** CarProductModel of a kept cart line. */
	private JsonObject cartLine(JsonObject line) {
		JsonObject p = mStore.mProducts.get(str(line, "productId"));
		JsonObject size = mStore.mPrices.get(str(line, "priceId"));
		int count = toInt(str(line, "count"), 0);
		JsonObject o = line.deepCopy();
		o.addProperty("count", String.valueOf(count));
		o.addProperty("productName", str(p, "name"));
		o.addProperty("productUrl", str(p, "picurl"));
		o.addProperty("price", str(size, "price"));
		o.addProperty("amount", money(toDouble(str(size, "price")) * count));
		o.addProperty("size", str(size, "measurevalue"));
		o.addProperty("sizeUnit", str(p, "measure"));
		o.addProperty("orgId", str(p, "orgid"));
		return o;
	}

	// ---- shop_order

	JsonElement order(String op, JsonObject q) {
		switch (op) {
		case "init": {
			String memberid = str(mStore.member(str(q, "memberid")), "memberid");
			JsonObject o = new JsonObject();
			for (JsonObject a : mStore.mAddresses.values()) {
				if (memberid.equals(str(a, "userId")) && "true".equals(str(a, "defaultFlag"))) {
					o.add("adress", a.deepCopy());
				}
			}
			o.addProperty("isselfpickup", false);
			return o;
		}
		case "add":
			return view(add(q.getAsJsonObject("order")));
		case "queryall": {
			String memberid = str(mStore.member(str(q, "memberid")), "memberid");
			JsonArray list = new JsonArray();
			List<JsonObject> orders = new ArrayList<>(mStore.mOrders.values());
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (memberid.equals(str(orders.get(i), "purchaser"))) {
					list.add(view(orders.get(i)));
				}
			}
			return list;
		}
		case "orderdetail":
			return view(find(str(q, "recid"), str(q, "memberid")));
		case "orderstatus":
			return timeline(find(str(q, "recid"), null));
		case "message": {
			JsonObject order = find(str(q, "recid"), str(q, "memberid"));
			JsonObject m = new JsonObject();
			m.addProperty("recid", mStore.nextId("MSG"));
			m.addProperty("askdesc", need(q, "askdesc", "请输入留言内容"));
			m.addProperty("asktime", Store.now());
			m.addProperty("memberid", str(q, "memberid"));
			order.getAsJsonArray("ordermessagelist").add(m);
			return null;
		}
		case "cancel": {
			JsonObject order = find(str(q, "recid"), null);
			if (!CANCELLABLE.contains(str(order, "orderstate"))) {
				throw new Store.Fail("订单当前状态不能取消");
			}
			move(order, "10");
			return null;
		}
		case "confirmshiped": {
			JsonObject order = find(str(q, "recid"), null);
			if (!"05".equals(str(order, "orderstate"))) {
				throw new Store.Fail("订单尚未发货，不能确认收货");
			}
			move(order, "06");
			return null;
		}
		case "pay": {
			JsonObject order = find(str(q, "recid"), null);
			if (!payable(order)) {
				throw new Store.Fail("订单当前状态无需支付");
			}
			JsonArray pays = array(q, "lstpay");
			if (pays.size() == 0) {
				throw new Store.Fail("请选择支付方式");
			}
			mStore.mLastPayWay.put(str(order, "orderid"), str(pays.get(0).getAsJsonObject(), "payway"));
			throw new Store.Fail("支付未完成，订单尚未支付");
		}
		default:
			throw new Store.Fail("未知操作: " + op);
		}
	}

	private JsonObject add(JsonObject sent) {
		if (sent == null) {
			throw new Store.Fail("订单信息为空");
		}
		JsonObject order = sent.deepCopy();
		String memberid = str(mStore.member(str(sent, "purchaser")), "memberid");
		need(sent, "consignee", "请选择收货地址");
		JsonArray lines = new JsonArray();
		double amount = 0;
		String orderid = mStore.nextId("O");
		for (JsonElement e : array(sent, "listsuborder")) {
			JsonObject s = e.getAsJsonObject();
			JsonObject p = mStore.product(str(s, "productid"));
			JsonObject size = mStore.price(str(p, "recid"), str(s, "priceid"));
			int count = toInt(str(s, "count"), 0);
			if (count <= 0) {
				throw new Store.Fail("商品数量错误");
			}
			amount += toDouble(str(size, "price")) * count;
			JsonObject line = new JsonObject();
			line.addProperty("recid", orderid + "-" + (lines.size() + 1));
			line.addProperty("productid", str(p, "recid"));
			line.addProperty("priceid", str(size, "recid"));
			line.addProperty("productname", str(p, "name"));
			line.addProperty("productUrl", str(p, "picurl"));
			line.addProperty("unitprice", str(size, "price"));
			line.addProperty("count", String.valueOf(count));
			line.addProperty("messurevalue", str(size, "measurevalue"));
			line.addProperty("messure", str(p, "measure"));
			line.addProperty("size", str(size, "measurevalue") + str(p, "measure"));
			if (s.has("subcartrecid")) {
				line.addProperty("subcartrecid", str(s, "subcartrecid"));
			}
			lines.add(line);
		}
		if (lines.size() == 0) {
			throw new Store.Fail("未选择商品");
		}
		JsonObject attach = sent.getAsJsonObject("attachorder");
		if (attach != null) {
			amount += 5 * toInt(str(attach, "candlecount"), 0) + 5 * toInt(str(attach, "tablewarecount"), 0);
		}
		boolean online = !"494666E3A00000013670A9034070058B".equals(str(sent, "payway"));
		order.addProperty("payway", online ? PAYWAY_ONLINE : str(sent, "payway"));
		order.addProperty("orderid", orderid);
		order.addProperty("billcode", new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ orderid.substring(1));
		order.addProperty("ordertime", Store.now());
		order.addProperty("amount", money(amount));
		order.add("listsuborder", lines);
		order.add("ordermessagelist", new JsonArray());
		order.add("history", new JsonArray());
		mStore.mOrders.put(orderid, order);
		move(order, "01");
		if (online) {
			move(order, "02");
		}
		List<JsonObject> cart = mStore.mCarts.get(memberid);
		for (JsonElement e : lines) {
			String cartLine = str(e.getAsJsonObject(), "subcartrecid");
			for (Iterator<JsonObject> it = cart == null ? null : cart.iterator(); it != null && it.hasNext();) {
				if (str(it.next(), "recId").equals(cartLine)) {
					it.remove();
				}
			}
		}
		return order;
	}

	/** The order of that id (of that member when memberid is given), or a Fail. */
	JsonObject find(String orderid, String memberid) {
		JsonObject order = blank(orderid) ? null : mStore.mOrders.get(orderid);
		if (order == null || (!blank(memberid) && !memberid.equals(str(order, "purchaser")))) {
			throw new Store.Fail("订单不存在");
		}
		return order;
	}

	/** Sets the order's state and notes it in its history. */
	void move(JsonObject order, String state) {
		order.addProperty("orderstate", state);
		JsonObject h = new JsonObject();
		h.addProperty("orderstatus", state);
		h.addProperty("operatetime", Store.now());
		order.getAsJsonArray("history").add(h);
	}

	private static boolean payable(JsonObject order) {
		return PAYWAY_ONLINE.equals(str(order, "payway"))
				&& Arrays.asList("01", "02").contains(str(order, "orderstate"));
	}

	/** Received (06) or finished (09): its lines may be reviewed. */
	static boolean received(JsonObject order) {
		return Arrays.asList("06", "09").contains(str(order, "orderstate"));
	}

	/** Marks the order reviewed (07) once every line has its comment. */
	void reviewed(JsonObject order) {
		for (JsonElement e : order.getAsJsonArray("listsuborder")) {
			if (commentOf(str(e.getAsJsonObject(), "recid")) == null) {
				return;
			}
		}
		move(order, "07");
	}

	JsonObject commentOf(String orderItemId) {
		for (JsonObject c : mStore.mComments) {
			if (orderItemId.equals(str(c, "orderItemId"))) {
				return c;
			}
		}
		return null;
	}

	/** OrderModel as the app reads it, with the button flags of its state. */
	private JsonObject view(JsonObject order) {
		JsonObject o = order.deepCopy();
		o.remove("history");
		String state = str(order, "orderstate");
		o.addProperty("ispaybtn", payable(order));
		o.addProperty("iscancelbtn", CANCELLABLE.contains(state));
		o.addProperty("isconfirmshiped", "05".equals(state));
		for (JsonElement e : o.getAsJsonArray("listsuborder")) {
			boolean had = commentOf(str(e.getAsJsonObject(), "recid")) != null;
			e.getAsJsonObject().addProperty("ishadcommented", had);
			e.getAsJsonObject().addProperty("iscommentbtn", !had && received(order));
		}
		return o;
	}

	/** OrderStatus rows: the states passed (01), the current one (02), those still to come (03). */
	private JsonArray timeline(JsonObject order) {
		JsonArray rows = new JsonArray();
		JsonArray history = order.getAsJsonArray("history");
		for (int i = 0; i < history.size(); i++) {
			JsonObject row = history.get(i).getAsJsonObject().deepCopy();
			row.addProperty("recid", str(order, "orderid") + "-S" + (i + 1));
			row.addProperty("statusflag", i == history.size() - 1 ? "02" : "01");
			rows.add(row);
		}
		List<String> path = PAYWAY_ONLINE.equals(str(order, "payway")) ? PATH_ONLINE : PATH_OFFLINE;
		int at = path.indexOf(str(order, "orderstate"));
		for (int i = at < 0 ? path.size() : at + 1; i < path.size(); i++) {
			JsonObject row = new JsonObject();
			row.addProperty("recid", str(order, "orderid") + "-P" + (i + 1));
			row.addProperty("orderstatus", path.get(i));
			row.addProperty("operatetime", "");
			row.addProperty("statusflag", "03");
			rows.add(row);
		}
		return rows;
	}
}
