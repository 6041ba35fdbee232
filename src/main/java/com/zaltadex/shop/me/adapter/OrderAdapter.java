/*
 * Order history adapter. getView binds each OrderModel's number, formatted time, status text and
 * amount, and rebuilds a nested product list inside the row through setupProductList. Tapping the
 * row opens OrderDetailActivity, and the action button opens either the payment screen or order
 * tracking, depending on getIspaybtn.
 */
package com.zaltadex.shop.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.car.ui.PaySelectActivity;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.me.ui.OrderDetailActivity;
import com.zaltadex.shop.me.ui.OrderShadowActivity;
import com.zaltadex.shop.other.util.DateUtil;

import java.util.List;

public class OrderAdapter extends MBaseAdapter{

	private List<OrderModel> orderList;
	
	public OrderAdapter (Context context,List<OrderModel> list){
		super(context);
		this.orderList = list;
	}
	
	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final OrderModel orderModel = orderList.get(position);
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_morder, null);
			viewHolder.order_num = (TextView) convertView.findViewById(R.id.order_num);
			viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
			viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			viewHolder.order_list = (LinearLayout) convertView.findViewById(R.id.order_list);
			viewHolder.order_price = (TextView) convertView.findViewById(R.id.order_price);
			viewHolder.order_shadow = (TextView) convertView.findViewById(R.id.order_shadow);
			
			convertView.setTag(viewHolder);
		}
		// Every field, the product list and all listeners are rebound on each call, because the
		// row may be a recycled view of another order.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.order_num.setText(orderModel.getBillcode());
		holder.order_time.setText(DateUtil.getDateFot2(orderModel.getOrdertime()));
		holder.order_status.setText(OrderModel.messageWithStatus(orderModel.getOrderstate()));
		holder.order_price.setText(orderModel.getAmount());
		
		List<Suborder> listsuborder = orderModel.getListsuborder();
		setupProductList(holder.order_list,listsuborder);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent detailIntent = new Intent(mContext,OrderDetailActivity.class);
				detailIntent.putExtra("orderID", orderModel.getOrderid());
				mContext.startActivity(detailIntent);
			}
		});
		
		// The button label and target both depend on getIspaybtn: the payment screen receives the
		// whole order as an extra, while tracking gets only the order id.
		if (orderModel.getIspaybtn()) {
			holder.order_shadow.setText("立即支付");
			holder.order_shadow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent payIntent = new Intent(mContext,PaySelectActivity.class);
					// Passing the model as an extra compiles only because OrderModel is
					// Serializable or Parcelable.
					payIntent.putExtra("order", orderModel);
					mContext.startActivity(payIntent);
				}
			});
		}else {
			holder.order_shadow.setText("订单跟踪");
			holder.order_shadow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent shadowIntent = new Intent(mContext, OrderShadowActivity.class);
					shadowIntent.putExtra("orderID", orderModel.getOrderid());
					mContext.startActivity(shadowIntent);
				}
			});
			
		}
		
		return convertView;	
	}

	
	/**
	 * Builds one inflated product view per sub-order into order_list; an empty list leaves the
	 * container empty, and a null list throws NullPointerException in the loop.
	 */
	private void setupProductList(LinearLayout order_list,
			List<Suborder> listsuborder) {
		// Cleared first because a reused row still holds the previous order's product views, which
		// would otherwise stack up.
		order_list.removeAllViews();
		
		for (Suborder suborder: listsuborder) {
			View orderView = View.inflate(mContext,
					R.layout.view_order_product, null);
			ImageView product_pic = (ImageView) orderView.findViewById(R.id.product_pic);
			TextView product_price = (TextView) orderView
					.findViewById(R.id.product_price);
			TextView product_name = (TextView) orderView
					.findViewById(R.id.product_name);
			TextView product_count = (TextView) orderView
					.findViewById(R.id.product_count);
			TextView product_size = (TextView) orderView
					.findViewById(R.id.product_size);
			
			// Each product view's own divider is hidden inside this nested list.
			orderView.findViewById(R.id.divider).setVisibility(View.GONE);
			product_pic.setImageResource(R.drawable.pic_thumb);
			imageLoader.displayImage(Configuration.getImageUrl(mContext, suborder.getProductUrl()),product_pic,defaultOptions);
			// The line total is unit price times count, both parsed from strings as floats, e.g.
			// "2.5" and "4" give "￥ 10.0"; a value that is not a number throws
			// NumberFormatException.
			product_price.setText("￥ "+(Float.parseFloat(suborder.getUnitprice()) * Float.parseFloat(suborder.getCount())));
			product_name.setText(suborder.getProductname());
			product_count.setText(suborder.getCount()+"个");
			product_size.setText(String.valueOf(suborder.getMessurevalue())+suborder.getMessure());
			order_list.addView(orderView);
			
		}
	}

	class ViewHolder{
		TextView order_num;
		TextView order_time;
		TextView order_status;
		LinearLayout order_list;
		TextView order_price;
		TextView order_shadow;
	}
	
}
