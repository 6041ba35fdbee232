/*
 * Lists the member's saved products and lets them remove several from favourites at once.
 * processLogic creates the list and the adapter and queries the saved items. The top-right button
 * toggles the adapter's edit mode, which shows a bottom bar with a select-all toggle and a delete
 * button. Deleting sends the recIds of the adapter's selection; on success it removes those
 * entries from favouriteList, empties the selection and leaves edit mode. favAdapter is only
 * assigned in processLogic, so the click handlers depend on that method having run first.
 */
package com.zaltadex.shop.me.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.FavouriteModel;
import com.zaltadex.shop.home.service.ProductService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.me.adapter.FavouriteAdapter;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class FavouriteActivity extends BaseTopActivity implements AdapterView.OnItemClickListener{
	protected static final int READ_DATABASE_FINISH = 0;

    private ListView fav_lv;
    private List<FavouriteModel> favouriteList;
    private FavouriteAdapter favAdapter;
    
    private RelativeLayout bottom_rl;
    private ImageView buycar_select;
    private Button button_delete;
	private ProductService productService;

	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_favourite);
		productService = ServiceFactory.getProductService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setTitle("我的收藏");
		topbarView.setRightTV("编辑");
		topbarView.setLeftImage(R.drawable.button_back);
		
		fav_lv =(ListView) findViewById(R.id.car_lv);
		
		bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
		buycar_select = (ImageView) findViewById(R.id.buycar_select);
		button_delete = (Button) findViewById(R.id.button_delete);

	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		topbarView.setRightClickListener(this);
		buycar_select.setOnClickListener(this);
		button_delete.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch(v.getId()){

		case R.id.topbar_left:
			finish();
			break;
		case R.id.topbar_right:
			// The adapter's edit flag, the bottom bar and the right label ("编辑"/"完成") are switched
			// together so they stay in step.
			favAdapter.setEdit(!favAdapter.isEdit());
			if(favAdapter.isEdit()){
				bottom_rl.setVisibility(View.VISIBLE);
				topbarView.setRightTV("完成");
			}else{
				bottom_rl.setVisibility(View.GONE);
				topbarView.setRightTV("编辑");
			}
			favAdapter.notifyDataSetChanged();
			break;
		case R.id.buycar_select:
			// Select-all clears the selection before adding every loaded favourite, so repeated
			// presses never leave duplicates; pressing it while it is already selected empties the
			// selection.
			if(buycar_select.isSelected()){
				favAdapter.getSelectList().clear();
				buycar_select.setSelected(false);
			}else{
				favAdapter.getSelectList().clear();
				favAdapter.getSelectList().addAll(favouriteList);
				buycar_select.setSelected(true);
			}
			favAdapter.notifyDataSetChanged();
			break;
		case R.id.button_delete:
			// An empty selection only shows a toast, and no request is sent.
			if(favAdapter.getSelectList().size() == 0){
				ToastUtil.showMessage(mContext, "请选择要取消收藏的产品");
				break;
			}

			List<String> recIds = new ArrayList<String>();
			
			for(FavouriteModel favModel : favAdapter.getSelectList()){
				recIds.add(favModel.getRecId());
			}
			
			progressShow("取消收藏中",false);
			productService.deleteCollect(CacheUserData.readMemberID(mContext),recIds, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){

				@Override
				public void onSuccess(BaseResponse<Object> result) {
					// A refused delete keeps the list and the selection as they are.
					if(handleResult(result)){
						super.onSuccess(result);
						return;
					}
					favAdapter.setEdit(false);
					// The adapter was built on favouriteList, so removing the entries from that
					// list is what drops their rows when notifyDataSetChanged runs.
					favouriteList.removeAll(favAdapter.getSelectList());
					favAdapter.getSelectList().clear();
					favAdapter.notifyDataSetChanged();
					bottom_rl.setVisibility(View.GONE);
					
					topbarView.setRightTV("编辑");
					
					super.onSuccess(result);
				}

				@Override
				public void onHandleFinal() {
					progressHide();
					super.onHandleFinal();
				}
				
			});
			break;
		default:
			break;
		}	
	}

	@Override
	protected void processLogic() {
		// favouriteList is only ever cleared and refilled after this point, never reassigned, so
		// the adapter given it here keeps showing the current data.
		favouriteList = new ArrayList<FavouriteModel>();
		favAdapter = new FavouriteAdapter(mContext, favouriteList);
		fav_lv.setAdapter(favAdapter);
		
		
		productService.queryCollect(CacheUserData.readMemberID(mContext),new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<FavouriteModel>>>(errorHandler){

			@Override
			public void onSuccess(BaseResponse<List<FavouriteModel>> result) {
				if(!handleResult(result)){
					// The list is replaced in full; a null response or null data leaves it empty
					// instead of keeping the old entries.
					favouriteList.clear();
					if(result!=null&&result.getData()!=null){
						List<FavouriteModel> list = result.getData();
						favouriteList.addAll(list);
					}
					favAdapter.notifyDataSetChanged();
				}
				
				
			}
			
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
