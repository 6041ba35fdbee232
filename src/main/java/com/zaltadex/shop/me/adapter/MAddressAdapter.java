/*
 * Address list adapter with a normal mode and an edit mode. In normal mode a row shows the default
 * badge, and a tap reports the address through OnAddressListener.onSelect. A long press switches
 * to edit mode, marks that address and calls onEdited. In edit mode a tap moves the single
 * selection, held in selectAddress and read via getSelectAddress.
 */
package com.zaltadex.shop.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.adapter.MBaseAdapter;

import java.util.List;

public class MAddressAdapter extends MBaseAdapter {
	
	private List<Address> addressList;
	private boolean isEdit = false;
	private OnAddressListener onEditListener;
	/**
	 * At most one address is selected, compared by reference; setEdit(false) resets it to null.
	 */
	private Address selectAddress;
	
	public MAddressAdapter(Context context,List<Address> addressList) {
		super(context);
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final Address addressModel = addressList.get(position);
		if (convertView == null) {
			ViewHolder viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.adapter_address, null);
			viewHolder.address_select = (ImageView) convertView.findViewById(R.id.address_select);
			viewHolder.address_default = (TextView) convertView.findViewById(R.id.address_default);
			viewHolder.receiver_name = (TextView) convertView.findViewById(R.id.receiver_name);
			viewHolder.receiver_phone = (TextView) convertView.findViewById(R.id.receiver_phone);
			viewHolder.receiver_address = (TextView) convertView.findViewById(R.id.receiver_address);

			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.receiver_name.setText(addressModel.getConsignee());
		holder.receiver_phone.setText(addressModel.getPhone());
		// City, area and street are joined with single spaces, e.g. city A, area B and street C
		// give "A B C".
		holder.receiver_address.setText(addressModel.getCityName()+" "+addressModel.getAreaName()+" "+addressModel.getAdress());
		
		// Edit mode hides the default badge and shows the select icon; outside it the badge
		// follows getDefaultFlag and the icon is hidden.
		if (isEdit) {
			holder.address_default.setVisibility(View.INVISIBLE);
			holder.address_select.setVisibility(View.VISIBLE);
		}else {
			if (addressModel.getDefaultFlag()) {
				holder.address_default.setVisibility(View.VISIBLE);
			}else {
				holder.address_default.setVisibility(View.INVISIBLE);
			}
			holder.address_select.setVisibility(View.INVISIBLE);
		}
		
		// Identity check, so an equal but separate Address object, such as one from a reloaded
		// list, is not shown as selected.
		if (selectAddress != null && selectAddress==addressModel) {
			
			holder.address_select.setSelected(true);
		}else {
			holder.address_select.setSelected(false);
		}
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// Sets edit mode and selects the pressed address before redrawing, so every row
				// switches mode in the same pass.
				setEdit(true);
				selectAddress = addressModel;
				notifyDataSetChanged();
				// The listener is optional; with none set, edit mode still starts on a long press,
				// but a tap in normal mode does nothing.
				if (onEditListener!=null) {
					onEditListener.onEdited();
				}
				return true;
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isEdit) {
					selectAddress = addressModel;
					notifyDataSetChanged();
				}else {
					if (onEditListener!=null) {
						onEditListener.onSelect(addressModel);
					}
				}
				
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView address_select;
		TextView  address_default;
		TextView  receiver_name;
		TextView  receiver_phone;
		TextView  receiver_address;
		
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		// Clearing the selection on exit keeps getSelectAddress from returning an address chosen
		// earlier; no redraw happens here.
		if (isEdit==false) {
			selectAddress = null;
		}
		this.isEdit = isEdit;
	}

	public void setOnEditListener(OnAddressListener onEditListener) {
		this.onEditListener = onEditListener;
	}
	
	public Address getSelectAddress() {
		return selectAddress;
	}

	public interface OnAddressListener{
		void onEdited();
		void onSelect(Address address);
	}

}
