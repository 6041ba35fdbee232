/*
 * Shows the member's orders in a list backed by orderList, which orderAdapter displays; the back
 * arrow is the only click handled.
 */
package com.zaltadex.shop.me.ui;

import android.view.View;
import android.widget.ListView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.adapter.OrderAdapter;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class MOrderActivity extends BaseTopActivity{

	private ListView order_list;
	private OrderAdapter orderAdapter;
	/**
	 * Created once in loadLayout and only cleared and refilled afterwards, so the adapter built on
	 * it stays valid.
	 */
	private List<OrderModel> orderList;

	private OrderService orderService;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order);
		orderService = ServiceFactory.getOrderService(mContext);
		orderList  = new ArrayList<OrderModel>();
		orderAdapter = new OrderAdapter(mContext, orderList);

	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("我的订单");
		order_list = (ListView) findViewById(R.id.order_list);



	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);

	}

	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.topbar_left:
			finish();
			break;
		}
	}


	@Override
	protected void processLogic() {
		// Rows appear once the onStart query fills orderList.
		order_list.setAdapter(orderAdapter);

	}

	@Override
	protected void onStart() {
		//每次启动activity加载订单信息,用于其他页面返回时重新加载
		orderService.queryAllOrder(CacheUserData.readMemberID(mContext), new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<OrderModel>>>(errorHandler){

			@Override
			public void onSuccess(BaseResponse<List<OrderModel>> result) {
				if(!handleResult(result)){
					// A null response keeps the old list. A response with null data empties it, so
					// the screen shows zero orders instead of stale ones.
					if(result!=null){
						orderList.clear();
						if(result.getData()!=null){
							orderList.addAll(result.getData());
						}
						// notifyDataSetChanged is needed because the list is changed in place
						// rather than handed to the adapter as a new list.
						orderAdapter.notifyDataSetChanged();
					}
				}
				super.onSuccess(result);
			}

		});
		super.onStart();
	}

}
