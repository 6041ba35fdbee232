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

	private static final int REQUEST_COMMENT = 1;

	private String mOrderID;
	private OrderModel mOrder;
	private OrderService mOrderService;

	private TextView mOrderNum, mOrderTime, mOrderStatus;
	private TextView mConsignee, mPhone, mAddress, mPickupTime;
	private TextView mFreight, mPrice, mInvoice, mAttach;
	private LinearLayout mProductList, mMessageList;
	private Button mButtonCancel, mButtonConfirm, mButtonPay, mButtonShadow;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order_detail);
		mOrderID = getIntent().getStringExtra("orderID");
		mOrderService = ServiceFactory.getOrderService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单详情");
		mOrderNum = (TextView) findViewById(R.id.order_num);
		mOrderTime = (TextView) findViewById(R.id.order_time);
		mOrderStatus = (TextView) findViewById(R.id.order_status);
		mConsignee = (TextView) findViewById(R.id.order_consignee);
		mPhone = (TextView) findViewById(R.id.order_phone);
		mAddress = (TextView) findViewById(R.id.order_address);
		mPickupTime = (TextView) findViewById(R.id.order_pickuptime);
		mFreight = (TextView) findViewById(R.id.order_freight);
		mPrice = (TextView) findViewById(R.id.order_price);
		mInvoice = (TextView) findViewById(R.id.order_invoice);
		mAttach = (TextView) findViewById(R.id.order_attach);
		mProductList = (LinearLayout) findViewById(R.id.product_list);
		mMessageList = (LinearLayout) findViewById(R.id.message_list);
		mButtonCancel = (Button) findViewById(R.id.button_cancel);
		mButtonConfirm = (Button) findViewById(R.id.button_confirm);
		mButtonPay = (Button) findViewById(R.id.button_pay);
		mButtonShadow = (Button) findViewById(R.id.button_shadow);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		mButtonCancel.setOnClickListener(this);
		mButtonConfirm.setOnClickListener(this);
		mButtonPay.setOnClickListener(this);
		mButtonShadow.setOnClickListener(this);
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
			mOrderService.cancelOrder(mOrderID, new ActionHandler("订单已取消"));
			break;
		case R.id.button_confirm:
			progressShow("提交中", false);
			mOrderService.confirmOrder(mOrderID, new ActionHandler("已确认收货"));
			break;
		case R.id.button_pay:
			intent = new Intent(mContext, PaySelectActivity.class);
			intent.putExtra("order", mOrder);
			startActivity(intent);
			break;
		case R.id.button_shadow:
			intent = new Intent(mContext, OrderShadowActivity.class);
			intent.putExtra("orderID", mOrderID);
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
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void loadOrder() {
		mOrderService.queryOrder(mOrderID, CacheUserData.readMemberID(mContext),
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<OrderModel>>(errorHandler) {
					@Override
					public void onSuccess(BaseResponse<OrderModel> result) {
						if (!handleResult(result) && result != null && result.getData() != null) {
							mOrder = result.getData();
							showOrder();
						}
						super.onSuccess(result);
					}
				});
	}

	/** 取消或确认收货成功后提示并刷新订单 */
	private class ActionHandler extends DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>> {
		private String mMessage;

		ActionHandler(String message) {
			super(errorHandler);
			mMessage = message;
		}

		@Override
		public void onSuccess(BaseResponse<Object> result) {
			if (!handleResult(result)) {
				ToastUtil.showMessage(mContext, mMessage);
				loadOrder();
			}
			super.onSuccess(result);
		}
	}

	private void showOrder() {
		mOrderNum.setText("订单号：" + mOrder.getBillcode());
		mOrderTime.setText("下单时间：" + DateUtil.getDateFot2(mOrder.getOrdertime()));
		mOrderStatus.setText("订单状态：" + OrderModel.messageWithStatus(mOrder.getOrderstate()));
		mConsignee.setText("收货人：" + mOrder.getConsignee());
		mPhone.setText("电话：" + mOrder.getPhone());
		mAddress.setText("地址：" + mOrder.getAddress());
		mPickupTime.setText((mOrder.isIsselfpickup() ? "自提时间：" : "配送时间：") + mOrder.getPickuptime());
		mFreight.setText("运费：￥" + mOrder.getFreight());
		mPrice.setText("合计：￥" + mOrder.getAmount());
		if (mOrder.isIsinvoice() && mOrder.getInvoice() != null) {
			mInvoice.setText("发票：" + mOrder.getInvoice().getTitle() + " " + mOrder.getInvoice().getContent());
		} else {
			mInvoice.setText("发票：不开发票");
		}
		StringBuilder attach = new StringBuilder("附加：");
		Attachorder attachorder = mOrder.getAttachorder();
		if (attachorder != null) {
			attach.append("餐具").append(attachorder.getTablewarecount()).append("份 蜡烛")
					.append(attachorder.getCandlecount()).append("支");
			if (Boolean.TRUE.equals(attachorder.getIsbirthdayhat())) {
				attach.append(" 生日帽");
			}
		}
		if (StringUtil.isNotEmpty(mOrder.getCustomdesc())) {
			attach.append(" 定制语：").append(mOrder.getCustomdesc());
		}
		if (StringUtil.isNotEmpty(mOrder.getOrderdesc())) {
			attach.append(" 备注：").append(mOrder.getOrderdesc());
		}
		mAttach.setText(attach.toString());

		mProductList.removeAllViews();
		if (mOrder.getListsuborder() != null) {
			for (Suborder suborder : mOrder.getListsuborder()) {
				mProductList.addView(createProductView(suborder));
			}
		}
		mMessageList.removeAllViews();
		if (mOrder.getOrdermessagelist() != null) {
			for (OrderMessage message : mOrder.getOrdermessagelist()) {
				View messageView = View.inflate(mContext, R.layout.adapter_order_message, null);
				((TextView) messageView.findViewById(R.id.message_content)).setText(message.getAskdesc());
				((TextView) messageView.findViewById(R.id.message_time)).setText(message.getAsktime());
				mMessageList.addView(messageView);
			}
		}
		mButtonCancel.setVisibility(Boolean.TRUE.equals(mOrder.getIscancelbtn()) ? View.VISIBLE : View.GONE);
		mButtonConfirm.setVisibility(Boolean.TRUE.equals(mOrder.getIsconfirmshiped()) ? View.VISIBLE : View.GONE);
		mButtonPay.setVisibility(Boolean.TRUE.equals(mOrder.getIspaybtn()) ? View.VISIBLE : View.GONE);
	}

	private View createProductView(final Suborder suborder) {
		View itemView = View.inflate(mContext, R.layout.adapter_order_item, null);
		ImageView product_pic = (ImageView) itemView.findViewById(R.id.product_pic);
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
		if (Boolean.TRUE.equals(suborder.getIscommentbtn())) {
			category = CommentEditActivity.FROM_EDIT;
			commentButton.setText("评价");
		} else if (Boolean.TRUE.equals(suborder.getIshadcommented())) {
			category = CommentEditActivity.FROM_SCAN;
			commentButton.setText("查看评价");
		} else {
			commentButton.setVisibility(View.GONE);
			return itemView;
		}
		commentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommentEditActivity.class);
				intent.putExtra("category", category);
				intent.putExtra("productModel", suborder);
				intent.putExtra("recid", suborder.getRecid());
				startActivityForResult(intent, REQUEST_COMMENT);
			}
		});
		return itemView;
	}

}
