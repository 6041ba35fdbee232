/*
 * Exercises AddressService against ShopServer for one member. Beijing's areas are listed, and two
 * addresses are added in different areas. One address is made default, the other is edited, and
 * the default one is deleted. querryAddress is read back after each change.
 */
package com.zaltadex.shop.me.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.model.AddressRequestModel;
import com.zaltadex.shop.me.model.Area;
import com.zaltadex.shop.other.util.Constants;

import java.util.List;

import org.junit.Test;

import shopserver.ShopServer;

public class AddressServiceTest extends ShopTestCase {

	/**
	 * Builds a non-default request for that area. The street number is the contact's length, so a
	 * two-character contact gives 2 and a three-character one gives 3.
	 */
	private static AddressRequestModel request(String member, String contacts, Area area) {
		return newAddress(member, contacts, "13800004444", area.getRecId(), "长安街" + contacts.length() + "号", false);
	}

	@Test
	public void addressesAreAddedInAChosenAreaMadeDefaultModifiedAndDeleted() {
		String member = ShopServer.addMember("13800004444", "pw");
		AddressService service = ServiceFactory.getAddressService(mContext);
		List<Area> areas = ok(h -> service.listArea(Constants.ARREAID_BJ, h));
		assertEquals("东城区", areas.get(0).getAreaName());
		ok(h -> service.addAddress(request(member, "李四", areas.get(0)), h));
		ok(h -> service.addAddress(request(member, "王小五", areas.get(3)), h));

		PageObject<Address> page = ok(h -> service.querryAddress(member, h));
		List<Address> list = page.getContent();
		assertEquals(2, list.size());
		Address first = list.get(0);
		Address second = list.get(1);
		assertEquals("北京市", second.getCityName());
		assertEquals("海淀区", second.getAreaName());
		assertFalse(first.getDefaultFlag() || second.getDefaultFlag());

		ok(h -> service.defaultAddress(member, second.getAdressId(), h));
		list = this.<PageObject<Address>>ok(h -> service.querryAddress(member, h)).getContent();
		assertFalse(list.get(0).getDefaultFlag());
		// Setting the second address as default leaves the first non-default.
		assertTrue(list.get(1).getDefaultFlag());

		// the edit screen sends the record id and the address's own default flag
		AddressRequestModel edit = request(member, "李四", areas.get(1));
		// Modify targets the first address by its id while moving it to areas.get(1) and changing
		// its phone. The checks after the deletion confirm both changes.
		edit.setRecId(first.getAdressId());
		edit.setPhone("13900000000");
		ok(h -> service.modifyAddress(edit, h));
		ok(h -> service.deleteAddress(second.getAdressId(), h));
		list = this.<PageObject<Address>>ok(h -> service.querryAddress(member, h)).getContent();
		assertEquals(1, list.size());
		assertEquals("13900000000", list.get(0).getPhone());
		assertEquals("西城区", list.get(0).getAreaName());
	}
}
