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

	private String mOrderID;
	private OrderService mOrderService;
	private List<OrderStatus> mStatusList;
	private OrderStausAdapter mStatusAdapter;
	private ListView mStatusListView;
	private EditText mHurryContent;
	private Button mButtonHurry;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order_shadow);
		mOrderID = getIntent().getStringExtra("orderID");
		mOrderService = ServiceFactory.getOrderService(mContext);
		mStatusList = new ArrayList<OrderStatus>();
		mStatusAdapter = new OrderStausAdapter(mContext, mStatusList);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单跟踪");
		mStatusListView = (ListView) findViewById(R.id.status_list);
		mHurryContent = (EditText) findViewById(R.id.hurry_content);
		mButtonHurry = (Button) findViewById(R.id.button_hurry);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		mButtonHurry.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_hurry:
			progressShow("提交中", false);
			mOrderService.sayOrder(mOrderID, CacheUserData.readMemberID(mContext),
					mHurryContent.getText().toString(),
					new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {
						@Override
						public void onSuccess(BaseResponse<Object> result) {
							if (!handleResult(result)) {
								ToastUtil.showMessage(mContext, "催单成功");
								mHurryContent.setText("");
							}
							super.onSuccess(result);
						}
					});
			break;
		}
	}

	@Override
	protected void processLogic() {
		mStatusListView.setAdapter(mStatusAdapter);
		mOrderService.queryOrderStatus(mOrderID,
				new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<OrderStatus>>>(errorHandler) {
					@Override
					public void onSuccess(BaseResponse<List<OrderStatus>> result) {
						if (!handleResult(result) && result != null) {
							mStatusList.clear();
							if (result.getData() != null) {
								mStatusList.addAll(result.getData());
							}
							mStatusAdapter.notifyDataSetChanged();
						}
						super.onSuccess(result);
					}
				});
	}

}
