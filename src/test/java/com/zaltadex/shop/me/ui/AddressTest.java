/*
 * Walks the member's address book under Robolectric. From the Me tab it adds an address on the
 * edit screen, choosing the area on the area screen's wheel. A long press on a row then leads to
 * edit, set default and delete, and the server's stored list is checked after each. A second test
 * opens the book in selection mode and expects a tapped row to finish it with that address as its
 * result.
 */
package com.zaltadex.shop.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.widget.wheel.WheelView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The address book: list, add with the area wheel, edit, set default, delete; picking one. */
public class AddressTest extends AccountTestCase {

	/**
	 * The member's addresses as the server holds them, independent of what the screen shows.
	 */
	private List<Address> stored(String memberId) {
		return this.<com.zaltadex.shop.main.model.PageObject<Address>>ok(
				h -> ServiceFactory.getAddressService(mContext).querryAddress(memberId, h)).getContent();
	}

	/**
	 * populateItems lays out the list so that the row at that position exists as a child view.
	 */
	private static View row(ActivityController<MAddressActivity> book, int position) {
		ListView list = (ListView) view(book, R.id.address_list);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void addsEditsSetsDefaultAndDeletesAddressesFromTheMeTab() {
		String memberId = member(PHONE);
		click(meTab(), R.id.address_tv);
		ActivityController<MAddressActivity> book = follow(mMain, MAddressActivity.class);
		assertEquals(0, ((ListView) view(book, R.id.address_list)).getCount());

		click(book, R.id.add_button);
		ActivityController<AddressEditActivity> edit = follow(book, AddressEditActivity.class);
		// Each save attempt reveals the next missing field: name, phone, area, then detailed
		// address.
		click(edit, R.id.add_button);
		assertToast("请输入收货人姓名");
		type(edit, R.id.receiver_name, "王小明");
		click(edit, R.id.add_button);
		assertToast("请填写手机号");
		type(edit, R.id.receiver_phone, "13911112222");
		click(edit, R.id.add_button);
		assertToast("请选择配送区域");
		click(edit, R.id.receiver_region_rl);
		ActivityController<AreaSelectActivity> areas = follow(edit, AreaSelectActivity.class);
		// Moves the wheel to index 2, the third district, which the edit screen then shows.
		drag((WheelView) view(areas, R.id.address_list), 2);
		click(areas, R.id.button_set);
		back(areas);
		assertEquals("朝阳区", text(edit, R.id.receiver_region));
		click(edit, R.id.add_button);
		assertToast("请填写详细地址");
		type(edit, R.id.receiver_address, "建国路1号");
		click(edit, R.id.add_button);
		assertToast("添加成功");
		back(edit);
		// The row joins city, area and street with spaces.
		assertEquals("北京市 朝阳区 建国路1号", text(row(book, 0), R.id.receiver_address));

		// long press: edit mode; edit the chosen address
		row(book, 0).performLongClick();
		assertEquals(View.VISIBLE, view(book, R.id.address_write).getVisibility());
		assertEquals("设置为默认地址", text(book, R.id.add_button));
		click(book, R.id.address_write);
		edit = follow(book, AddressEditActivity.class);
		assertEquals("朝阳区", text(edit, R.id.receiver_region));
		type(edit, R.id.receiver_name, "王大明");
		click(edit, R.id.add_button);
		assertToast("添加成功");
		back(edit);
		assertEquals("王大明", text(row(book, 0), R.id.receiver_name));
		// Editing replaced the stored address rather than adding a second one.
		assertEquals(1, stored(memberId).size());

		row(book, 0).performLongClick();
		click(book, R.id.add_button);
		assertToast("设置默认地址成功");
		assertTrue(stored(memberId).get(0).getDefaultFlag());

		row(book, 0).performLongClick();
		click(book, R.id.address_delete);
		// Deleting empties both the screen's list and the server.
		assertEquals(0, ((ListView) view(book, R.id.address_list)).getCount());
		assertEquals(0, stored(memberId).size());
	}

	@Test
	public void pickingAnAddressForAnOrderReturnsIt() {
		String memberId = member(PHONE);
		ok(h -> ServiceFactory.getAddressService(mContext)
				.addAddress(newAddress(memberId, "王小明", "13911112222", "AREA04", "中关村1号", true), h));

		ActivityController<MAddressActivity> picker = Robolectric.buildActivity(MAddressActivity.class,
				new Intent(mContext, MAddressActivity.class).putExtra(Constants.CATEGORY, MAddressActivity.ADDRESS_SELECT)).setup();
		idle();
		// The address was added with the default flag set, so its row shows the default mark.
		assertEquals(View.VISIBLE, view(row(picker, 0), R.id.address_default).getVisibility());
		row(picker, 0).performClick();
		assertTrue(picker.get().isFinishing());
		// The result code is the same ADDRESS_SELECT constant that the picker was opened with.
		assertEquals(MAddressActivity.ADDRESS_SELECT, shadowOf(picker.get()).getResultCode());
		Address picked = (Address) shadowOf(picker.get()).getResultIntent().getSerializableExtra("address");
		assertEquals("海淀区", picked.getAreaName());
	}
}
