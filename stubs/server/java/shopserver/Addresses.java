/*
 * Stand-in for the shop server's address book (shop_address): a member's delivery addresses with
 * one default, and the areas of the city the app delivers to.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static shopserver.Store.need;
import static shopserver.Store.str;

class Addresses {

	private final Store mStore;

	Addresses(Store store) {
		mStore = store;
	}

	JsonElement handle(String op, JsonObject q) {
		switch (op) {
		case "s": {
			String memberid = str(mStore.member(str(q, "userId")), "memberid");
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject a : mStore.mAddresses.values()) {
				if (memberid.equals(str(a, "userId"))) {
					list.add(a.deepCopy());
				}
			}
			return Store.page(list, 1, 0);
		}
		case "i":
		case "u": {
			String memberid = str(mStore.member(str(q, "userId")), "memberid");
			JsonObject a = "i".equals(op) ? new JsonObject() : find(str(q, "recId"), memberid);
			String consignee = need(q, "contacts", "请输入收货人");
			String phone = need(q, "phone", "请输入联系电话");
			String street = need(q, "adress", "请输入详细地址");
			JsonObject area = mStore.mAreas.get(str(q, "areaId"));
			if (area == null || !str(mStore.mCatalogue, "cityId").equals(str(q, "cityId"))) {
				throw new Store.Fail("请选择所在区域");
			}
			if ("i".equals(op)) {
				a.addProperty("adressId", mStore.nextId("AD"));
				a.addProperty("userId", memberid);
				mStore.mAddresses.put(str(a, "adressId"), a);
			}
			a.addProperty("consignee", consignee);
			a.addProperty("phone", phone);
			a.addProperty("phonebak", str(q, "phonebak") == null ? "" : str(q, "phonebak"));
			a.addProperty("cityId", str(q, "cityId"));
			a.addProperty("cityName", str(mStore.mCatalogue, "cityName"));
			a.addProperty("areaId", str(area, "recId"));
			a.addProperty("areaName", str(area, "areaName"));
			a.addProperty("adress", street);
			a.addProperty("defaultFlag", false);
			if ("true".equals(str(q, "defaultFlag"))) {
				makeDefault(memberid, a);
			}
			return null;
		}
		case "d":
			mStore.mAddresses.remove(str(find(str(q, "recId"), null), "adressId"));
			return null;
		case "ud": {
			String memberid = str(mStore.member(str(q, "userId")), "memberid");
			makeDefault(memberid, find(str(q, "recId"), memberid));
			return null;
		}
		case "ca": {
			if (!str(mStore.mCatalogue, "cityId").equals(str(q, "cityId"))) {
				throw new Store.Fail("该城市暂不支持配送");
			}
			JsonArray list = new JsonArray();
			for (JsonObject area : mStore.mAreas.values()) {
				JsonObject o = area.deepCopy();
				o.addProperty("cityId", str(mStore.mCatalogue, "cityId"));
				o.addProperty("cityName", str(mStore.mCatalogue, "cityName"));
				list.add(o);
			}
			return list;
		}
		default:
			throw new Store.Fail("未知操作: " + op);
		}
	}

	/** The address of that id (of that member when memberid is given), or a Fail. */
	private JsonObject find(String recId, String memberid) {
		JsonObject a = recId == null ? null : mStore.mAddresses.get(recId);
		if (a == null || (memberid != null && !memberid.equals(str(a, "userId")))) {
			throw new Store.Fail("地址不存在");
		}
		return a;
	}

	/** Makes a the member's only default address. */
	private void makeDefault(String memberid, JsonObject a) {
		for (JsonObject other : mStore.mAddresses.values()) {
			if (memberid.equals(str(other, "userId"))) {
				other.addProperty("defaultFlag", other == a);
			}
		}
	}
}
