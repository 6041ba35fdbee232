/*
 * Lets the user pick a size and quantity for one product passed in the intent, then either starts
 * checkout or adds the item to the cart. processLogic lays the product's prices out as size
 * labels, two per row, and preselects the first one. Tapping a label moves the highlight and
 * changes selectPrice. Confirm uses selectPrice and the quantity text in buy_num. With FROM_BUY it
 * builds a one-item order for OrderConfirmActivity. Otherwise, depending on whether a member ID is
 * cached, it stores the item through carService without a callback or sends it to the server.
 * Either cart path returns result 1.
 */
package com.zaltadex.shop.home.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.service.CarService;
import com.zaltadex.shop.car.ui.OrderConfirmActivity;
import com.zaltadex.shop.home.model.Price;
import com.zaltadex.shop.home.model.ProductDetail;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSelectActivity extends ShopBaseActivity {
	
	private String memberID;
	
	/**
	 * How the picker was opened: FROM_CART, which is also the default when the intent has no
	 * "category" extra, or FROM_BUY. Confirm branches on it.
	 */
	private int category;
	private ProductDetail productDetail;
	/**
	 * The size currently highlighted. processLogic sets it to the first price, and each label tap
	 * replaces it. It stays null when the product has no prices.
	 */
	private Price selectPrice;
	
	private ImageView detail_pic;
	private TextView detail_name;
	private TextView detail_price;
	private TextView detail_size;
	private LinearLayout detail_price_ll;
	private ImageView icon_sub;
	private TextView buy_num;
	private ImageView icon_add;
	private Button button_confirm;
	public static final int FROM_CART = 1;
	public static final int FROM_BUY = 2;
	
	private CarService carService;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_product_select);
		memberID=CacheUserData.readMemberID(mContext);
		productDetail = (ProductDetail) getIntent().getSerializableExtra(
				"productDetail");
		category = getIntent().getIntExtra("category", FROM_CART);
		carService=ServiceFactory.getCarService(mContext);
	}

	@Override
	protected void findView() {
		detail_pic = (ImageView) findViewById(R.id.detail_pic);
		detail_name = (TextView) findViewById(R.id.detail_name);
		detail_price = (TextView) findViewById(R.id.detail_price);
		detail_size = (TextView) findViewById(R.id.detail_size);
		detail_price_ll = (LinearLayout) findViewById(R.id.detail_price_ll);
		icon_sub = (ImageView) findViewById(R.id.icon_sub);
		buy_num = (TextView) findViewById(R.id.buy_num);
		icon_add = (ImageView) findViewById(R.id.icon_add);
		button_confirm = (Button) findViewById(R.id.button_confirm);
	}

	@Override
	protected void setListener() {
		icon_sub.setOnClickListener(this);
		icon_add.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.icon_sub:
			// Decrement stops at 1, e.g. "1" gives 0, which is reset to 1. Increment has no upper
			// bound.
			int sub_num = Integer.parseInt(buy_num.getText().toString()) - 1;
			if (sub_num <= 0) {
				sub_num = 1;
			}
			buy_num.setText(sub_num + "");
			break;
		case R.id.icon_add:
			int add_num = Integer.parseInt(buy_num.getText().toString()) + 1;
			buy_num.setText(add_num + "");
			break;
		case R.id.button_confirm:
			// A product without any size has no price to take, so nothing is confirmed.
			if (productDetail != null && selectPrice != null) {
				if (category == FROM_BUY) {
					// finish() only asks for the activity to close, so the order below is still
					// built and OrderConfirmActivity is still started.
					finish();
					List<CarProductModel> productList = new ArrayList<CarProductModel>();
					CarProductModel carProductModel = new CarProductModel();
					carProductModel.setProductId(productDetail.getRecid());
					// selectPrice is set by processLogic when the product has at least one price.
					carProductModel.setPriceId(selectPrice.getRecid());
					carProductModel.setCount(Integer.parseInt(buy_num.getText()
							.toString())
							+ "");
					// Amount is unit price times quantity, e.g. price "12.5" and count 3 give
					// "37.5".
					carProductModel.setAmount(Float.parseFloat(selectPrice
							.getPrice())
							* Integer.parseInt(buy_num.getText().toString())
							+ "");
					carProductModel.setProductUrl(productDetail.getPicurl());
					carProductModel.setProductName(productDetail.getName());
					carProductModel.setSize(selectPrice.getMeasurevalue());
					carProductModel.setSizeUnit(productDetail.getMeasure());
					productList.add(carProductModel);
					Intent intent = new Intent(mContext,
							OrderConfirmActivity.class);
					intent.putExtra("productList",
							(Serializable) productList);
					startActivity(intent);
				} else {
					// With no cached member ID, the item is stored through the single-argument
					// insertProduct and the activity returns result 1 at once. With a member ID,
					// the request is sent through the callback overload below.
					if(StringUtil.isEmpty(memberID)){
						CarProductModel model=new CarProductModel();
						model.setProductId(productDetail.getRecid());
						model.setProductName(productDetail.getName());
						model.setPriceId(selectPrice.getRecid());
						model.setPrice(Float.parseFloat(selectPrice
								.getPrice())
								+ "");
						model.setCount(Integer.parseInt(buy_num.getText()
								.toString())
								+ "");
						model.setSize(selectPrice.getMeasurevalue());
						model.setSizeUnit(productDetail.getMeasure());
						model.setAmount(Float.parseFloat(selectPrice
								.getPrice())
								* Integer.parseInt(buy_num.getText().toString())
								+ "");
						carService.insertProduct(model);
						setResult(1);
						finish();
					}else{
						CarRequestModel carRequestModel=new CarRequestModel();
						carRequestModel.setProductId(productDetail.getRecid());
						carRequestModel.setPriceId(selectPrice.getRecid());
						carRequestModel.setCount(Integer.parseInt(buy_num.getText()
								.toString()));
						progressShow("加入中，请稍候", false);
						carService.insertProduct(memberID, carRequestModel,
								new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(
										errorHandler) {
									public void onSuccess(BaseResponse<Object> data) {
										// The result is set and the activity finished only when
										// handleResult returns false; otherwise the screen stays
										// open. In both cases onHandleFinal hides the progress
										// dialog.
										if (!handleResult(data)) {
											setResult(1);
											finish();
										}
										super.onSuccess(data);
									}

									public void onHandleFinal() {
										progressHide();
										super.onHandleFinal();
									}
								});
					}
				}
			}
			break;
		}
	}

	/**
	 * The label currently drawn as selected, kept so that a new pick can restore that label's
	 * plain background.
	 */
	private View previousView;

	@Override
	protected void processLogic() {
		// The default picture is shown first so the view has an image before displayImage loads
		// the product picture.
		detail_pic.setImageResource(R.drawable.default_select_size);
		imageLoader.displayImage(
				Configuration.getImageUrl(mContext, productDetail.getPicurl()),
				detail_pic, defaultOptions);
		detail_name.setText(productDetail.getName());
		List<Price> lstprice = productDetail.getLstprice();
		if (lstprice != null && lstprice.size() > 0) {
			// two sizes per row; the first one starts selected
			for (int i = 0; i < (lstprice.size() + 1) / 2; i++) {
				View view = View.inflate(mContext, R.layout.view_price, null);
				TextView price_left = (TextView) view
						.findViewById(R.id.price_left);
				TextView price_right = (TextView) view
						.findViewById(R.id.price_right);
				if (i * 2 < lstprice.size()) {
					final Price priceLeft = lstprice.get(i * 2);
					// True only for the first row's left label, which becomes the default
					// selection and fills in the price and size text.
					if (i * 2 == 0) {
						if (previousView != null) {
							previousView
									.setBackgroundResource(R.drawable.detail_select);
						}
						detail_price.setText("￥ " + priceLeft.getPrice());
						detail_size.setText(priceLeft.getMeasurevalue()
								+ productDetail.getMeasure());
						selectPrice = priceLeft;
						price_left
								.setBackgroundResource(R.drawable.detail_selected);
						previousView = price_left;
					}
					price_left.setText(priceLeft.getMeasurevalue()
							+ productDetail.getMeasure());
					price_left.setTag(priceLeft);
					// Both label listeners do the same steps: reset the old highlight, show the
					// tapped price and size, make it selectPrice and remember it as previousView.
					price_left.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (previousView != null) {
								previousView
										.setBackgroundResource(R.drawable.detail_select);
							}
							Price price = (Price) v.getTag();
							detail_price.setText("￥ " + price.getPrice());
							detail_size.setText(price.getMeasurevalue()
									+ productDetail.getMeasure());
							selectPrice = price;
							v.setBackgroundResource(R.drawable.detail_selected);
							previousView = v;
						}
					});
				} else {
					price_left.setVisibility(View.INVISIBLE);
				}

				if (i * 2 + 1 < lstprice.size()) {
					final Price priceRight = lstprice.get(i * 2 + 1);
					price_right.setText(priceRight.getMeasurevalue()
							+ productDetail.getMeasure());
					price_right.setTag(priceRight);
					price_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (previousView != null) {
								previousView
										.setBackgroundResource(R.drawable.detail_select);
							}
							Price price = (Price) v.getTag();
							detail_price.setText("￥ " + price.getPrice());
							detail_size.setText(price.getMeasurevalue()
									+ productDetail.getMeasure());
							selectPrice = price;
							v.setBackgroundResource(R.drawable.detail_selected);
							previousView = v;
						}
					});
				} else {
					price_right.setVisibility(View.INVISIBLE);
				}

				// Each row is appended below the earlier ones, so the sizes keep the order of
				// getLstprice().
				detail_price_ll.addView(view);
			}
		}
	}

}
