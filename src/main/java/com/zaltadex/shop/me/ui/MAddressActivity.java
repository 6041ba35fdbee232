/*
 * Shows the member's delivery addresses and lets them add, edit or delete one, or mark one as the
 * default. When opened with CATEGORY set to ADDRESS_SELECT, it lets them pick one address to
 * return to the caller. The list and the adapter are created in loadLayout and refilled from the
 * address service on every onStart, so edits made in AddressEditActivity appear on return. The
 * adapter holds the edit flag and the selected address. resetEdit only switches the icons and the
 * bottom button's label, so callers change the adapter flag alongside it.
 */
package com.zaltadex.shop.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.model.PageObject;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.adapter.MAddressAdapter;
import com.zaltadex.shop.me.service.AddressService;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址
 *
 */
public class MAddressActivity extends ShopBaseActivity{
    private LinearLayout topbar_left;
    
	private int category;//除了编辑状态，还需判断地址的传入值
	
	private ImageView address_write;//写
	private ImageView address_delete;//删
	private RelativeLayout bottom_rl;//底部控件所在的布局一级控件
	private Button add_button;//添加收货地址
	private ListView address_list;
	
	private List<Address> addressList;//地址集合
	private MAddressAdapter addressAdapter;//地址的adapter

    private AddressService addressService;//地址相关的服务
	/**
	 * CATEGORY value for pick mode, also used as the result code handed back with the chosen
	 * address.
	 */
	public static final int ADDRESS_SELECT = 1;
	
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_maddress);
		category = getIntent().getIntExtra("CATEGORY", 0);
		addressService = ServiceFactory.getAddressService(mContext);
		addressList  = new ArrayList<Address>();
		addressAdapter = new MAddressAdapter(mContext, addressList);
	}

	@Override
	protected void findView() {
		topbar_left = (LinearLayout) findViewById(R.id.topbar_left);
		address_write = (ImageView) findViewById(R.id.address_write);
		address_delete = (ImageView) findViewById(R.id.address_delete);
		bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
		add_button = (Button) findViewById(R.id.add_button);
		address_list = (ListView) findViewById(R.id.address_list);
	}

	@Override
	protected void setListener() {
		topbar_left.setOnClickListener(this);
		address_write.setOnClickListener(this);
		address_delete.setOnClickListener(this);
		add_button.setOnClickListener(this);
		addressAdapter.setOnEditListener(new MAddressAdapter.OnAddressListener(){

			@Override
			public void onEdited() {
				//点击adapter中的编辑状态后，加载改变状态
				resetEdit(true);
			}

			@Override
			public void onSelect(Address addressModel) {
				// Outside pick mode a tap does nothing here. In pick mode the tapped address goes
				// back in the "address" extra and the screen closes.
				if(category == ADDRESS_SELECT){
					Intent data = new Intent();
					data.putExtra("address", addressModel);
					setResult(ADDRESS_SELECT, data);
					finish();
				}
			}
			
		});
	}
	
	/**
	 * 
	 * @Description: 重置相关控件的显示复用
	 * @param isEdit 是否是进入编辑状态
	 */
	public void resetEdit(boolean isEdit){
		// The bottom button's label must follow the adapter's edit flag, because onClickEvent
		// chooses between setting the default and adding an address by that flag.
		if(isEdit){
			address_write.setVisibility(View.VISIBLE);
			address_delete.setVisibility(View.VISIBLE);
			add_button.setText("设置为默认地址");
		}else{
			address_write.setVisibility(View.INVISIBLE);
			address_delete.setVisibility(View.INVISIBLE);
			add_button.setText("添加收货地址");
		}
	}
	

	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()){
		case R.id.add_button:
			// In edit mode the bottom button makes the adapter's selected address the default;
			// otherwise it opens an empty AddressEditActivity to add an address.
			if(addressAdapter.isEdit()){
				progressShow("设置中", false);
				addressService.defaultAddress(CacheUserData.readMemberID(mContext),addressAdapter.getSelectAddress().getAdressId(), new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){

					@Override
					public void onSuccess(BaseResponse<Object> result) {
						if(!handleResult(result)){
							ToastUtil.showMessage(mContext, "设置默认地址成功");
						}
						super.onSuccess(result);
					}

					@Override
					public void onHandleFinal() {
						progressHide();
						super.onHandleFinal();
					}
					
				});
				
			}else{
				Intent addressEditIntent = new Intent(mContext,AddressEditActivity.class);
				startActivity(addressEditIntent);
			}
			break;
		case R.id.topbar_left:
			// Back first leaves edit mode; only a press outside edit mode closes the screen.
			if (addressAdapter.isEdit()) {
				addressAdapter.setEdit(false);
				addressAdapter.notifyDataSetChanged();
				resetEdit(false);
			} else {
				finish();
			}

			break;
		case R.id.address_write:
			// With no address selected the edit icon does nothing. Otherwise edit mode ends and
			// the address goes to AddressEditActivity under "addressRequestModel".
			if (addressAdapter.getSelectAddress() != null) {
				Address selectAddress = addressAdapter.getSelectAddress();
				addressAdapter.setEdit(false);
				resetEdit(false);
				addressAdapter.notifyDataSetChanged();
				Intent intent = new Intent(mContext, AddressEditActivity.class);
				intent.putExtra("addressRequestModel", selectAddress);
				startActivity(intent);
			}
			break;
		case R.id.address_delete:
			progressShow("删除中", false);
			addressService.deleteAddress(addressAdapter.getSelectAddress().getAdressId(), new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){

				@Override
				public void onSuccess(BaseResponse<Object> result) {
					if(!handleResult(result)){
						resetEdit(false);
						// On success the selected address is dropped from the local list instead
						// of reloading it; the full list is fetched again only at the next
						// onStart.
						addressList.remove(addressAdapter.getSelectAddress());
						addressAdapter.notifyDataSetChanged();
						addressAdapter.setEdit(false);
					}
					super.onSuccess(result);
				}

				@Override
				public void onHandleFinal() {
					progressHide();
					super.onHandleFinal();
				}
				
			});
			break;
		}
	}
	
	
	@Override
	protected void processLogic() {
		// The adapter was made in loadLayout and is attached here; its rows fill in when the
		// onStart query returns.
		address_list.setAdapter(addressAdapter);

	}
	
	@Override
	protected void onStart() {
		//每次启动activity加载收货地址,用于其他页面返回时重新加载
		addressService.querryAddress(CacheUserData.readMemberID(mContext), new DefaultDataCallbackHandler<Void, Void, BaseResponse<PageObject<Address>>>(errorHandler){

			@Override
			public void onSuccess(BaseResponse<PageObject<Address>> result) {
				if(!handleResult(result)){
					// The list is replaced only when the page and its content are non-null;
					// otherwise the addresses already shown stay.
					if(result!=null && result.getData()!=null && result.getData().getContent() !=null){
						addressList.clear();
						addressList.addAll(result.getData().getContent());
						addressAdapter.notifyDataSetChanged();
					}
				}
				super.onSuccess(result);
			}
			
		});
		super.onStart();
	}
	
}
