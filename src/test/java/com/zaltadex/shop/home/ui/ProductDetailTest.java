/*
 * Opens the product detail screen from a product list cell and checks what a shopper can do there.
 * The shopper can view the product, pick a size and quantity for the cart or to buy now, read
 * comments, ask a question, keep a favourite after logging in, and share to WeChat and Weibo.
 * openDetail, select and openForResult each build the next screen from the intent the previous one
 * started. openForResult stores the request in mRequest so its request code and extras can be
 * checked. addToCart goes through the size screen and gives its result back to the detail. A
 * guest's cart lands in the local database and a member's on the server.
 */
package com.zaltadex.shop.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.ShopTestCase;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.ui.OrderConfirmActivity;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.model.Price;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.login.ui.LoginActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.ui.MainActivity;
import com.zaltadex.shop.other.libs.share.ShareManager;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareAPIImpl;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Detail, add to cart, buy now, comments, questions, favourite, share. */
public class ProductDetailTest extends ShopTestCase {

	/**
	 * The one phone used by every test that needs a member, so the registered member and the login
	 * typed in match.
	 */
	private static final String PHONE = "13800002222";

	/**
	 * Kept so a test can take the main screen through its lifecycle after leaving it.
	 */
	private ActivityController<MainActivity> mMain;
	/**
	 * The last for-result request that openForResult took, read later for its request code and
	 * extras.
	 */
	private ShadowActivity.IntentForResult mRequest;

	/** From the start: the home tab's first activity (P01, P02, P05, P11), then a cell of its product list. */
	private ProductDetailActivity openDetail(int product) {
		mMain = startApp();
		ListView activities = (ListView) mMain.get().findViewById(R.id.app_list);
		wrapped(activities).getView(0, null, activities).performClick();
		ProductListActivity list = open(mMain.get(), ProductListActivity.class);
		ListView cells = (ListView) list.getProductListFragment().getView().findViewById(R.id.product_list_view);
		// Cells come two to a row, so product n sits in row n / 2, cell n % 2. openDetail(1) is
		// P02 in the right cell of row 0, and openDetail(2) is P05 in the left cell of row 1.
		View row = wrapped(cells).getView(product / 2, null, cells);
		((ViewGroup) row.findViewById(R.id.content)).getChildAt(product % 2).performClick();
		return open(list, ProductDetailActivity.class);
	}

	@Test
	public void detailShowsTheProductFromAListCell() {
		ProductDetailActivity detail = openDetail(1);
		assertEquals("草莓奶油蛋糕", text(detail, R.id.detail_name));
		assertEquals("￥ 128.00", text(detail, R.id.detail_price));
		assertEquals("1磅 ￥128.00  2磅 ￥230.00", text(detail, R.id.detail_prices));
		assertEquals("口味：水果、奶油", text(detail, R.id.detail_taste));
		assertEquals("适用场景：生日、聚会", text(detail, R.id.detail_scene));
		assertEquals("热卖", text(detail, R.id.detail_label));
		assertEquals("春日甜蜜季：精选蛋糕八折", text(detail, R.id.detail_activity));
		assertEquals("评价(2)  评分 3.5", text(detail, R.id.detail_comment));
		assertEquals("收藏", text(detail, R.id.detail_collect));
		assertEquals(3, ((ViewGroup) detail.findViewById(R.id.detail_pic_ll)).getChildCount());
	}

	@Test
	public void guestAddsASizeTwiceToTheLocalCartAndTheBadgeFollows() {
		ProductDetailActivity detail = openDetail(1);
		// Size index 1 of P02 is P02-2. Adding 2 of it and then 3 more merges into one local row
		// with count 5.
		addToCart(detail, 1, 2);
		assertToast("已加入购物车");
		addToCart(detail, 1, 3);
		List<CarProductModel> rows = ProviderFactory.getCarDbProvider(mContext).queryProduct();
		assertEquals(1, rows.size());
		assertEquals("P02-2", rows.get(0).getPriceId());
		assertEquals("5", rows.get(0).getCount());

		// The main screen is stopped and brought back so its cart badge is shown again before it
		// is read.
		mMain.pause().stop().restart().start().resume();
		idle();
		TextView badge = (TextView) mMain.get().getWindow().getDecorView().findViewById(2)
				.findViewById(R.id.unread_notification);
		assertEquals("5", badge.getText().toString());
	}

	@Test
	public void memberAddsToTheCartOnTheServer() {
		String memberId = member(PHONE);
		ProductDetailActivity detail = openDetail(0);
		addToCart(detail, 0, 2);
		// A member's cart goes to the server, so the local table stays empty and the server's cart
		// holds one P01-1 line with count 2.
		assertTrue(ProviderFactory.getCarDbProvider(mContext).queryProduct().isEmpty());
		CarModel cart = ok(h -> ServiceFactory.getCarService(mContext).queryProduct(memberId, h));
		assertEquals(1, cart.getList().size());
		assertEquals("P01-1", cart.getList().get(0).getPriceId());
		assertEquals("2", cart.getList().get(0).getCount());
	}

	@Test
	public void buyNowOpensTheOrderConfirmationWithThatItem() {
		member(PHONE);
		ProductDetailActivity detail = openDetail(1);
		// The size screen must be opened in buy mode, with FROM_BUY as its category extra.
		ProductSelectActivity select = select(detail, R.id.button_buy, ProductSelectActivity.FROM_BUY);
		// The quantity starts at 1, so one click on add makes 2, and the confirmation shows 2 ×
		// 128.00 = 256.0.
		select.findViewById(R.id.icon_add).performClick();
		select.findViewById(R.id.button_confirm).performClick();
		assertTrue(select.isFinishing());
		OrderConfirmActivity confirm = open(select, OrderConfirmActivity.class);
		ViewGroup products = (ViewGroup) confirm.findViewById(R.id.product_list);
		assertEquals(1, products.getChildCount());
		assertEquals("草莓奶油蛋糕", ((TextView) products.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
		assertEquals("￥ 256.0", ((TextView) products.getChildAt(0).findViewById(R.id.product_price)).getText().toString());
	}

	@Test
	public void aProductWithoutSizesIsNotBought() {
		member(PHONE);
		ProductDetailActivity detail = openDetail(1);
		detail.findViewById(R.id.button_buy).performClick();
		// The product passed to the size screen is taken from the intent, stripped of all sizes
		// and put back before the screen is built from it.
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		ProductDetail bare = (ProductDetail) intent.getSerializableExtra("productDetail");
		bare.setLstprice(new ArrayList<Price>());
		intent.putExtra("productDetail", bare);
		ProductSelectActivity select = Robolectric.buildActivity(ProductSelectActivity.class, intent).setup().get();
		select.findViewById(R.id.button_confirm).performClick();
		// With no size to pick, confirm must leave the size screen open.
		assertFalse(select.isFinishing());
	}

	@Test
	public void commentsShowCountAverageAndRows() {
		ProductDetailActivity detail = openDetail(0);
		detail.findViewById(R.id.detail_comment).performClick();
		CommentActivity comments = open(detail, CommentActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.comment_list);
		// P01 has 3 comments, averaging 4.0.
		assertEquals("3个", ((TextView) list.findViewById(R.id.comment_count)).getText().toString());
		assertEquals("4.0", ((TextView) list.findViewById(R.id.comment_avg)).getText().toString());
		ListAdapter rows = wrapped(list);
		assertEquals(3, rows.getCount());
		View row = rows.getView(0, null, list);
		assertNotNull(((TextView) row.findViewById(R.id.comment_content)).getText());
		assertEquals(10, ((TextView) row.findViewById(R.id.comment_publish_time)).getText().length());
	}

	@Test
	public void questionsListBlankAskAndReply() {
		ProductDetailActivity detail = openDetail(2);
		detail.findViewById(R.id.detail_advisory).performClick();
		AdvisoryActivity advisory = open(detail, AdvisoryActivity.class);
		// P05 starts with no questions, so the blank view shows, and sending with an empty field
		// only raises a toast.
		assertEquals(View.VISIBLE, advisory.findViewById(R.id.blankView).getVisibility());
		advisory.findViewById(R.id.button_send).performClick();
		assertToast("请输入您想输入的问题");
		((EditText) advisory.findViewById(R.id.advisory_et)).setText("能做无糖的吗？");
		advisory.findViewById(R.id.button_send).performClick();
		idle();
		assertToast("发送成功，我们会尽快回复您");
		assertTrue(advisory.isFinishing());

		// The server replies to the new question on P05. Reopening the screen loads the list
		// again, now showing the reply row.
		assertTrue(ShopServer.answerAdvisory("P05", "可以，请备注。"));
		detail.findViewById(R.id.detail_advisory).performClick();
		advisory = open(detail, AdvisoryActivity.class);
		assertEquals(View.GONE, advisory.findViewById(R.id.blankView).getVisibility());
		ListView list = (ListView) advisory.findViewById(R.id.advisory_list);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("能做无糖的吗？", ((TextView) row.findViewById(R.id.advisory_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.mb_rl).getVisibility());
		assertEquals("可以，请备注。", ((TextView) row.findViewById(R.id.mb_content)).getText().toString());
	}

	@Test
	public void guestLogsInThenTurnsTheFavouriteOnAndOff() {
		ShopServer.addMember(PHONE, "cake123");
		ProductDetailActivity detail = openDetail(1);
		detail.findViewById(R.id.detail_collect).performClick();
		assertToast("请先登录");
		// The login screen is started for a result with Constants.REQUEST_LOGIN, and giveBack
		// hands its result back to the detail.
		LoginActivity login = openForResult(detail, LoginActivity.class);
		assertEquals(Constants.REQUEST_LOGIN, mRequest.requestCode);
		((EditText) login.findViewById(R.id.user_name)).setText(PHONE);
		((EditText) login.findViewById(R.id.user_password)).setText("cake123");
		login.findViewById(R.id.login).performClick();
		idle();
		giveBack(detail, login);
		String memberId = CacheUserData.readMemberID(mContext);

		// Once logged in, the same button adds P02 to the member's favourites and relabels itself
		// 已收藏. A second click removes the favourite.
		detail.findViewById(R.id.detail_collect).performClick();
		idle();
		assertToast("收藏成功");
		assertEquals("已收藏", text(detail, R.id.detail_collect));
		List<FavouriteModel> favourites = ok(h -> ServiceFactory.getProductService(mContext).queryCollect(memberId, h));
		assertEquals("P02", favourites.get(0).getProductId());

		detail.findViewById(R.id.detail_collect).performClick();
		idle();
		assertToast("已取消收藏");
		assertEquals("收藏", text(detail, R.id.detail_collect));
		favourites = ok(h -> ServiceFactory.getProductService(mContext).queryCollect(memberId, h));
		assertTrue(favourites.isEmpty());
	}

	@Test
	public void sharesToWeChatFriendsAndTimelineAndToWeibo() {
		// SENT collects what each share API was asked to send. Clearing it first makes indexes 0
		// and 1 this test's two WeChat shares.
		WXApiImpl.SENT.clear();
		WeiboShareAPIImpl.SENT.clear();
		ProductDetailActivity detail = openDetail(1);
		// Sharing needs the product picture, which loads separately from the screen, so the test
		// waits until ShareManager holds it before sharing.
		waitFor(300, () -> ShareManager.bitmap != null);
		int[] scenes = { SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline };
		// Menu items 0 and 1 send to WeChat's chat and timeline scenes in that order. Each send
		// must be answered by a started WXEntryActivity, which finishes at once and shows a
		// success toast.
		for (int item = 0; item < 2; item++) {
			shareTo(detail, item);
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXApiImpl.SENT.get(item);
			assertEquals(scenes[item], req.scene);
			assertEquals("草莓奶油蛋糕", req.message.title);
			assertEquals("草莓奶油，选用新鲜食材当日制作，甜而不腻。", req.message.description);
			assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/web/productdetail?productId=P02"));
			assertTrue(req.message.thumbData.length > 0);
			Intent answer = shadowOf(detail).getNextStartedActivity();
			assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
			assertTrue(entry.isFinishing());
			assertToast("分享成功");
		}
		// Item 2 shares to Weibo with text made of the name, a dash and the product page link,
		// plus the image data.
		shareTo(detail, 2);
		SendMultiMessageToWeiboRequest weibo = WeiboShareAPIImpl.SENT.get(0);
		assertTrue(weibo.multiMessage.textObject.text.startsWith("草莓奶油蛋糕-"));
		assertTrue(weibo.multiMessage.textObject.text.endsWith(" http://localhost:18360/web/productdetail?productId=P02"));
		assertTrue(weibo.multiMessage.imageObject.imageData.length > 0);
		weiboAnswers(detail, "分享成功");
		// answerNext sets the reply to the next Weibo share, and the detail must show it as
		// cancelled.
		WeiboShareAPIImpl.answerNext(1, null);
		shareTo(detail, 2);
		weiboAnswers(detail, "分享已取消");

		// With WeChat marked not installed, nothing new is sent and SENT stays at 2. Weibo not
		// installed fails the same way with 授权失败.
		WXApiImpl.setInstalled(false);
		shareTo(detail, 0);
		assertToast("您的手机未安装微信，或者你的版本不支持");
		assertEquals(2, WXApiImpl.SENT.size());
		WeiboShareAPIImpl.setInstalled(false);
		shareTo(detail, 2);
		assertToast("授权失败");
		assertEquals(2, WeiboShareAPIImpl.SENT.size());
	}

	/** Weibo's answer comes back to the detail screen, which shows what it says. */
	private void weiboAnswers(ProductDetailActivity detail, String toast) {
		// Toasts are cleared so assertToast sees only the one this answer raises.
		ShadowToast.reset();
		Intent answer = shadowOf(detail).getNextStartedActivity();
		// Weibo's reply is an intent aimed back at ProductDetailActivity itself.
		assertEquals(ProductDetailActivity.class.getName(), answer.getComponent().getClassName());
		new Instrumentation().callActivityOnNewIntent(detail, answer); // to the screen on top, as Android does
		assertToast(toast);
	}

	private void shareTo(ProductDetailActivity detail, int item) {
		// The top bar's right button opens a dialog of three share targets, and idle lets the
		// chosen share run before SENT is read.
		detail.getWindow().getDecorView().findViewById(R.id.topbar_right).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(item);
		idle();
	}

	/** Chooses the size at the index and the quantity, confirms and hands the result to the detail. */
	private void addToCart(ProductDetailActivity detail, int size, int count) {
		ProductSelectActivity select = select(detail, R.id.button_car, ProductSelectActivity.FROM_CART);
		ViewGroup sizes = (ViewGroup) select.findViewById(R.id.detail_price_ll);
		// Sizes are laid out two to a row, so index n is in row n / 2, on the left when n is even.
		sizes.getChildAt(size / 2).findViewById(size % 2 == 0 ? R.id.price_left : R.id.price_right).performClick();
		// Since the quantity starts at 1, count - 1 clicks on add reach count.
		for (int i = 1; i < count; i++) {
			select.findViewById(R.id.icon_add).performClick();
		}
		select.findViewById(R.id.button_confirm).performClick();
		idle();
		// The size screen must set result code 1 on confirm before giveBack delivers the result to
		// the detail.
		assertEquals(1, shadowOf(select).getResultCode());
		giveBack(detail, select);
	}

	/**
	 * Clicks a detail button and builds the size screen it started for a result, checking whether
	 * it was opened for the cart or for buying.
	 */
	private ProductSelectActivity select(ProductDetailActivity detail, int button, int category) {
		detail.findViewById(button).performClick();
		ProductSelectActivity select = openForResult(detail, ProductSelectActivity.class);
		assertEquals(category, mRequest.intent.getIntExtra("category", 0));
		return select;
	}

	/**
	 * Takes the next for-result intent from the starting screen, checks its target class and
	 * builds that activity with setup. The request stays in mRequest for later checks.
	 */
	private <T extends Activity> T openForResult(Activity from, Class<T> target) {
		mRequest = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(target.getName(), mRequest.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(target, mRequest.intent).setup().get();
		idle();
		return activity;
	}
}
