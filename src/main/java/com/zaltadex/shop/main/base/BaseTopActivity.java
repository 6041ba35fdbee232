/*
 * Base activity that wraps every layout in a TopFrameView with a title bar, a content area and a
 * bottom tab bar, and runs the bottom bar as tabs over fragments. addFragment adds one tab per
 * fragment id and keeps a null placeholder for it in fragments. switchFragment restyles all tabs,
 * creates the fragment on first selection and shows only the fragment whose index matches.
 * switchCommunity discards all created fragments and reselects home. Tab ids equal fragment ids,
 * which ties clicks, icons, titles and the car badge to their fragment.
 */
package com.zaltadex.shop.main.base;

import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.util.FragmentIndex;
import com.zaltadex.shop.main.view.TopFrameView;
import com.zaltadex.shop.main.view.TopbarView;

/**
 * TopActivity的基类
 */
public abstract class BaseTopActivity extends ShopBaseActivity {
	
	// 内容View
	protected View contentView;
	// 标题View
	protected TopbarView topbarView;
	/** 内容布局 */
	protected RelativeLayout contentRL;
	private LinearLayout bottomRL;
	/** Fragment列表 */
	private SparseArray<BaseFragment> fragments;
	
	@Override
	public void setContentView(int layoutResID) {
		TopFrameView topFrameView = new TopFrameView(mContext);
		topbarView = topFrameView.getTopbarView();
		contentRL = topFrameView.getContentRL();
		bottomRL = topFrameView.getBottomRL();
		// inflate with a root attaches the layout and returns the root, so contentView refers to
		// contentRL itself.
		contentView = inflater.inflate(layoutResID, contentRL);
		// 父类启动时设置XML布局
		super.setContentView(topFrameView);
	}
	
	@Override
	public View findViewById(int id) {
		// Searches only the content area, so views in the title and bottom bars are not found
		// here; it must not be called before setContentView has set contentRL.
		return contentRL.findViewById(id);
	}
	
	@Override
	protected void refreshTheme() {
		skinManager.setTopbarView(topbarView);
		super.refreshTheme();
	}
	
	public void addFragment(int id){
		if(fragments==null)
			fragments = new SparseArray<BaseFragment>();
		bottomRL.setVisibility(View.VISIBLE);
		
		// A null value marks a tab whose fragment has not been created yet; switchFragment fills
		// it on first selection.
		fragments.append(id, null);
		
		// View.inflate returns bottomRL, so findViewById finds the first child still carrying
		// R.id.tab_host; earlier tabs no longer match because setId below renames each tab to its
		// fragment id.
		RelativeLayout tab_host = (RelativeLayout)View.inflate(mContext, R.layout.view_tabhost, bottomRL).findViewById(R.id.tab_host);
		tab_host.setId(id);
		tab_host.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switchFragment(v.getId());
			}
		});;
	}
	
	public void switchFragment(int fragmentID){
		// Nothing to switch until addFragment has run at least once.
		if(fragments==null) return;
		String pkgName = mContext.getPackageName();
		for(int i=0;i<bottomRL.getChildCount();i++){
			View view_tabhost = bottomRL.getChildAt(i);
			ImageView icon = (ImageView)view_tabhost.findViewById(R.id.icon);
			TextView title = (TextView)view_tabhost.findViewById(R.id.title);
			String logoStr = null;
			// 标签的ID即Fragment序号
			switch(view_tabhost.getId()){
			case FragmentIndex.FRAGMENT_HOME :
				logoStr = "home";break;
			case FragmentIndex.FRAGMENT_CAR :
				logoStr = "car";break;
			case FragmentIndex.FRAGMENT_ACTIVE :
				logoStr = "active";break;
			case FragmentIndex.FRAGMENT_PERSON :
				logoStr = "person";break;
			case FragmentIndex.FRAGMENT_MORE :
				logoStr = "more";break;
			}
			if(fragmentID==view_tabhost.getId()){
				view_tabhost.setBackgroundResource(R.drawable.footer_bg_press);
				title.setTextColor(getResources().getColor(R.color.tab_icon_selected));
				// Icons are looked up by name: selecting FRAGMENT_CAR gives fot_car_icon_press for
				// that tab, while the others get their fot_<name>_icon_normal drawable.
				icon.setImageResource(getResources().getIdentifier("fot_"+logoStr+"_icon_press", "drawable", pkgName));
			}else {
				view_tabhost.setBackgroundResource(R.drawable.footer_bg_normal);
				title.setTextColor(getResources().getColor(R.color.tab_icon_normal));
				icon.setImageResource(getResources().getIdentifier("fot_"+logoStr+"_icon_normal", "drawable", pkgName));
			}
			
		}
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(fragments.get(fragmentID)==null){
			BaseFragment fragment = FragmentIndex.getFragment(fragmentID);
			if(!fragment.isAdded()){
				fragmentTransaction.add(R.id.frame_content, fragment, fragment.getClass().toString());
				// The new fragment is added hidden, and the show/hide loop below shows it in the
				// same transaction if its fragmentIndex matches.
				fragmentTransaction.hide(fragment);
				fragments.put(fragmentID, fragment);
			}			
		}else{
			//更新Fragment
			if(fragments.get(fragmentID).isAdded()){
				// An already created fragment is not recreated; it is asked to refresh instead.
				fragments.get(fragmentID).onRefreshFragment();
			}
		}		
		for(int i=0;i<fragments.size();i++){
			BaseFragment baseFragment = fragments.valueAt(i);
			if(baseFragment!=null){
				// Compares the fragment's own index, not its map key, so a fragment whose
				// fragmentIndex was not set to its tab id stays hidden.
				if(baseFragment.getFragmentIndex()==fragmentID)
					fragmentTransaction.show(baseFragment);
				else
					fragmentTransaction.hide(baseFragment);
			}
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state is
		// saved, at the risk of the change being lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	public void setTabTitle(){
		for(int i=0;i<bottomRL.getChildCount();i++){
			View view_tabhost = bottomRL.getChildAt(i);
			TextView title = (TextView)view_tabhost.findViewById(R.id.title);
			String titleStr = null;
			switch(view_tabhost.getId()){
			case FragmentIndex.FRAGMENT_HOME :
				titleStr = getString(R.string.str_home);break;
			case FragmentIndex.FRAGMENT_CAR :
				titleStr = getString(R.string.str_car);break;
			case FragmentIndex.FRAGMENT_ACTIVE :
				titleStr = getString(R.string.str_active);break;
			case FragmentIndex.FRAGMENT_PERSON :
				titleStr = getString(R.string.str_person);break;
			case FragmentIndex.FRAGMENT_MORE :
				titleStr = getString(R.string.str_more);break;
			}			
			// Tabs whose id is not one of the five known indexes get a null title.
			title.setText(titleStr);
		}
	}
	
	/**
	 * 切换小区
	 */
	public void switchCommunity(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Requires addFragment to have run, since fragments is null before that.
		for(int i=0;i<fragments.size();i++){
			BaseFragment baseFragment = fragments.valueAt(i);
			if(baseFragment!=null){
				ft.remove(baseFragment);
				// The key is kept with a null value, so the tab stays and switchFragment treats
				// its fragment as not yet created.
				fragments.setValueAt(i, null);
			}
		}
		ft.commitAllowingStateLoss();
		// Runs as a second transaction and builds a new home fragment, since its slot is now null.
		switchFragment(FragmentIndex.FRAGMENT_HOME);
	}
	
	public void setCarCount(int num){
		// Finds the car tab by its fragment id, so addFragment(FRAGMENT_CAR) must have run first.
		TextView unread_notification = ((TextView)bottomRL.findViewById(FragmentIndex.FRAGMENT_CAR).findViewById(R.id.unread_notification));
		if(num>0){
			unread_notification.setVisibility(View.VISIBLE);
			unread_notification.setText(num+"");
		}
		else {
			// INVISIBLE keeps the badge's space in the layout: a count of 3 shows "3", while 0 or
			// a negative count hides it.
			unread_notification.setVisibility(View.INVISIBLE);;
		}
	}
}
