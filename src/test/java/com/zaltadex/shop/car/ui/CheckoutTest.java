/*
 * Runs the order confirm screen end to end under Robolectric for a logged-in member. Rows are put
 * in the server cart, everything is ticked on the cart tab, and checkout opens the confirm screen.
 * Its address, delivery time, extras, invoice and payment are set through child screens and
 * dialogs. Paying on delivery places the order as ordered, while online payment fails and leaves
 * the order payable; day builds the expected dates relative to today.
 */
package com.zaltadex.shop.car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.me.ui.MAddressActivity;
import com.zaltadex.shop.me.ui.MOrderActivity;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** Confirming an order from the cart with its extras, and paying for it. */
public class CheckoutTest extends ShopTestCase {

	private static final String PHONE = "13900002222";
	private String mMemberId;

	@Before
	public void logIn() {
		mMemberId = member(PHONE);
	}

	private void address(String consignee, String areaId, boolean isDefault) {
		ok(h -> ServiceFactory.getAddressService(mContext)
				.addAddress(newAddress(mMemberId, consignee, PHONE, areaId, "长安街1号", isDefault), h));
	}

	private void cart(String productId, String priceId, int count) {
		ok(h -> ServiceFactory.getCarService(mContext).insertProduct(mMemberId, cartLine(productId, priceId, count), h));
	}

	/** The cart tab, everything ticked, checkout. */
	private OrderConfirmActivity confirmFromCart() {
		MainActivity main = startApp().get();
		main.getWindow().getDecorView().findViewById(2).performClick();
		idle();
		Fragment car = main.getSupportFragmentManager().findFragmentByTag(CarFragment.class.toString());
		car.getView().findViewById(R.id.buycar_select).performClick();
		car.getView().findViewById(R.id.button_count).performClick();
		return open(main, OrderConfirmActivity.class);
	}

	/**
	 * Adds fromToday days to now and formats the result, so day(3, "yyyy-MM-dd") is the date three
	 * days ahead.
	 */
	private static String day(int fromToday, String pattern) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, fromToday);
		return new SimpleDateFormat(pattern).format(day.getTime());
	}

	@Test
	public void confirmsAnOrderWithAnotherAddressASlotExtrasAndInvoicePaidOnDelivery() {
		address("张三", "AREA01", true);
		address("李四", "AREA03", false);
		cart("P01", "P01-1", 1);
		cart("P02", "P02-1", 2);
		OrderConfirmActivity confirm = confirmFromCart();
		assertEquals("张三", text(confirm, R.id.receiver_name));
		// The default address is used first; 360 is one P01-1 at 104 plus two P02-1 at 128.
		assertEquals("￥360.0", text(confirm, R.id.order_price));

		confirm.findViewById(R.id.receiver_rl).performClick();
		MAddressActivity book = open(confirm, MAddressActivity.class);
		ListView addresses = (ListView) book.findViewById(R.id.address_list);
		// Each row is built fresh from the adapter, and the one whose name matches is clicked,
		// which picks that address.
		for (int i = 0; i < addresses.getAdapter().getCount(); i++) {
			View row = addresses.getAdapter().getView(i, null, addresses);
			if ("李四".equals(((TextView) row.findViewById(R.id.receiver_name)).getText().toString())) {
				row.performClick();
			}
		}
		giveBack(confirm, book);
		assertEquals("北京市 朝阳区 长安街1号", text(confirm, R.id.receiver_address));

		confirm.findViewById(R.id.receiver_time_rl).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		// The wheels open on tomorrow at 9:00, so two day steps and three hour steps give day 3
		// and 12:00-13:00.
		drag((WheelView) wheels.findViewById(R.id.day), 2);
		drag((WheelView) wheels.findViewById(R.id.hour), 3);
		wheels.findViewById(R.id.button_set).performClick();
		assertEquals(day(3, "yyyy-MM-dd") + "  12:00-13:00", text(confirm, R.id.receiver_time));
		// opened again on that choice, the wheels keep what the user scrolls to
		confirm.findViewById(R.id.receiver_time_rl).performClick();
		wheels = ShadowDialog.getLatestDialog();
		// Reopened, the wheels start from day 3 at 12:00: the day moves +5 then −3 to day 5, and
		// the hour +4 then −3 to 13:00.
		drag((WheelView) wheels.findViewById(R.id.day), 5);
		drag((WheelView) wheels.findViewById(R.id.day), -3);
		drag((WheelView) wheels.findViewById(R.id.hour), 4);
		drag((WheelView) wheels.findViewById(R.id.hour), -3);
		wheels.findViewById(R.id.button_set).performClick();
		assertEquals(day(5, "yyyy-MM-dd") + "  13:00-14:00", text(confirm, R.id.receiver_time));

		confirm.findViewById(R.id.order_candle).performClick();
		CandleActivity candle = open(confirm, CandleActivity.class);
		candle.findViewById(R.id.tableware_add).performClick();
		candle.findViewById(R.id.tableware_add).performClick();
		candle.findViewById(R.id.candle_add).performClick();
		// Two tableware and one candle add 15 to the 360, giving 375.
		assertEquals("￥375.0", text(candle, R.id.product_price));
		((EditText) candle.findViewById(R.id.noteET)).setText("生日快乐");
		candle.findViewById(R.id.button_confirm).performClick();
		giveBack(confirm, candle);
		assertEquals("15元", text(confirm, R.id.candleTV));
		assertEquals("￥375.0", text(confirm, R.id.order_price));

		confirm.findViewById(R.id.order_invoice).performClick();
		InvoiceActivity invoice = open(confirm, InvoiceActivity.class);
		((EditText) invoice.findViewById(R.id.invoice_title)).setText("甜点公司");
		invoice.findViewById(R.id.button_confirm).performClick();
		giveBack(confirm, invoice);
		assertEquals("开发票", text(confirm, R.id.invoiceTV));

		confirm.findViewById(R.id.order_pay).performClick();
		// Item 1 of the payment dialog is pay on delivery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("货到付款", text(confirm, R.id.payTV));
		((EditText) confirm.findViewById(R.id.order_note)).setText("少放糖");
		confirm.findViewById(R.id.button_order).performClick();
		idle();
		assertToast("生成订单成功");
		open(confirm, MOrderActivity.class);
		assertTrue(confirm.isFinishing());

		String orderId = ShopServer.orderIds(mMemberId).get(0);
		OrderModel order = ok(h -> ServiceFactory.getOrderService(mContext).queryOrder(orderId, mMemberId, h));
		// Paid on delivery, the order is in the ordered state rather than waiting for payment; the
		// server keeps the date with slashes where the screen showed dashes.
		assertEquals(OrderModel.ORDERD, order.getOrderstate());
		assertEquals("李四", order.getConsignee());
		assertEquals(day(5, "yyyy/MM/dd") + "  13:00-14:00", order.getPickuptime());
		assertEquals("2", order.getAttachorder().getTablewarecount());
		assertEquals("生日快乐", order.getCustomdesc());
		assertEquals("少放糖", order.getOrderdesc());
		assertEquals("甜点公司", order.getInvoice().getTitle());
		assertEquals(2, order.getListsuborder().size());
		assertEquals("375.00", order.getAmount());
	}

	@Test
	public void asksForAnAddressAndATimeThenPaysOnlineAndTheOrderStaysPayable() {
		cart("P01", "P01-1", 1);
		OrderConfirmActivity confirm = confirmFromCart();
		// The member has no address yet, so the screen asks for one to be picked by hand, and
		// placing is refused until one is.
		assertToast("初始化默认地址失败，请手动选择");
		confirm.findViewById(R.id.button_order).performClick();
		assertToast("请选择收货地址");

		address("王五", "AREA02", true);
		confirm.findViewById(R.id.receiver_rl).performClick();
		MAddressActivity book = open(confirm, MAddressActivity.class);
		ListView addresses = (ListView) book.findViewById(R.id.address_list);
		addresses.getAdapter().getView(0, null, addresses).performClick();
		giveBack(confirm, book);
		confirm.findViewById(R.id.button_order).performClick();
		assertToast("请选择配送日期");

		confirm.findViewById(R.id.receiver_time_rl).performClick();
		// Setting without scrolling keeps the default, tomorrow at 9:00-10:00.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_set).performClick();
		assertEquals(day(1, "yyyy-MM-dd") + "  9:00-10:00", text(confirm, R.id.receiver_time));
		confirm.findViewById(R.id.button_order).performClick();
		idle();
		assertToast("生成订单成功,即将跳转到订单支付页面");

		PaySelectActivity pay = open(confirm, PaySelectActivity.class);
		assertEquals("￥104.00", text(pay, R.id.order_price));
		pay.findViewById(R.id.pay_alipay).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		idle();
		// The Alipay attempt is recorded on the server but not completed, so the order stays
		// unpaid and still offers its pay button.
		assertToast("支付未完成，订单尚未支付");
		String orderId = ShopServer.orderIds(mMemberId).get(0);
		assertEquals(Constants.PAY_ALIPAY, ShopServer.lastPayWay(orderId));
		open(pay, MOrderActivity.class);
		OrderModel order = ok(h -> ServiceFactory.getOrderService(mContext).queryOrder(orderId, mMemberId, h));
		assertEquals(OrderModel.FORPAYMENT, order.getOrderstate());
		assertTrue(order.getIspaybtn());
	}
}
