/*
 * Shows a non-cancelable dialog with two wheels and hands the picked pair to an OnDateSetListener.
 * One wheel lists the 30 days after the calendar captured at construction, and the other lists
 * nine one-hour slots from 9:00 to 18:00. The constructor inflates the layout first and only then
 * binds views and adapters, so initParentDialog must run before initViewAndData. Scroll-finish
 * callbacks copy each wheel's position into dayIndex and hour, which the set button reads to build
 * an MData. Preselection from setDateAndTime happens inside the adapters' getItem: as items are
 * drawn, a matching item moves its wheel.
 */
package com.zaltadex.shop.me.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.other.widget.wheel.OnWheelChangedListener;
import com.zaltadex.shop.other.widget.wheel.OnWheelScrollListener;
import com.zaltadex.shop.other.widget.wheel.WheelView;
import com.zaltadex.shop.other.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelViewDialog extends AlertDialog implements android.content.DialogInterface.OnClickListener, OnWheelChangedListener, OnWheelScrollListener,View.OnClickListener {

	private TextView title;
	private Button button_cancel;
	private Button button_set;
	private Context mContext;
	private WheelView dayWheelView;
	private WheelView hourWheelView;
	private Calendar mCalendar;
	private Date currentDate;
	/**
	 * Position on the day wheel, where 0 means the day after mCalendar; it stays 0 until a scroll
	 * or a preselection match changes it.
	 */
	private int dayIndex ;//天的下标
	private DayArrayAdapter dayAdapter;
	private TimeArrayAdapter hourAdapter;
	/**
	 * Position on the hour wheel, used as an index into TimeArrayAdapter's slot list; 0 selects
	 * 9:00-10:00 by default.
	 */
	private int hour;
	private OnDateSetListener onDateSetListener;
	/**
	 * Preselected date in yyyy-MM-dd form, because getItem compares it with the yyyy/MM/dd item
	 * text after replacing slashes with dashes.
	 */
	String dateStr;
	/**
	 * Preselected slot, matched by exact string equality against entries such as 9:00-10:00.
	 */
	String timeStr;
	public WheelViewDialog(Context context,OnDateSetListener callback) {
		super(context,R.style.Dialog);
		mContext = context;
		onDateSetListener = callback;
		// Day items are computed from this instance when they are drawn, so the listed days stay
		// fixed relative to when the dialog was built.
		mCalendar = Calendar.getInstance();
		initParentDialog();
		initViewAndData();		
	}
	
	private View view ;
	private void initParentDialog() {
		Context context = getContext();
		setIcon(0);
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = factory.inflate(R.layout.dialog_datepicker, null);
		// Zero spacing lets the inflated layout fill the dialog; with back presses and outside
		// touches disabled below, the dialog closes only through the button handler.
		setView(view, 0, 0, 0, 0);
		// 设置点击返回键是否dismiss
		setCancelable(false);
		//点击对话框外围是否dismiss
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	
	private void initViewAndData() {
		title = (TextView) view.findViewById(R.id.title);
		button_cancel = (Button) view.findViewById(R.id.button_cancel);
		button_set = (Button) view.findViewById(R.id.button_set);
		button_cancel.setOnClickListener(this);
		button_set.setOnClickListener(this);
		dayWheelView = (WheelView) view.findViewById(R.id.day);		
		hourWheelView = (WheelView) view.findViewById(R.id.hour);

		dayAdapter = new DayArrayAdapter(mContext,mCalendar);
		dayWheelView.setViewAdapter(dayAdapter);
		
		hourAdapter  = new TimeArrayAdapter(mContext);
		hourWheelView.setViewAdapter(hourAdapter);
		currentDate = mCalendar.getTime();//系统时间
		setListener();//设置Wheel监听单个的
	}
	
	private void setListener() {
		// Only scroll listeners are registered here, not onChanged, so values are captured only
		// when a scroll stops.
		dayWheelView.addScrollingListener(this);
		hourWheelView.addScrollingListener(this);
	}
	
	//滑动changers后回调
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel) {//滑动停止后
		Calendar instance = Calendar.getInstance();
		instance.setTime(currentDate);//系统时间
		// The id switch tells the two wheels apart, because both share this listener.
		switch(wheel.getId()){
		case R.id.day:
			
			dayIndex = wheel.getCurrentItem();
			break;
		case R.id.hour:
			
			hour =hourWheelView.getCurrentItem();
			break;			
		}
	}
	
	public void setTitle(String title) {
		// A null or empty title is ignored and the layout's default text stays.
		if(title!=null&&!"".equals(title)){
			this.title.setText(title);
		}
	};
	
	/**
	 * 日历适配器
	 */
	class DayArrayAdapter extends AbstractWheelTextAdapter {
		private int daysCount = 30;
		Calendar calendar;
		
		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.adapter_day, 0);
			this.calendar = calendar;
			setItemTextResource(R.id.time2_monthday);
		}
		
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Shifting by one makes wheel item 0 the day after mCalendar. Item 0 gives +1 day
			// labelled 明天, item 1 gives +2 days labelled 后天, and item 2 onward shows the short
			// weekday name.
			index = index +1;
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR, index);
			// The base adapter is given the unshifted wheel position.
			View view = super.getItem(index-1, cachedView, parent);
			String day = "";
			if (index == 0) {
				day = "今天";
			}else if (index == 1) {
				day = "明天";
			}else if (index == 2){
				day = "后天";
			}
			else {
				SimpleDateFormat sdf = new SimpleDateFormat("EEE");
				day = sdf.format(newCalendar.getTime());
			}
			TextView tv = (TextView) view.findViewById(R.id.time2_monthday);
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			// The text is the month-day date followed by the label in parentheses.
			tv.setText(sdf.format(newCalendar.getTime()) + "(" + day + ")");
			// When the preselected date matches this item, the wheel moves to it and dayIndex is
			// updated, so the set button returns it even without a scroll.
			if (dateStr != null && dateStr.equals(getItemText(index-1).toString().replaceAll("/", "-"))) {
				dayIndex = index-1;
				dayWheelView.setCurrentItem(dayIndex);
			}
			
			return view;
		}
		
		@Override
		public int getItemsCount() {
			// Fixed at 30, so the wheel covers days +1 through +30.
			return daysCount;
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			
			Calendar newCalendar = (Calendar) calendar.clone();
			// Uses the same +1 offset as getItem, so position n maps to the day drawn at n; the
			// set button returns this yyyy/MM/dd text.
			newCalendar.add(Calendar.DAY_OF_YEAR, index+1);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			return sdf.format(newCalendar.getTime());
		}
		
	}

	//时间适配器
   class TimeArrayAdapter extends AbstractWheelTextAdapter {
		List<String> timerArray = null;
	
		public TimeArrayAdapter(Context context) {
			super(context, R.layout.adapter_hour, 0);
			timerArray = new ArrayList<String>();
			timerArray.add("9:00-10:00");
			timerArray.add("10:00-11:00");
			timerArray.add("11:00-12:00");
			timerArray.add("12:00-13:00");
			timerArray.add("13:00-14:00");
			timerArray.add("14:00-15:00");
			timerArray.add("15:00-16:00");
			timerArray.add("16:00-17:00");
			timerArray.add("17:00-18:00");

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv = (TextView) view.findViewById(R.id.text);
			tv.setText(timerArray.get(index));
			// Same preselection as on the day wheel, here matched against the exact slot string.
			if (timeStr != null && timeStr.equals(timerArray.get(index))) {
				hour = index ;
				hourWheelView.setCurrentItem(hour);
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return timerArray.size();
		}

		@Override
		protected CharSequence getItemText(int index) {

			return timerArray.get(index);
		}

	}
	
   public interface OnDateSetListener {
		void onDateSet(MData data);
	}
   
   /**
	 * 确定的抽象
	 */
	public class MData{
		/**
		 * Result handed to the listener: date in yyyy/MM/dd form, and hour holding slot text such
		 * as 9:00-10:00.
		 */
		public String date;
		public String hour;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			dismiss();
			break;
		case R.id.button_set:
			// Without a listener the set button neither reports nor dismisses, so only cancel can
			// close the dialog.
			if (onDateSetListener != null) {
				MData data = new MData();
				// Reading from the adapters turns the stored positions back into text; with no
				// scroll and no preselection both are 0, which gives the first day and 9:00-10:00.
				data.date = dayAdapter.getItemText(dayIndex).toString();
				data.hour = hourAdapter.getItemText(hour).toString();
				onDateSetListener.onDateSet(data);
				dismiss();
			}
			break;
		}
	}
	
	/**
	 * 设置预选的日期和时间段
	 * @param dateStr
	 * @param timeStr
	 */

	public void setDateAndTime(String dateStr, String timeStr) {
		// Only stores the values; they apply when the wheels next build their items, so the call
		// has to come before the items are drawn.
		this.dateStr = dateStr;
		this.timeStr = timeStr;		
		
	}
}
