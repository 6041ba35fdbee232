/*
 * Payment screen for one order. loadLayout reads the order from the launching intent, and
 * processLogic shows its bill code and amount with WeChat preselected. Tapping pay sends a single
 * Pay for the whole order amount with the chosen way. On a success callback the screen opens
 * MOrderActivity with CLEAR_TOP and closes itself, whether or not handleResult reported a problem.
 */
package com.zaltadex.shop.car.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Pay;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.ui.MOrderActivity;
import com.zaltadex.shop.other.util.Constants;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单支付：选择微信或支付宝，按订单金额付款，之后进入我的订单
 */
public class PaySelectActivity extends BaseTopActivity {

	private OrderModel order;
	private OrderService orderService;
	private TextView order_num;
	private TextView order_price;
	private RadioGroup pay_rg;
	private Button button_pay;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_pay_select);
		// The launching intent must carry the order as a Serializable extra named "order"; it is
		// used later without a null check.
		order = (OrderModel) getIntent().getSerializableExtra("order");
		orderService = ServiceFactory.getOrderService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单支付");
		order_num = (TextView) findViewById(R.id.order_num);
		order_price = (TextView) findViewById(R.id.order_price);
		pay_rg = (RadioGroup) findViewById(R.id.pay_rg);
		button_pay = (Button) findViewById(R.id.button_pay);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		button_pay.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_pay:
			// Any checked id other than pay_wechat, including none (-1), selects Alipay;
			// processLogic preselects WeChat.
			String payway = pay_rg.getCheckedRadioButtonId() == R.id.pay_wechat ? Constants.PAY_WECHAT
					: Constants.PAY_ALIPAY;
			List<Pay> lstpay = new ArrayList<Pay>();
			// One payment covers the whole order amount: an order of 104.00 becomes a single Pay
			// with the chosen way and "104.00".
			lstpay.add(new Pay(payway, order.getAmount()));
			progressShow("支付中", false);
			// The order id, not the bill code shown to the user, identifies the order to the
			// service.
			orderService.payOrder(order.getOrderid(), lstpay,
					new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {
						@Override
						public void onSuccess(BaseResponse<Object> result) {
							// An unpaid answer is shown by handleResult; either way the order is
							// followed up in my orders.
							if (!handleResult(result)) {
								ToastUtil.showMessage(mContext, "支付成功");
							}
							Intent intent = new Intent(mContext, MOrderActivity.class);
							// With CLEAR_TOP, an MOrderActivity already in the task comes to the
							// front and the screens above it close, so back does not return here.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
							// The base handler's onSuccess still runs after the new screen is
							// started and this one is finishing.
							super.onSuccess(result);
						}
					});
			break;
		}
	}

	@Override
	protected void processLogic() {
		// The bill code is shown to the user, while payOrder is sent getOrderid.
		order_num.setText("订单号：" + order.getBillcode());
		order_price.setText("￥" + order.getAmount());
		// Preselecting WeChat means a radio button is always checked when the user first sees the
		// screen.
		pay_rg.check(R.id.pay_wechat);
	}

}
