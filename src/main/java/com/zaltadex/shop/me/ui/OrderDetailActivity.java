/*
 * Loads one order, named by the orderID extra, for the cached member and renders it: header,
 * delivery, price, invoice and extras text, one row per sub-order and one per message. Flags in
 * the loaded order show or hide the cancel, confirm-receipt and pay buttons, and decide whether
 * each item row offers a review to write or to view. Cancel and confirm call OrderService, then
 * reload through ActionHandler. Pay and tracking open other screens, and a finished review reloads
 * through onActivityResult. loadOrder is the only path that replaces the order field, and
 * showOrder redraws every view from it.
 */
package com.zaltadex.shop.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Attachorder;
import com.zaltadex.shop.car.model.OrderMessage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.car.ui.PaySelectActivity;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.util.DateUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * 订单详情：订单信息、商品、留言，以及订单允许的取消、确认收货、支付、跟踪和评价
 */
public class OrderDetailActivity extends BaseTopActivity {

	/**
	 * Request code for the review screen, which is launched from the item rows.
	 */
	private static final int REQUEST_COMMENT = 1;

	/**
	 * Read once in loadLayout and passed unchanged to every order call and to the tracking screen.
	 */
	private String orderID;
	/**
	 * Null until the first successful load, then replaced on each reload; the pay button hands
	 * this object to the payment screen.
	 */
	private OrderModel order;
	private OrderService orderService;

	private TextView order_num, order_time, order_status;
	private TextView order_consignee, order_phone, order_address, order_pickuptime;
	private TextView order_freight, order_price, order_invoice, order_attach;
	private LinearLayout product_list, message_list;
	private Button button_cancel, button_confirm, button_pay, button_shadow;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order_detail);
		orderID = getIntent().getStringExtra("orderID");
		orderService = ServiceFactory.getOrderService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单详情");
		order_num = (TextView) findViewById(R.id.order_num);
		order_time = (TextView) findViewById(R.id.order_time);
		order_status = (TextView) findViewById(R.id.order_status);
		order_consignee = (TextView) findViewById(R.id.order_consignee);
		order_phone = (TextView) findViewById(R.id.order_phone);
		order_address = (TextView) findViewById(R.id.order_address);
		order_pickuptime = (TextView) findViewById(R.id.order_pickuptime);
		order_freight = (TextView) findViewById(R.id.order_freight);
		order_price = (TextView) findViewById(R.id.order_price);
		order_invoice = (TextView) findViewById(R.id.order_invoice);
		order_attach = (TextView) findViewById(R.id.order_attach);
		product_list = (LinearLayout) findViewById(R.id.product_list);
		message_list = (LinearLayout) findViewById(R.id.message_list);
		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_confirm = (Button) findViewById(R.id.button_confirm);
		button_pay = (Button) findViewById(R.id.button_pay);
		button_shadow = (Button) findViewById(R.id.button_shadow);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		button_cancel.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
		button_pay.setOnClickListener(this);
		button_shadow.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_cancel:
			progressShow("取消中", false);
			// Once the cancel succeeds, ActionHandler shows this text and reloads the order.
			orderService.cancelOrder(orderID, new ActionHandler("订单已取消"));
			break;
		case R.id.button_confirm:
			progressShow("提交中", false);
			orderService.confirmOrder(orderID, new ActionHandler("已确认收货"));
			break;
		case R.id.button_pay:
			intent = new Intent(mContext, PaySelectActivity.class);
			// The payment screen gets the whole loaded order, not just its id.
			intent.putExtra("order", order);
			startActivity(intent);
			break;
		case R.id.button_shadow:
			intent = new Intent(mContext, OrderShadowActivity.class);
			intent.putExtra("orderID", orderID);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void processLogic() {
		loadOrder();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A review written for an item changes its button, so the order is read again.
		if (requestCode == REQUEST_COMMENT && resultCode == 1) {
			loadOrder();
		}
		// Passed on for every request code, including the ones this screen ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadOrder() {
		// Queries by order id plus the member id read from the local cache.
		orderService.queryOrder(orderID, CacheUserData.readMemberID(mContext),
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<OrderModel>>(errorHandler) {
					@Override
					public void onSuccess(BaseResponse<OrderModel> result) {
						// The current view stays as it is unless handleResult returns false and a
						// non-null order came back.
						if (!handleResult(result) && result != null && result.getData() != null) {
							order = result.getData();
							showOrder();
						}
						// Called on every path, whether or not the order was redrawn.
						super.onSuccess(result);
					}
				});
	}

	/** 取消或确认收货成功后提示并刷新订单 */
	private class ActionHandler extends DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>> {
		/**
		 * Toast text for this one action.
		 */
		private String message;

		ActionHandler(String message) {
			// Uses the activity's errorHandler, the same one loadOrder passes to its callback.
			super(errorHandler);
			this.message = message;
		}

		@Override
		public void onSuccess(BaseResponse<Object> result) {
			if (!handleResult(result)) {
				ToastUtil.showMessage(mContext, message);
				// Reloading picks up the new status and button flags, so the button for the action
				// just taken disappears if the order no longer allows it.
				loadOrder();
			}
			super.onSuccess(result);
		}
	}

	/**
	 * Overwrites every field and rebuilds both lists, so it can run again after each reload
	 * without leftovers.
	 */
	private void showOrder() {
		order_num.setText("订单号：" + order.getBillcode());
		order_time.setText("下单时间：" + DateUtil.getDateFot2(order.getOrdertime()));
		order_status.setText("订单状态：" + OrderModel.messageWithStatus(order.getOrderstate()));
		order_consignee.setText("收货人：" + order.getConsignee());
		order_phone.setText("电话：" + order.getPhone());
		order_address.setText("地址：" + order.getAddress());
		// A self-pickup order labels the time as pickup time; any other order labels it as
		// delivery time.
		order_pickuptime.setText((order.isIsselfpickup() ? "自提时间：" : "配送时间：") + order.getPickuptime());
		order_freight.setText("运费：￥" + order.getFreight());
		order_price.setText("合计：￥" + order.getAmount());
		// Invoice details appear only when isinvoice is set and an invoice object exists;
		// otherwise the no-invoice text is shown.
		if (order.isIsinvoice() && order.getInvoice() != null) {
			order_invoice.setText("发票：" + order.getInvoice().getTitle() + " " + order.getInvoice().getContent());
		} else {
			order_invoice.setText("发票：不开发票");
		}
		// Example: tableware 2, candles 5, birthday hat TRUE and custom note "A" give "附加：餐具2份
		// 蜡烛5支 生日帽 定制语：A". With no attachorder and both notes failing isNotEmpty, only the prefix
		// remains.
		StringBuilder attach = new StringBuilder("附加：");
		Attachorder attachorder = order.getAttachorder();
		if (attachorder != null) {
			attach.append("餐具").append(attachorder.getTablewarecount()).append("份 蜡烛")
					.append(attachorder.getCandlecount()).append("支");
			// Boolean.TRUE.equals treats a null flag as false, so a missing value leaves out the
			// hat.
			if (Boolean.TRUE.equals(attachorder.getIsbirthdayhat())) {
				attach.append(" 生日帽");
			}
		}
		if (StringUtil.isNotEmpty(order.getCustomdesc())) {
			attach.append(" 定制语：").append(order.getCustomdesc());
		}
		if (StringUtil.isNotEmpty(order.getOrderdesc())) {
			attach.append(" 备注：").append(order.getOrderdesc());
		}
		order_attach.setText(attach.toString());

		// Cleared first so that a reload does not append a second copy of the rows.
		product_list.removeAllViews();
		if (order.getListsuborder() != null) {
			for (Suborder suborder : order.getListsuborder()) {
				product_list.addView(createProductView(suborder));
			}
		}
		message_list.removeAllViews();
		if (order.getOrdermessagelist() != null) {
			for (OrderMessage message : order.getOrdermessagelist()) {
				View messageView = View.inflate(mContext, R.layout.adapter_order_message, null);
				((TextView) messageView.findViewById(R.id.message_content)).setText(message.getAskdesc());
				((TextView) messageView.findViewById(R.id.message_time)).setText(message.getAsktime());
				message_list.addView(messageView);
			}
		}
		// A null or false flag hides the button.
		button_cancel.setVisibility(Boolean.TRUE.equals(order.getIscancelbtn()) ? View.VISIBLE : View.GONE);
		button_confirm.setVisibility(Boolean.TRUE.equals(order.getIsconfirmshiped()) ? View.VISIBLE : View.GONE);
		button_pay.setVisibility(Boolean.TRUE.equals(order.getIspaybtn()) ? View.VISIBLE : View.GONE);
	}

	private View createProductView(final Suborder suborder) {
		View itemView = View.inflate(mContext, R.layout.adapter_order_item, null);
		ImageView product_pic = (ImageView) itemView.findViewById(R.id.product_pic);
		// The placeholder shows until the loader delivers the product image.
		product_pic.setImageResource(R.drawable.pic_thumb);
		imageLoader.displayImage(Configuration.getImageUrl(mContext, suborder.getProductUrl()), product_pic,
				defaultOptions);
		((TextView) itemView.findViewById(R.id.product_price)).setText("￥ " + suborder.getUnitprice());
		((TextView) itemView.findViewById(R.id.product_name)).setText(suborder.getProductname());
		((TextView) itemView.findViewById(R.id.product_count)).setText(suborder.getCount() + "个");
		((TextView) itemView.findViewById(R.id.product_size)).setText(suborder.getMessurevalue() + suborder.getMessure());
		Button commentButton = (Button) itemView.findViewById(R.id.button_comment);
		// A received item not yet reviewed can be reviewed; a reviewed one shows its review read-only.
		final int category;
		// If both flags are TRUE, the write-review branch wins.
		if (Boolean.TRUE.equals(suborder.getIscommentbtn())) {
			category = CommentEditActivity.FROM_EDIT;
			commentButton.setText("评价");
		} else if (Boolean.TRUE.equals(suborder.getIshadcommented())) {
			category = CommentEditActivity.FROM_SCAN;
			commentButton.setText("查看评价");
		} else {
			commentButton.setVisibility(View.GONE);
			// The button is hidden and no listener is set.
			return itemView;
		}
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommentEditActivity.class);
				// category tells CommentEditActivity whether to open for editing or for read-only
				// viewing.
				intent.putExtra("category", category);
				intent.putExtra("productModel", suborder);
				intent.putExtra("recid", suborder.getRecid());
				// Started for a result so that a saved review returns with REQUEST_COMMENT and can
				// trigger a reload.
				startActivityForResult(intent, REQUEST_COMMENT);
			}
		});
		return itemView;
	}

}
