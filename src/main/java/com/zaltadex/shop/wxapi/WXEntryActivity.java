/*
 * Receives WeChat SDK callbacks: onCreate builds the API client with the app id from Configuration
 * and hands it the launching intent, and handleIntent calls back onReq or onResp on this activity.
 * onResp maps the response's error code onto the static shareListener and then closes the
 * activity. The layout and view hooks of the base class are left empty.
 */
package com.zaltadex.shop.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zaltadex.shop.main.base.ShopBaseActivity;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.libs.share.IShareListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends ShopBaseActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	/**
	 * Static, so whichever listener was set before the share is the one notified; when null,
	 * responses only close the activity.
	 */
	public static IShareListener shareListener;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);   	
    	api = WXAPIFactory.createWXAPI(this,Configuration.getWeChat(mContext), false);            	
        api.handleIntent(getIntent(), this);
    }
	
	//微信发送的请求将回调到onReq方法
	@Override
	public void onReq(BaseReq req) {

	}
	
	@Override
	public void onResp(BaseResp resp) {
		Log.e("微信反馈", String.valueOf(resp==null));
		   if(resp!=null) {
			  switch (resp.errCode) {
			   case BaseResp.ErrCode.ERR_AUTH_DENIED:
				    if(shareListener!=null){
				    	shareListener.onFail("被拒绝");
				    }
				   break;
			   case BaseResp.ErrCode.ERR_USER_CANCEL:
				   if(shareListener!=null){
					   shareListener.onCancle();
				    }
			    break;
			  case BaseResp.ErrCode.ERR_OK: 
				    if(shareListener!=null){
				    	shareListener.onSuccess();
				    }
			    
			    break;
				// Any other code is reported as a failure with the same message as an auth denial.
				default:
					if(shareListener!=null){
						shareListener.onFail("被拒绝");
					}
					break;
			   }			   
			}			
		    // Runs for every response, including null, so the activity closes after each callback.
		    finish();

	}
	
	@Override
	protected void loadLayout() {
		
	}
	
	@Override
	protected void findView() {
		
	}
	
	@Override
	protected void setListener() {
		
	}
	
	@Override
	protected void processLogic() {
		
	}
	
	@Override
	public void onClickEvent(View v) {
		
	}
	
}
