/*
 * Base for the shop's fragments: once the host activity exists, onActivityCreated caches the host
 * (cast to ShopBaseActivity), the application, the shared caches, the skin manager and the image
 * loader. It then drives the subclass hooks initData, findView, setListener, processLogic and
 * refreshTheme in that order. Clicks on views that use the fragment as listener go to
 * onClickEvent. Dialog, progress, toast and result handling are forwarded to the host activity,
 * and BaseTopActivity reads fragmentIndex to decide which tab fragment to show.
 */
package com.zaltadex.shop.main.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltadex.shop.common.skin.SkinManager;
import com.zaltadex.shop.context.GlobalApplication;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.other.util.DialogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drataro.mobile.android.framework.handler.ITaskHandler;

import java.util.List;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{

	/** 引用上下文 */
	protected Context mContext;
	/** 该fragment所属Activity对象 */
	protected ShopBaseActivity mActivity;
	/** 全局Application对象 */
	protected GlobalApplication mApplication;
	// View对象
	protected View mView;
	
	protected CacheUserData cacheUser;
	protected SkinManager skinManager;
	
	protected ImageLoader imageLoader;
	protected DisplayImageOptions defaultOptions;
	
	/**
	 * 错误事件拦截
	 */
	protected ITaskHandler errorHandler;
	
	// 加载View布局
	protected abstract int getContentView();
	
	// 初始化数据
	protected abstract void initData(Bundle savedInstanceState);
	
	// 查找组装View
	protected abstract void findView();
	
	// 设置监听
	protected abstract void setListener();
	
	// 业务处理
	protected abstract void processLogic();
	
	public abstract void onClickEvent(View view);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The cast throws ClassCastException if the fragment is hosted by an activity that is not
		// a ShopBaseActivity.
		mActivity = (ShopBaseActivity)getActivity();
		mContext = mActivity;
		imageLoader = ImageLoader.getInstance();
		mApplication =(GlobalApplication)mActivity.getApplication();
		cacheUser = CacheUserData.getInstance(mContext);
		skinManager = SkinManager.getInstance(mContext);
		// 传递错误信息拦截Handler
		errorHandler = mActivity.errorHandler;
		// The hooks run before defaultOptions is built on the next line, so defaultOptions is
		// still null inside initData through refreshTheme, while the fields set above are already
		// available.
		initView(savedInstanceState);
		defaultOptions= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// attachToRoot is false: container only supplies layout parameters, and the fragment
		// manager adds the returned view itself.
		mView = inflater.inflate(getContentView(), container, false);
		return mView;
	}
	
	/**
	 * 初始化布局
	 */
	private void initView(Bundle savedInstanceState) {
		
		initData(savedInstanceState);
		findView();
		setListener();
		processLogic();
		refreshTheme();
	}
	
	/** 刷新皮肤 **/
	protected void refreshTheme(){
		
	}

	@Override
	public void onClick(View view) {
		// Subclasses register this fragment as the click listener and receive every such click in
		// onClickEvent.
		onClickEvent(view);
	}
	
	public String getTagName() {
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Unlike the helpers below, this does not check mActivity, so it needs the fragment to have
	 * passed onActivityCreated.
	 */
	protected void showErrorToast(String msg){
		if(msg != null){
			mActivity.showErrorToast(msg);
		}
	}
	
	protected void showConfirmPrompt(String title, String message, String negStr, DialogInterface.OnClickListener negLis, String posStr, DialogInterface.OnClickListener posLis){
		// The other helpers check mActivity because it stays null until onActivityCreated; calls
		// made earlier are dropped.
		if(mActivity != null){
			mActivity.showConfirmPrompt(title, message, negStr, negLis, posStr, posLis);
		}
	}
	
	protected void progressShow(String msg, boolean isCancelable){
		if(mActivity != null){
			mActivity.progressShow(msg, isCancelable);
		}
	}
	
	public void showAlert(Context context, String title, List<String> items, DialogUtil.OnDialogItemClickListener alertDo, DialogInterface.OnCancelListener cancelListener){
		if(mActivity != null){
			mActivity.showAlert(context, title, items, alertDo, cancelListener);
		}
	}
	
	protected void progressHide(){
		if(mActivity != null){
			mActivity.progressHide();
		}
	}

	@Override
	public void onDestroy() {
		// Hides any progress dialog shown through the host before this fragment goes away.
		progressHide();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * 是否需要后退
	 * @return
	 */
	public boolean goBack() {//do nothing
		// Returns false by default; subclasses override it to return true when they need to go
		// back.
		return false;
	}
	
	/** Fragment序号 **/
	private int fragmentIndex;
	
	/**
	 * BaseTopActivity.switchFragment shows a fragment only when this value equals the selected tab
	 * id, so it must be set to that id.
	 */
	public void setFragmentIndex(int index) {
		this.fragmentIndex = index;
	}
	
	public int getFragmentIndex() {
		return fragmentIndex;
	}
	
	/**
	 * 重新刷新Fragment
	 */
	public void onRefreshFragment() {
		
	}
	
	/**
	 * 处理任务结果
	 * @param result
	 */
	public <T> boolean handleResult(BaseResponse<T> result) {
		// Delegates without a null check and returns true when the host reported the response as a
		// failure.
		return mActivity.handleResult(result);
	}
}
