/*
 * Binds shopping-cart rows, each showing a product with a select toggle and minus and plus
 * buttons. Selected products are tracked in selectList, separate from productList. Every toggle or
 * quantity change recalculates the total of the selected amounts and passes it to the
 * OnCarChangeListener. The quantity buttons update the model's count and amount strings in place,
 * so the next getAllAmount call sees the new amounts. isEdit only decides whether a row shows the
 * quantity editor or the plain count label.
 */
package com.zaltadex.shop.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends MBaseAdapter{
	/**
	 * Optional; while it is null, changes are not reported to anyone.
	 */
	private OnCarChangeListener onCarChangeListener;
	/**
	 * Read only inside getView, so a change shows only on rows bound afterwards, such as after the
	 * list is refreshed.
	 */
	private boolean isEdit = false;
	private List<CarProductModel> productList ;
	/**
	 * Holds the same model objects as productList, not copies; getAllAmount sums only these.
	 */
	private List<CarProductModel> selectList;
	
	public boolean isEdit() {
		return isEdit;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	/**
	 * Returns the live list, so a caller's changes to it affect the row toggles and the totals.
	 */
	public List<CarProductModel> getSelectList() {
		return selectList;
	}
	
	public CarAdapter(Context context, List<CarProductModel> productList) {
		super(context);
		this.productList = productList;
		this.selectList = new ArrayList<CarProductModel>();
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// when there is none to reuse.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_car, null);
			holder.buycar_select = (ImageView)convertView.findViewById(R.id.buycar_select);
			holder.product_image = (ImageView)convertView.findViewById(R.id.product_image);
			holder.product_price = (TextView)convertView.findViewById(R.id.product_price);
			holder.product_size = (TextView)convertView.findViewById(R.id.product_size);
			holder.product_name = (TextView)convertView.findViewById(R.id.product_name);
			holder.edit_ll = (LinearLayout)convertView.findViewById(R.id.edit_ll);
			holder.icon_sub = (ImageView)convertView.findViewById(R.id.icon_sub);
			holder.buy_num = (TextView)convertView.findViewById(R.id.buy_num);
			holder.icon_add = (ImageView)convertView.findViewById(R.id.icon_add);
			holder.product_num = (TextView)convertView.findViewById(R.id.product_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CarProductModel carProductModel = productList.get(position);
		// Selection is read from selectList, not from the recycled view, so a reused row does not
		// keep the previous product's state.
		holder.buycar_select.setSelected(selectList.contains(carProductModel));
		
		// Listeners are set on every bind so that they refer to the product now shown in this row.
		holder.buycar_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.isSelected()){
					v.setSelected(false);
					selectList.remove(carProductModel);
				}else{
					v.setSelected(true);
					selectList.add(carProductModel);
				}
				if(onCarChangeListener!=null){
					onCarChangeListener.onCarChange(getAllAmount());
				}
			}
		});
		// The placeholder is set first so a recycled row drops the previous product's picture
		// before the new image is requested.
		holder.product_image.setImageResource(R.drawable.pic_thumb);
		imageLoader.displayImage(Configuration.getImageUrl(mContext, carProductModel.getProductUrl()), 
				holder.product_image,defaultOptions);
		holder.product_name.setText(carProductModel.getProductName());
		if(isEdit){
			holder.edit_ll.setVisibility(View.VISIBLE);
			holder.product_num.setVisibility(View.GONE);
		}else{
			holder.edit_ll.setVisibility(View.GONE);
			holder.product_num.setVisibility(View.VISIBLE);
		}
		holder.product_size.setText(carProductModel.getSize()+carProductModel.getSizeUnit());
		setProductPrice(holder, carProductModel);
		// Type 0 decreases the count and type 1 increases it.
		holder.icon_sub.setOnClickListener(new SubOnClickListener(holder, carProductModel, 0));
		holder.icon_add.setOnClickListener(new SubOnClickListener(holder, carProductModel, 1));
		return convertView;
	}
	
	/**
	 * Parses and adds up each selected amount string; for example, amounts 12.5 and 3 give 15.5.
	 * An unparseable amount throws NumberFormatException.
	 */
	public float getAllAmount(){
		float price = 0;
		for(CarProductModel carProductModel:selectList){
			price += Float.parseFloat(carProductModel.getAmount());
		}
		return price;
	}
	private class SubOnClickListener implements View.OnClickListener{
		ViewHolder holder;
		CarProductModel carProductModel;
		int type;
		public SubOnClickListener(ViewHolder holder,CarProductModel carProductModel,int type){
			this.holder = holder;
			this.carProductModel = carProductModel;
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			if(type==0){
				// The decrement stops at zero: a count of 1 becomes 0, but a count of 0 stays 0.
				if(Integer.parseInt(carProductModel.getCount())>=1){
					carProductModel.setCount((Integer.parseInt(carProductModel.getCount())-1)+ "");
				}
			}else{
				carProductModel.setCount((Integer.parseInt(carProductModel.getCount())+1) + "");
			}
			// The amount is recomputed as price times count; for example, price 2.5 and count 3
			// give 7.5, which getAllAmount reads if the product is selected.
			carProductModel.setAmount((Float.parseFloat(carProductModel.getPrice())*Integer.parseInt(carProductModel.getCount())) + "");
			setProductPrice(holder, carProductModel);
			if(onCarChangeListener!=null){
				onCarChangeListener.onCarChange(getAllAmount());
			}
		}
	}
	
	private void setProductPrice(ViewHolder holder,CarProductModel carProductModel){
		// Both the editor number and the read-only label are updated, so switching isEdit shows
		// the same count.
		holder.buy_num.setText(carProductModel.getCount() + "");
		holder.product_num.setText("数量： "+ carProductModel.getCount());
		holder.product_price.setText("￥"+carProductModel.getPrice());
	}
	
	private class ViewHolder{
		ImageView buycar_select,product_image,icon_sub,icon_add;
		TextView product_price,product_num,product_name,buy_num;
		public TextView product_size;
		LinearLayout edit_ll;
	}
	
	public void setOnCarChangeListener(OnCarChangeListener onCarChangeListener) {
		this.onCarChangeListener = onCarChangeListener;
	}

	/**
	 * Called after every selection toggle and every plus or minus click.
	 */
	public interface OnCarChangeListener{
		//用来返回购物车中已选商品的总价格。
		public void onCarChange(float price);
	}
}
