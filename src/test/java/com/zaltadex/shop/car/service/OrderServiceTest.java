/*
 * Walks one member's order through the order service against the test server. A default address
 * and a cart line feed the checkout page, and placing the order empties the cart. The order then
 * shows in the list, the detail, the status history and the messages. A payment attempt fails and
 * leaves it unpaid, and a cancel closes it; each step reads what the step before left on the
 * server, so the calls must stay in this order.
 */
package com.zaltadex.shop.car.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.car.model.Attachorder;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.service.AddressService;
import com.zaltadex.shop.other.util.Constants;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import shopserver.ShopServer;

public class OrderServiceTest extends ShopTestCase {

	@Test
	public void orderGoesFromCheckoutToDetailStatusMessageUnpaidPayAndCancel() {
		String member = ShopServer.addMember("13800003333", "pw");
		AddressService addresses = ServiceFactory.getAddressService(mContext);
		ok(h -> addresses.addAddress(newAddress(member, "张三", "13800003333", "AREA03", "建国路1号", false), h));
		PageObject<Address> page = ok(h -> addresses.querryAddress(member, h));
		// The address is added as non-default and then made default by its id, and initOrder
		// returns it as the checkout address.
		ok(h -> addresses.defaultAddress(member, page.getContent().get(0).getAdressId(), h));

		CarService cart = ServiceFactory.getCarService(mContext);
		ok(h -> cart.insertProduct(member, cartLine("P02", "P02-2", 2), h));
		CarProductModel line = cart(cart, member).get(0);

		OrderService service = ServiceFactory.getOrderService(mContext);
		OrderInitPage init = ok(h -> service.initOrder(member, line.getOrgId(), h));
		Address address = init.getAdress();
		assertEquals("朝阳区", address.getAreaName());
		OrderModel order = newOrder(member, address.getConsignee(),
				address.getCityName() + " " + address.getAreaName() + " " + address.getAdress(),
				address.getPhone(), line.getProductId(), line.getPriceId(), line.getCount());
		// The sub-order carries the cart line's record id and the order carries the cart id; after
		// placing, the cart is expected to be empty.
		order.getListsuborder().get(0).setSubcartrecid(line.getRecId());
		order.setCartid("CART-" + member);
		order.setShopid(line.getOrgId());
		Attachorder attach = new Attachorder();
		attach.setCandlecount("1");
		attach.setTablewarecount("0");
		order.setAttachorder(attach);

		OrderModel placed = ok(h -> service.addOrder(order, h));
		String id = placed.getOrderid();
		// 465.00 is two units at 230 each (460, the price the cart test shows for P02-2) plus 5
		// for the one candle with no tableware.
		assertEquals("465.00", placed.getAmount());
		assertEquals(OrderModel.FORPAYMENT, placed.getOrderstate());
		assertTrue(placed.getIspaybtn());
		assertTrue(cart(cart, member).isEmpty());
		List<OrderModel> all = ok(h -> service.queryAllOrder(member, h));
		assertEquals(id, all.get(0).getOrderid());

		OrderModel detail = ok(h -> service.queryOrder(id, member, h));
		assertEquals("北京市 朝阳区 建国路1号", detail.getAddress());
		assertEquals("草莓奶油蛋糕", detail.getListsuborder().get(0).getProductname());
		List<OrderStatus> statuses = ok(h -> service.queryOrderStatus(id, h));
		// The history lists three steps in order, 01, 02 and 03; only the second is checked to
		// carry the unpaid state.
		assertEquals("01", statuses.get(0).getStatusflag());
		assertEquals("02", statuses.get(1).getStatusflag());
		assertEquals(OrderModel.FORPAYMENT, statuses.get(1).getOrderstatus());
		assertEquals("03", statuses.get(2).getStatusflag());

		ok(h -> service.sayOrder(id, member, "请尽快发货", h));
		detail = ok(h -> service.queryOrder(id, member, h));
		assertEquals("请尽快发货", detail.getOrdermessagelist().get(0).getAskdesc());

		// payment is billing: the way is recorded and the order stays unpaid
		BaseResponse<Object> pay = call(h -> service.payOrder(id, Arrays.asList(new Pay(Constants.PAY_WECHAT, placed.getAmount())), h));
		assertFalse(pay.getSuccess());
		assertEquals("支付未完成，订单尚未支付", pay.getErrormsg());
		// The server still records the chosen way, even though the payment did not go through.
		assertEquals(Constants.PAY_WECHAT, ShopServer.lastPayWay(id));
		detail = ok(h -> service.queryOrder(id, member, h));
		assertEquals(OrderModel.FORPAYMENT, detail.getOrderstate());

		ok(h -> service.cancelOrder(id, h));
		detail = ok(h -> service.queryOrder(id, member, h));
		assertEquals(OrderModel.CANCELED, detail.getOrderstate());
		// Once canceled, the order no longer offers the pay button it had while unpaid.
		assertFalse(detail.getIspaybtn());
	}

	/**
	 * The type witness fixes ok's result as CarModel so that getList can be called on it directly;
	 * the helper is read both before ordering and after, to see the cart emptied.
	 */
	private List<CarProductModel> cart(CarService cart, String member) {
		return this.<CarModel>ok(h -> cart.queryProduct(member, h)).getList();
	}
}
