/*
 * Shows the status history of the order named by the orderID extra and lets the user post a
 * reminder message on it. processLogic binds the adapter to statusList and queries the statuses
 * once. The hurry button sends the typed text, with the cached member id, through
 * OrderService.sayOrder.
 */
package com.zaltadex.shop.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.adapter.OrderStausAdapter;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪：订单状态的时间线，以及留言催单
 */
public class OrderShadowActivity extends BaseTopActivity {

	private String orderID;
	private OrderService orderService;
	/**
	 * Backs statusAdapter, which holds this list, so it is only cleared and refilled, never
	 * replaced.
	 */
	private List<OrderStatus> statusList;
	private OrderStausAdapter statusAdapter;
	private ListView status_list;
	private EditText hurry_content;
	private Button button_hurry;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order_shadow);
		orderID = getIntent().getStringExtra("orderID");
		orderService = ServiceFactory.getOrderService(mContext);
		statusList = new ArrayList<OrderStatus>();
		statusAdapter = new OrderStausAdapter(mContext, statusList);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单跟踪");
		status_list = (ListView) findViewById(R.id.status_list);
		hurry_content = (EditText) findViewById(R.id.hurry_content);
		button_hurry = (Button) findViewById(R.id.button_hurry);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		button_hurry.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_hurry:
			progressShow("提交中", false);
			// The text is sent exactly as typed, with no trimming here.
			orderService.sayOrder(orderID, CacheUserData.readMemberID(mContext),
					hurry_content.getText().toString(),
					new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {
						@Override
						public void onSuccess(BaseResponse<Object> result) {
							if (!handleResult(result)) {
								ToastUtil.showMessage(mContext, "催单成功");
								// Cleared only after a success, so a failed send keeps the text
								// for another try.
								hurry_content.setText("");
							}
							super.onSuccess(result);
						}
					});
			break;
		}
	}

	@Override
	protected void processLogic() {
		status_list.setAdapter(statusAdapter);
		orderService.queryOrderStatus(orderID,
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<OrderStatus>>>(errorHandler) {
					@Override
					public void onSuccess(BaseResponse<List<OrderStatus>> result) {
						// When handleResult returns true or the result is null, the shown list
						// stays as it was.
						if (!handleResult(result) && result != null) {
							// Cleared even when data is null, so a response with no data leaves an
							// empty timeline.
							statusList.clear();
							if (result.getData() != null) {
								statusList.addAll(result.getData());
							}
							statusAdapter.notifyDataSetChanged();
						}
						// Called on every path, whether or not the list changed.
						super.onSuccess(result);
					}
				});
	}

}
