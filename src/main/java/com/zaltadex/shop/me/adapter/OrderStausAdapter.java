/*
 * Adapter for an order's status timeline. Each OrderStatus row gets an icon and a divider colour
 * chosen by its status flag. Its title is built from the status code by
 * OrderModel.messageWithStatus, and its detail is the operate time. The divider is hidden on the
 * final row.
 */
package com.zaltadex.shop.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.OrderStatus;
import com.zaltadex.shop.main.adapter.MBaseAdapter;

import java.util.List;

public class OrderStausAdapter extends MBaseAdapter {
	
	private List<OrderStatus> statusList;
	
	public OrderStausAdapter(Context context,List<OrderStatus> statusList) {
		super(context);
		this.statusList = statusList;
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.adapter_order_status, null);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			viewHolder.icon_status = (ImageView) convertView.findViewById(R.id.icon_status);
			viewHolder.status_title = (TextView) convertView.findViewById(R.id.status_title);
			viewHolder.status_detail = (TextView) convertView.findViewById(R.id.status_detail);
			
			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		OrderStatus orderStatus = statusList.get(position);
		// The last position hides its divider with INVISIBLE, keeping the row height; other
		// positions show it again because the view may have been recycled from the last row.
		if (position == statusList.size()-1) {
			holder.divider.setVisibility(View.INVISIBLE);
		}else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		// Flags 01, 02 and 03 each set an icon and a divider colour, the first from a colour
		// resource and the others from literal ARGB values; any other flag changes neither. equals
		// is called on the constant, so a null flag simply matches none.
		if("01".equals(orderStatus.getStatusflag())){
			holder.icon_status.setImageResource(R.drawable.order_haved);
			holder.divider.setBackgroundColor(mContext.getResources().getColor(R.color.color_e4393c));
		}else if("02".equals(orderStatus.getStatusflag())){
			holder.icon_status.setImageResource(R.drawable.order_ing);
			holder.divider.setBackgroundColor(0xffff7e00);
		}else if("03".equals(orderStatus.getStatusflag())){
			holder.icon_status.setImageResource(R.drawable.order_furture);
			holder.divider.setBackgroundColor(0xffadb0b2);
		}
		
		holder.status_title.setText(OrderModel.messageWithStatus(orderStatus.getOrderstatus()));
		holder.status_detail.setText(orderStatus.getOperatetime());
		
		return convertView;
	}
	
	class ViewHolder{
		View divider;
		ImageView icon_status;
		TextView status_title;
		TextView status_detail;
	}

}
