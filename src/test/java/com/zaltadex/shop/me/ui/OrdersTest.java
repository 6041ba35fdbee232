/*
 * Covers a member's orders under Robolectric. Each test places one-item P01 orders through
 * OrderService and may move them to another status with ShopServer.setOrderStatus. It then reads
 * them through My orders, an order's detail, tracking and the review screen. Other screens are
 * reached by a tap and then opened with open, so each step is checked on the screen that step
 * started.
 */
package com.zaltadex.shop.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.ui.PaySelectActivity;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.FragmentIndex;
import com.zaltadex.shop.other.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.ShopServer;

/** My orders, an order's detail, tracking and reviewing a received item. */
public class OrdersTest extends ShopTestCase {

	private static final String PHONE = "13900003333";
	/**
	 * Member id set before each test by logIn; every order is placed for it.
	 */
	private String mMemberId;

	@Before
	public void logIn() {
		mMemberId = member(PHONE);
	}

	/** Places an order of one P01 with that pay way and answers its id. */
	private String order(String payway) {
		OrderModel order = newOrder(mMemberId, "张三", "北京市 东城区 长安街1号", PHONE, "P01", "P01-1", "1");
		order.setPickuptime("2030/01/02  9:00-10:00");
		order.setPayway(payway);
		// Pickup time and pay way are set before addOrder; the placed order that comes back
		// carries the server's id.
		OrderModel placed = ok(h -> ServiceFactory.getOrderService(mContext).addOrder(order, h));
		return placed.getOrderid();
	}

	/** My orders as a row of it shows the order at that position. */
	private View row(MOrderActivity orders, int position) {
		ListView list = (ListView) orders.findViewById(R.id.order_list);
		// Asks the adapter for a new row view instead of laying out the ListView, so the row
		// exists without layout.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Builds a fresh My orders screen each time, so it reflects the server's current state, then
	 * opens the detail of the order at that position.
	 */
	private OrderDetailActivity detail(int position) {
		MOrderActivity orders = Robolectric.buildActivity(MOrderActivity.class).setup().get();
		idle();
		row(orders, position).performClick();
		return open(orders, OrderDetailActivity.class);
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void myOrdersShowEachOrdersStatusAndTheButtonItAllows() {
		// The order placed last comes first: online, placed second, is row 0 and cash is row 1.
		String cash = order(Constants.PAYWAY_OFFLINE);
		String online = order(Constants.PAYWAY_ONLINE);
		Activity main = startApp().get();
		main.getWindow().getDecorView().findViewById(FragmentIndex.FRAGMENT_PERSON).performClick();
		idle();
		main.getWindow().getDecorView().findViewById(R.id.order_tv).performClick();
		MOrderActivity orders = open(main, MOrderActivity.class);

		View first = row(orders, 0);
		assertEquals("待支付", ((TextView) first.findViewById(R.id.order_status)).getText().toString());
		// One P01 line at P01-1, count 1, totals 104.00.
		assertEquals("104.00", ((TextView) first.findViewById(R.id.order_price)).getText().toString());
		TextView button = (TextView) first.findViewById(R.id.order_shadow);
		assertEquals("立即支付", button.getText().toString());
		button.performClick();
		PaySelectActivity pay = open(orders, PaySelectActivity.class);
		assertEquals("￥104.00", text(pay, R.id.order_price));

		View second = row(orders, 1);
		assertEquals("已下单", ((TextView) second.findViewById(R.id.order_status)).getText().toString());
		button = (TextView) second.findViewById(R.id.order_shadow);
		assertEquals("订单跟踪", button.getText().toString());
		button.performClick();
		assertEquals(cash, open(orders, OrderShadowActivity.class).getIntent().getStringExtra("orderID"));
		// Tapping the row itself, rather than its button, opens the detail.
		first.performClick();
		assertEquals(online, open(orders, OrderDetailActivity.class).getIntent().getStringExtra("orderID"));
	}

	@Test
	public void detailCancelsAnOrderAndConfirmsReceiptOnceShipped() {
		String shipped = order(Constants.PAYWAY_OFFLINE);
		// A second order is placed after the shipped one, so the shipped order ends up at position
		// 1.
		order(Constants.PAYWAY_OFFLINE);
		ShopServer.setOrderStatus(shipped, OrderModel.SHIPPING);

		OrderDetailActivity detail = detail(0);
		assertEquals("订单状态：已下单", text(detail, R.id.order_status));
		assertEquals("收货人：张三", text(detail, R.id.order_consignee));
		assertEquals("配送时间：2030/01/02  9:00-10:00", text(detail, R.id.order_pickuptime));
		assertEquals("合计：￥104.00", text(detail, R.id.order_price));
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.product_list)).getChildCount());
		// A newly placed offline order offers cancel but neither confirm nor pay.
		assertEquals(View.GONE, visibility(detail, R.id.button_confirm));
		assertEquals(View.GONE, visibility(detail, R.id.button_pay));
		detail.findViewById(R.id.button_cancel).performClick();
		idle();
		assertToast("订单已取消");
		assertEquals("订单状态：已取消", text(detail, R.id.order_status));
		assertEquals(View.GONE, visibility(detail, R.id.button_cancel));

		detail = detail(1);
		// The shipping order can no longer be cancelled, only confirmed.
		assertEquals(View.GONE, visibility(detail, R.id.button_cancel));
		detail.findViewById(R.id.button_confirm).performClick();
		idle();
		assertToast("已确认收货");
		assertEquals("订单状态：已收货", text(detail, R.id.order_status));
		assertEquals(View.GONE, visibility(detail, R.id.button_confirm));
		detail.findViewById(R.id.button_shadow).performClick();
		assertEquals(shipped, open(detail, OrderShadowActivity.class).getIntent().getStringExtra("orderID"));
	}

	@Test
	public void trackingListsTheStatusesAndHurriesTheOrder() {
		String id = order(Constants.PAYWAY_OFFLINE);
		ShopServer.setOrderStatus(id, OrderModel.SHIPPING);
		MOrderActivity orders = Robolectric.buildActivity(MOrderActivity.class).setup().get();
		idle();
		row(orders, 0).findViewById(R.id.order_shadow).performClick();
		OrderShadowActivity tracking = open(orders, OrderShadowActivity.class);
		ListView list = (ListView) tracking.findViewById(R.id.status_list);
		String[] titles = { "已下单", "正在配送", "已收货", "已完成" };
		// Tracking lists four statuses, in this order.
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View status = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) status.findViewById(R.id.status_title)).getText().toString());
		}

		((EditText) tracking.findViewById(R.id.hurry_content)).setText("请尽快送达");
		tracking.findViewById(R.id.button_hurry).performClick();
		idle();
		assertToast("催单成功");
		// The hurry message then appears on the order's detail page as its one message.
		ViewGroup messages = (ViewGroup) detail(0).findViewById(R.id.message_list);
		assertEquals(1, messages.getChildCount());
		assertEquals("请尽快送达",
				((TextView) messages.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
	}

	@Test
	public void reviewsAReceivedItemThenSeesTheReviewReadOnly() {
		// Both orders are set to OrderModel.HEADED, the status in which the detail offers a
		// review.
		ShopServer.setOrderStatus(order(Constants.PAYWAY_OFFLINE), OrderModel.HEADED);
		ShopServer.setOrderStatus(order(Constants.PAYWAY_OFFLINE), OrderModel.HEADED);
		review(0, 3, 4);
		review(1, -1, 5); // stars left as opened: the five shown are sent
	}

	/** Reviews the order at that position, touching that star (-1 none), and sees grade stars read-only. */
	private void review(int position, int touched, int grade) {
		OrderDetailActivity detail = detail(position);
		TextView button = (TextView) detail.findViewById(R.id.button_comment);
		assertEquals("评价", button.getText().toString());
		button.performClick();
		CommentEditActivity edit = open(detail, CommentEditActivity.class);
		ViewGroup stars = (ViewGroup) edit.findViewById(R.id.comment_level);
		long t = SystemClock.uptimeMillis();
		// An ACTION_UP on star index 3 gives grade 4, one more than the index.
		if (touched >= 0) {
			stars.getChildAt(touched).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		((EditText) edit.findViewById(R.id.product_comment)).setText("奶油很新鲜");
		edit.findViewById(R.id.button_submit).performClick();
		idle();
		assertToast("评论成功");
		// giveBack hands the finished review screen back to the detail page, which must then offer
		// viewing instead of reviewing.
		giveBack(detail, edit);

		button = (TextView) detail.findViewById(R.id.button_comment);
		assertEquals("查看评价", button.getText().toString());
		button.performClick();
		CommentEditActivity scan = open(detail, CommentEditActivity.class);
		assertEquals("奶油很新鲜", text(scan, R.id.product_comment));
		// Viewing shows the text disabled and hides the submit bar.
		assertFalse(scan.findViewById(R.id.product_comment).isEnabled());
		assertEquals(View.GONE, visibility(scan, R.id.bottom_rl));
		stars = (ViewGroup) scan.findViewById(R.id.comment_level);
		for (int i = 0; i < 5; i++) {
			// Each star is compared by the resource its drawable was created from: the first grade
			// stars are red and the rest gray.
			int star = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i < grade ? R.drawable.comment_star_red : R.drawable.comment_star_gray, star);
		}
	}
}
