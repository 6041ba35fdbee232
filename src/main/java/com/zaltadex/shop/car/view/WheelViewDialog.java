/*
 * Shows a delivery picker dialog with two wheels: one of 30 upcoming days and one of nine one-hour
 * slots from 9:00 to 18:00. The constructor inflates the layout and attaches an adapter to each
 * wheel, with this dialog as the scroll listener for both. onScrollingFinished stores the chosen
 * row indexes in dayIndex and hour. The set button turns those indexes back into text through the
 * adapters' getItemText and passes them to the OnDateSetListener as an MData. setDateAndTime
 * stores strings that the adapters compare against as they build rows, which preselects a matching
 * row once.
 */
package com.zaltadex.shop.car.view;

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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历控件和时间控件
 */
public class WheelViewDialog extends AlertDialog implements
		DialogInterface.OnClickListener, OnWheelChangedListener,
		OnWheelScrollListener,View.OnClickListener {
	private Context mContext;

	private Button button_set;
	private Button button_cancel;
	/**
	 * Captured once at construction, and every day row is counted forward from this moment, so a
	 * dialog left open past midnight keeps showing the earlier dates.
	 */
	private Calendar mCalendar;

	private WheelView dayWheelView;
	private WheelView hourWheelView;

	private DayArrayAdapter dayAdapter;
	private TimeArrayAdapter hourAdapter;

	private Date currentDate;

	/**
	 * Row indexes of the current selection; both start at 0, so pressing set without scrolling
	 * returns the first day row and the 9:00-10:00 slot.
	 */
	private int dayIndex;
	private int hour;
	private OnDateSetListener onDateSetListener;

	private TextView title;
	private View view;
	
	public WheelViewDialog(final Context context,OnDateSetListener callBack) {
		super(context, R.style.Dialog);
		mContext = context;
		this.onDateSetListener = callBack;
		mCalendar = Calendar.getInstance();	
		Context xContext = getContext();
		setIcon(0);
		LayoutInflater inflater = (LayoutInflater) xContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_datepicker, null);
		// Zero spacing on all four sides lets the inflated layout fill the dialog frame.
		setView(view, 0, 0, 0, 0);
		// The back key and outside touches do not close the dialog; in this code only the cancel
		// and set buttons call dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initViewAndData();
		
	}

	private void initViewAndData() {
		title = (TextView) view.findViewById(R.id.title);
		button_cancel=(Button) view.findViewById(R.id.button_cancel);
		button_set=(Button)view.findViewById(R.id.button_set);
		button_cancel.setOnClickListener(this);
		button_set.setOnClickListener(this);
		dayWheelView = (WheelView) view.findViewById(R.id.day);
		hourWheelView=(WheelView) view.findViewById(R.id.hour);
		
		dayAdapter = new DayArrayAdapter(mContext, mCalendar);
		dayWheelView.setViewAdapter(dayAdapter);
		
		hourAdapter=new TimeArrayAdapter(mContext);
		hourWheelView.setViewAdapter(hourAdapter);
		
		//默认时间
		currentDate = mCalendar.getTime();
		
		setListener();
	}

	private void setListener() {
		dayWheelView.addScrollingListener(this);
		hourWheelView.addScrollingListener(this);
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {

	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	/**
	 * The selection is read only when a scroll comes to rest, not on every change, so dayIndex and
	 * hour hold the row where the wheel stopped.
	 */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		Calendar instance = Calendar.getInstance();
		instance.setTime(currentDate);

		// Branches on the layout view id, because one listener serves both wheels.
		switch (wheel.getId()) {
		case R.id.day:
			dayIndex = wheel.getCurrentItem();
			break;
		case R.id.hour:
			hour=hourWheelView.getCurrentItem();
			break;

		}
	}

	/**
	 * Row i shows the date i+1 days after the dialog's calendar, so row 0 is the next day and row
	 * 29 is thirty days ahead.
	 */
	class DayArrayAdapter extends AbstractWheelTextAdapter {
		Calendar calendar;
		private static final int daysCount = 30;

		protected DayArrayAdapter(Context context, Calendar calendar) {
			super(context, R.layout.adapter_day, 0);
			this.calendar = calendar;
			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			int day = index + 1;
			Calendar newCalendar = (Calendar) calendar.clone();
			// Example: index 4 gives day 5, a date five days ahead, labelled with the short
			// weekday name from the EEE pattern; index 0 gives day 1 and the fixed next-day label.
			newCalendar.add(Calendar.DAY_OF_YEAR,day);
			View view = super.getItem(index, cachedView, parent);
			String weekday;
			if (day == 0) {
				weekday = "今天";
			} else if (day == 1) {
				weekday = "明天";
			} else if (day == 2) {
				weekday = "后天";
			} else {
				DateFormat format = new SimpleDateFormat("EEE");
				weekday = format.format(newCalendar.getTime());
			}
			TextView monthday = (TextView) view.findViewById(R.id.time2_monthday);
			//标题格式
			DateFormat format = new SimpleDateFormat("MM月dd日");
			monthday.setText(new StringBuilder(format.format(newCalendar.getTime())).append("(").append(weekday).append(")").toString());
			
			// dateStr must use dashes, since getItemText formats yyyy/MM/dd and the slashes are
			// swapped for dashes before comparing; a dateStr outside the 30-day range never
			// matches, and no row is preselected.
			if (dateStr != null&&dateStr.equals(getItemText(index).toString().replaceAll("/", "-"))) {
				// The preselection happens only when the matching row is built, so the wheel jumps
				// there the first time that row is drawn; later redraws keep the user's choice.
				WheelViewDialog.this.dayIndex = index;
				dayWheelView.setCurrentItem(WheelViewDialog.this.dayIndex);
				dateStr = null;
			}
			return view;
		}

		@Override
		public int getItemsCount() {
			return daysCount;
		}

		/**
		 * Supplies the text that onClick sends as MData.date, using the same index+1 offset as
		 * getItem so the sent date matches the row shown.
		 */
		@Override
		protected CharSequence getItemText(int index) {
			Calendar newCalendar = (Calendar) calendar.clone();
			newCalendar.add(Calendar.DAY_OF_YEAR,index+1);
			DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			//body 格式
			return format.format(newCalendar.getTime());
		}
	}

	public interface OnDateSetListener
	{
		public void onDateSet(MData data);
	}

	/**
	 * Null or empty titles are ignored, and the layout's title text stays as it was.
	 */
	public void setTitle(String str) {
		if(str!=null&&!"".equals(str))
			title.setText(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			dismiss();
			break;
		case R.id.button_set:
		{
			// When no listener is set, the set button neither reports a selection nor closes the
			// dialog.
			if (onDateSetListener != null) {
				MData data = new MData();
				data.date = dayAdapter.getItemText(dayIndex).toString();
				data.hour = hourAdapter.getItemText(hour).toString();
				onDateSetListener.onDateSet(data);
				dismiss();
			}
		}
			break;
		}
		
	}
	
	public class MData{
		public String date;
		public String hour;
	}

	/**
	 * Nine fixed one-hour slots; getItemText returns them unchanged, so MData.hour is the slot
	 * string itself.
	 */
	class TimeArrayAdapter extends AbstractWheelTextAdapter{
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
			TextView slot = (TextView) view.findViewById(R.id.text);
			slot.setText(timerArray.get(index));
			// timeStr must equal a slot string exactly, e.g. "9:00-10:00"; it is used once.
			if (timeStr != null&&timeStr.equals(timerArray.get(index))) {
				WheelViewDialog.this.hour = index;
				hourWheelView.setCurrentItem(WheelViewDialog.this.hour);
				timeStr = null;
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
	
	String dateStr;
	String timeStr;

	/**
	 * The stored values act only when the adapters next build the matching rows, so set them
	 * before the dialog is shown.
	 */
	public void setDateAndTime(String deliveryDate, String deliveryTime) {
		this.dateStr = deliveryDate;
		this.timeStr = deliveryTime;
		
	}
}
