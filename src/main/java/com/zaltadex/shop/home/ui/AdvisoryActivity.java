/*
 * Lets a user read and post questions about one product, whose id comes from the launching intent.
 * loadLayout and findView prepare the views and an empty list. processLogic then binds an adapter
 * to that list, fetches the existing questions and shows or hides a blank placeholder depending on
 * whether any came back. The send button posts the typed text under the cached member id for the
 * same product; when the reply is accepted it shows a toast and closes the screen.
 */
package com.zaltadex.shop.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.common.widget.BlankView;
import com.zaltadex.shop.home.adapter.AdvisoryAdapter;
import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.home.service.AdvisoryService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryActivity extends BaseTopActivity{
	
	private ListView advisory_list;
	private EditText advisory_et;
	private Button button_send;
	
	private BlankView blankView;
	/**
	 * Created in loadLayout and handed to the adapter, which reads this same list, so rows appear
	 * only after items are appended here and notifyDataSetChanged runs.
	 */
	private ArrayList<AdvisoryModel> advisoryList;
	private AdvisoryAdapter advisoryAdapter;
	private String productId;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_advisory);
		productId = getIntent().getStringExtra("productId");
		advisoryList = new ArrayList<AdvisoryModel>();
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.return_arrow);
		topbarView.setTitle("咨询");
		blankView = ((BlankView) findViewById(R.id.blankView));
		blankView.getBlankTV().setText("还没有人咨询过");
		advisory_list = (ListView) findViewById(R.id.advisory_list);
		advisory_et = (EditText) findViewById(R.id.advisory_et);
		button_send = (Button) findViewById(R.id.button_send);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		button_send.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			this.finish();
			break;
		case R.id.button_send:
			String advisoryStr = advisory_et.getEditableText().toString();
			// Empty input stops here with a prompt, and no request is sent.
			if(StringUtil.isEmpty(advisoryStr)){
				ToastUtil.showMessage(mContext, "请输入您想输入的问题");
				return;
			}
			AdvisoryService advisoryService = ServiceFactory.getAdvisoryService(mContext);
			advisoryService.addAdvisory(CacheUserData.readMemberID(mContext), productId, advisoryStr, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler) {

				@Override
				public void onSuccess(BaseResponse<Object> result) {

					// A reply counts as sent only when handleResult does not treat it as an error;
					// super.onSuccess still runs in both cases.
					if (!handleResult(result)) {
						ToastUtil.showMessage(mContext, "发送成功，我们会尽快回复您");
						AdvisoryActivity.this.finish();
					}

					super.onSuccess(result);
				}

			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void processLogic() {
		advisoryAdapter =new AdvisoryAdapter(mContext,advisoryList);
		advisory_list.setAdapter(advisoryAdapter);
		
		AdvisoryService advisoryService = ServiceFactory.getAdvisoryService(mContext);
		advisoryService.listAdvisory(productId, new DefaultDataCallbackHandler<Void, Void, BaseResponse<List<AdvisoryModel>>>(errorHandler) {
			@Override
			public void onSuccess(BaseResponse<List<AdvisoryModel>> result) {
				if (!handleResult(result)) {
					if (result != null && result.getData() != null) {
						advisoryList.addAll(result.getData());
						// Runs only when data arrived; a reply without data leaves the placeholder
						// at the visibility set by the layout.
						resetNull(advisoryList);
						advisoryAdapter.notifyDataSetChanged();
					}
				}
				super.onSuccess(result);
			}
	    });
	}

	/**
	 * The parameter shadows the field. For example, 0 questions returned keeps the placeholder
	 * visible, while 3 hide it.
	 */
	private void resetNull(List<AdvisoryModel> advisoryList){
		if(advisoryList == null || advisoryList.size() == 0){
			blankView.setVisibility(View.VISIBLE);
		}else{
			blankView.setVisibility(View.GONE);
		}
	}
}
