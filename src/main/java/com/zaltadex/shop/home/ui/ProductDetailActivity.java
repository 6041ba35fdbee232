/*
 * Product detail screen keyed by the "recid" extra. loadDetail fetches the detail with the cached
 * member id, and showDetail fills in pictures, prices, taste, scene, labels, activity text, the
 * comment summary and the favourite state. Taps other than back do nothing until a detail has
 * loaded. Cart and buy both open ProductSelectActivity for a result. Favouriting needs a member id
 * and changes the local flag only after the service accepts. Sharing lets the user pick a
 * platform, and the chosen BaseShare is kept so a Weibo reply arriving through onNewIntent reaches
 * it.
 */
package com.zaltadex.shop.home.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.Price;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.login.ui.LoginActivity;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.libs.share.BaseShare;
import com.zaltadex.shop.other.libs.share.IShareListener;
import com.zaltadex.shop.other.libs.share.PlatForm;
import com.zaltadex.shop.other.libs.share.ShareFactory;
import com.zaltadex.shop.other.libs.share.ShareManager;
import com.zaltadex.shop.other.libs.share.model.ShareMessage;
import com.zaltadex.shop.other.libs.share.platform.SinaWeiBoShare;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.util.DialogUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情：图片、价格、口味、场景、标签、详情；加入购物车、立即购买、评价、咨询、收藏和分享
 */
public class ProductDetailActivity extends BaseTopActivity {

	/**
	 * Request code for ProductSelectActivity; onActivityResult treats result code 1 for it as the
	 * item having gone into the cart.
	 */
	public static final int REQUEST_SELECT = 1;

	/**
	 * Product id from the launching intent. It is used for loading, favourites, comments,
	 * questions and the share link.
	 */
	private String recid;
	/**
	 * Null until the first successful load; onClickEvent ignores every tap except back while it is
	 * null.
	 */
	private ProductDetail productDetail;
	private ProductService productService;
	/**
	 * Platform object from the latest share, kept so onNewIntent can pass Weibo's reply to it;
	 * null before any share.
	 */
	private BaseShare baseShare;

	private LinearLayout detail_pic_ll;
	private TextView detail_name;
	private TextView detail_price;
	private TextView detail_prices;
	private TextView detail_taste;
	private TextView detail_scene;
	private TextView detail_label;
	private TextView detail_activity;
	private TextView detail_collect;
	private TextView detail_comment;
	private TextView detail_advisory;
	private TextView detail_detail;
	private Button button_car;
	private Button button_buy;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_product_detail);
		// getStringExtra gives null if the extra is absent, and that null is passed on to the
		// service unchanged.
		recid = getIntent().getStringExtra("recid");
		productService = ServiceFactory.getProductService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("商品详情");
		topbarView.setLeftImage(R.drawable.return_arrow);
		topbarView.setRightTV("分享");
		detail_pic_ll = (LinearLayout) findViewById(R.id.detail_pic_ll);
		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_price = (TextView) findViewById(R.id.detail_price);
		detail_prices = (TextView) findViewById(R.id.detail_prices);
		detail_taste = (TextView) findViewById(R.id.detail_taste);
		detail_scene = (TextView) findViewById(R.id.detail_scene);
		detail_label = (TextView) findViewById(R.id.detail_label);
		detail_activity = (TextView) findViewById(R.id.detail_activity);
		detail_collect = (TextView) findViewById(R.id.detail_collect);
		detail_comment = (TextView) findViewById(R.id.detail_comment);
		detail_advisory = (TextView) findViewById(R.id.detail_advisory);
		detail_detail = (TextView) findViewById(R.id.detail_detail);
		button_car = (Button) findViewById(R.id.button_car);
		button_buy = (Button) findViewById(R.id.button_buy);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightClickListener(this);
		detail_collect.setOnClickListener(this);
		detail_comment.setOnClickListener(this);
		detail_advisory.setOnClickListener(this);
		button_car.setOnClickListener(this);
		button_buy.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		// Back is handled before the loaded-detail check, so it works even while loading or after
		// a failed load.
		if (v.getId() == R.id.topbar_left) {
			this.finish();
			return;
		}
		// Everything else works on the loaded detail.
		if (productDetail == null) {
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.topbar_right:
			share();
			break;
		case R.id.button_car:
		case R.id.button_buy:
			intent = new Intent(mContext, ProductSelectActivity.class);
			// The whole loaded detail is passed in the intent, so the next screen shows the same
			// data without fetching it again.
			intent.putExtra("productDetail", productDetail);
			// The category tells ProductSelectActivity which button opened it; both buttons use
			// the same request code.
			intent.putExtra("category", v.getId() == R.id.button_buy ? ProductSelectActivity.FROM_BUY
					: ProductSelectActivity.FROM_CART);
			startActivityForResult(intent, REQUEST_SELECT);
			break;
		case R.id.detail_comment:
			intent = new Intent(mContext, CommentActivity.class);
			// The keys are spelled "prodcutID", "prodcutName" and "prodcutUrl", and the receiving
			// screen has to read exactly these spellings.
			intent.putExtra("prodcutID", recid);
			intent.putExtra("prodcutName", productDetail.getName());
			intent.putExtra("prodcutUrl", productDetail.getPicurl());
			startActivity(intent);
			break;
		case R.id.detail_advisory:
			intent = new Intent(mContext, AdvisoryActivity.class);
			intent.putExtra("productId", recid);
			startActivity(intent);
			break;
		case R.id.detail_collect:
			String memberID = CacheUserData.readMemberID(mContext);
			// A missing member id counts as not logged in. The login screen is opened for a
			// result, and onActivityResult reloads the detail when login answers
			// RESULT_FIRST_USER.
			if (StringUtil.isEmpty(memberID)) {
				ToastUtil.showMessage(mContext, "请先登录");
				startActivityForResult(new Intent(mContext, LoginActivity.class), Constants.REQUEST_LOGIN);
			} else if (Boolean.TRUE.equals(productDetail.getIscollect())) {
				// deleteCollect takes the member id first and the product id second, while
				// insertCollect below takes them the other way round.
				productService.deleteCollect(memberID, recid, collectHandler(false));
			} else {
				productService.insertCollect(recid, memberID, collectHandler(true));
			}
			break;
		}
	}

	@Override
	protected void processLogic() {
		loadDetail();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_FIRST_USER answer to the login request triggers a reload; any other code,
		// such as a cancel, leaves the screen as it is.
		if (requestCode == Constants.REQUEST_LOGIN && resultCode == RESULT_FIRST_USER) {
			// Reloaded with the member id, so the favourite state is the member's.
			loadDetail();
		} else if (requestCode == REQUEST_SELECT && resultCode == 1) {
			// Only result code 1 shows the added-to-cart message; other answers from the select
			// screen, including the buy path, show nothing here.
			ToastUtil.showMessage(mContext, "已加入购物车");
		}
		// super still runs for every request, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadDetail() {
		// progressHide is called in onHandleFinal rather than in onSuccess, so hiding the progress
		// does not depend on the success path.
		progressShow("加载中，请稍候", false);
		// The member id is sent along so the returned favourite flag belongs to the current
		// member.
		productService.getProductDetail(recid, CacheUserData.readMemberID(mContext),
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<ProductDetail>>(errorHandler) {
					@Override
					public void onSuccess(BaseResponse<ProductDetail> result) {
						// Only a result that handleResult does not flag and that has data replaces
						// productDetail; otherwise the previous detail, possibly null, stays in
						// place.
						if (!handleResult(result) && result != null && result.getData() != null) {
							productDetail = result.getData();
							showDetail();
						}
						super.onSuccess(result);
					}

					@Override
					public void onHandleFinal() {
						progressHide();
						super.onHandleFinal();
					}
				});
	}

	private void showDetail() {
		List<String> pictures = productDetail.getLstpicurl();
		// With no picture list, the strip still gets one image view, which shows the main picture.
		if (pictures == null || pictures.isEmpty()) {
			pictures = new ArrayList<String>();
			pictures.add(productDetail.getPicurl());
		}
		// Clearing first keeps a reload, for example after login, from adding a second set of
		// pictures.
		detail_pic_ll.removeAllViews();
		// Each image view is made as wide as the screen.
		int width = getResources().getDisplayMetrics().widthPixels;
		for (String picture : pictures) {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The placeholder stays until the loader puts the fetched picture into the same view.
			imageView.setImageResource(R.drawable.default_product_detail);
			detail_pic_ll.addView(imageView, new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// Stored picture paths become full URLs through Configuration before loading.
			imageLoader.displayImage(Configuration.getImageUrl(mContext, picture), imageView, defaultOptions);
		}
		detail_name.setText(productDetail.getName());
		detail_price.setText("￥ " + productDetail.getPrice());
		// 每个尺寸一段，如 "2磅 ￥104.00"
		StringBuilder prices = new StringBuilder();
		// A null price list leaves the line empty rather than throwing.
		if (productDetail.getLstprice() != null) {
			for (Price price : productDetail.getLstprice()) {
				// Every entry uses the product's single measure unit with the entry's own measure
				// value and price.
				prices.append(price.getMeasurevalue()).append(productDetail.getMeasure()).append(" ￥")
						.append(price.getPrice()).append("  ");
			}
		}
		// trim removes the two trailing spaces after the last entry.
		detail_prices.setText(prices.toString().trim());
		detail_taste.setText("口味：" + productDetail.getTaste());
		detail_scene.setText("适用场景：" + productDetail.getSence());
		StringBuilder labels = new StringBuilder();
		if (productDetail.getLstlable() != null) {
			for (String label : productDetail.getLstlable()) {
				labels.append(label).append(" ");
			}
		}
		// trim removes the space after the last label; a null label list gives empty text.
		detail_label.setText(labels.toString().trim());
		detail_activity.setText(productDetail.getActivitydesc());
		// The activity line is hidden when its text is null or empty, so no blank row shows.
		detail_activity.setVisibility(StringUtil.isEmpty(productDetail.getActivitydesc()) ? View.GONE : View.VISIBLE);
		// A null comment count or score is shown as 0 instead of the word null.
		detail_comment.setText("评价(" + (productDetail.getCommentcount() == null ? 0 : productDetail.getCommentcount())
				+ ")  评分 " + (productDetail.getScore() == null ? 0 : productDetail.getScore()));
		detail_detail.setText(productDetail.getDetail());
		// Sets the favourite button from the freshly loaded flag.
		showCollect();
		// The shared picture is loaded small (WeChat takes thumbnails up to 32 KB) for a later share.
		ShareManager.bitmap = null;
		// Because of the reset above, a product with no shared picture, or one whose load fails,
		// leaves no bitmap from an earlier product to be shared.
		if (!StringUtil.isEmpty(productDetail.getSharedpicurl())) {
			imageLoader.loadImage(Configuration.getImageUrl(mContext, productDetail.getSharedpicurl()),
					new ImageSize(100, 100), defaultOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// This arrives asynchronously, so a share started before it completes
							// finds the bitmap still null.
							ShareManager.bitmap = loadedImage;
						}
					});
		}
	}

	private void showCollect() {
		// A null flag counts as not collected.
		boolean collected = Boolean.TRUE.equals(productDetail.getIscollect());
		detail_collect.setSelected(collected);
		detail_collect.setText(collected ? "已收藏" : "收藏");
	}

	/**
	 * Builds the callback for an insert (collect true) or a delete (collect false). When
	 * handleResult reports no problem, the local flag is set to match, so the button changes
	 * without reloading the detail.
	 */
	private DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>> collectHandler(final boolean collect) {
		return new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				if (!handleResult(result)) {
					productDetail.setIscollect(collect);
					showCollect();
					ToastUtil.showMessage(mContext, collect ? "收藏成功" : "已取消收藏");
				}
				super.onSuccess(result);
			}
		};
	}

	/** Weibo answers a share by starting this screen again; its answer goes to that share. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only a share that went through Weibo handles this intent; for other platforms, or before
		// any share, only super runs.
		if (baseShare instanceof SinaWeiBoShare) {
			((SinaWeiBoShare) baseShare).handleWeiboResponse(intent);
		}
	}

	/**
	 * 选择分享平台，分享商品链接
	 */
	private void share() {
		// The item labels are built in the same order as this list, so the clicked index picks the
		// matching platform; final lets the dialog callback read it.
		final List<PlatForm> platforms = ShareManager.getPlatforms();
		List<String> items = new ArrayList<String>();
		for (PlatForm platForm : platforms) {
			items.add(platForm.getTitle());
		}
		showAlert(mContext, "分享到", items, new DialogUtil.OnDialogItemClickListener() {
			@Override
			public void onDialogItemClick(int item) {
				ShareMessage shareMessage = new ShareMessage();
				// The product's name and detail text become the title and description of the
				// share.
				shareMessage.setTitle(productDetail.getName());
				shareMessage.setDescription(productDetail.getDetail());
				// The share link is the configured base URL with the product id appended.
				shareMessage.setUrl(Configuration.getProductDetailShareUrl(mContext) + recid);
				shareMessage.setWxType("webpage");
				// Each share creates a new platform object that replaces the previous one in
				// baseShare, and init runs before share.
				baseShare = ShareFactory.getSharePlatform(mContext, platforms.get(item).getType());
				baseShare.init();
				baseShare.share(shareMessage, new IShareListener() {
					@Override
					public void onSuccess() {
						ToastUtil.showMessage(mContext, "分享成功");
					}

					@Override
					public void onFail(String errorMsg) {
						// A null or empty error message falls back to the plain failure text.
						ToastUtil.showMessage(mContext, StringUtil.isEmpty(errorMsg) ? "分享失败" : "分享失败：" + errorMsg);
					}

					@Override
					public void onCancle() {
						ToastUtil.showMessage(mContext, "分享已取消");
					}
				});
			}
		}, null);
	}
}
