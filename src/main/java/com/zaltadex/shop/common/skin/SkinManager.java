/*
 * Hands out one shared instance that resolves color resources through the application context and
 * applies fixed color pairs to views. A checked option gets a color_e4393c background with white
 * text, and an unchecked one a transparent background with color_666666 text. Top bars and user
 * names get color_e4393c.
 */
package com.zaltadex.shop.common.skin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.main.view.TopbarView;

public class SkinManager {

	private static SkinManager skinManager = null;
	private Context context;
	
	private SkinManager(Context context){
		this.context = context;
	}
	
	/**
	 * Only the application context of the first caller is kept; contexts passed later are ignored.
	 */
	public static SkinManager getInstance(Context context){
		if(skinManager==null){
			// The application context is stored instead of the caller's context, so the singleton
			// does not hold on to an Activity.
			skinManager = new SkinManager(context.getApplicationContext());
		}
		return skinManager;
	}

	/**
	 * Checked menus get white text and unchecked ones color_666666 text; the background is left as
	 * it is.
	 */
	public void setMenu(TextView textView, boolean isCheck){
		if(isCheck){
			textView.setTextColor(getColorValue(R.color.color_white));
		}else{
			textView.setTextColor(getColorValue(R.color.color_666666));
		}
	}

	@Deprecated
	public void setCommunity(View view,TextView textView, boolean isCheck){
		if(isCheck){
			view.setBackgroundColor(getColorValue(R.color.color_e4393c));
			textView.setTextColor(getColorValue(R.color.color_white));
		}else{
			view.setBackgroundColor(getColorValue(R.color.color_transparent));
			textView.setTextColor(getColorValue(R.color.color_666666));
		}
	}

	public void setTopbarView(TopbarView topbarView){
		topbarView.setBackgroundColor(getColorValue(R.color.color_e4393c));
	}
	
	public void setTopbarView(View topView){
		topView.setBackgroundColor(getColorValue(R.color.color_e4393c));
	}
	
	/**
	 * Every styling method resolves its color through this method, using the resources of the
	 * stored application context.
	 */
	public int getColorValue(int id){
		return context.getResources().getColor(id);
	}

	public void setName(TextView user_name) {
		user_name.setTextColor(getColorValue(R.color.color_e4393c));
		
	}
	
	/**
	 * Uses the same color pairs as setCommunity.
	 */
	public void setOption(View view,TextView textView, boolean isCheck){
		if(isCheck){
			view.setBackgroundColor(getColorValue(R.color.color_e4393c));
			textView.setTextColor(getColorValue(R.color.color_white));
		}else{
			view.setBackgroundColor(getColorValue(R.color.color_transparent));
			textView.setTextColor(getColorValue(R.color.color_666666));
		}
	}
}
