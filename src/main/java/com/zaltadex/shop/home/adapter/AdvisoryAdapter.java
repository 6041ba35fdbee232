/*
 * List adapter for consultation entries. Each row shows the consultant's name, the formatted
 * question time and the question text, plus a reply block with replier, reply time and answer only
 * when an answer exists. Rows are recycled: a ViewHolder stored as the view's tag keeps the
 * looked-up child views. The model list is held by reference, so its contents are what getCount
 * and getView read on each call.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.home.model.AdvisoryModel;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.other.util.DateUtil;

import java.util.List;

public class AdvisoryAdapter extends MBaseAdapter {

	/**
	 * Not copied and never null-checked; a null list makes getCount throw.
	 */
	private List<AdvisoryModel> advisoryList;

	public AdvisoryAdapter(Context context, List<AdvisoryModel> advisoryList) {
		super(context);
		this.advisoryList = advisoryList;
	}

	@Override
	public int getCount() {
		return advisoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return advisoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		ViewHolder holder = null;
		// Only a fresh row needs inflating and lookups; the holder goes into the tag so the single
		// getTag below serves both fresh and recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_advisory,
					null);
			holder.advisory_rl = (RelativeLayout) convertView
					.findViewById(R.id.advisory_rl);
			holder.advisory_author = (TextView) convertView
					.findViewById(R.id.advisory_author);
			holder.advisory_time = (TextView) convertView
					.findViewById(R.id.advisory_time);
			holder.advisory_content = (TextView) convertView
					.findViewById(R.id.advisory_content);
			holder.mb_rl = (RelativeLayout) convertView
					.findViewById(R.id.mb_rl);
			holder.mb_author = (TextView) convertView
					.findViewById(R.id.mb_author);
			holder.mb_time = (TextView) convertView
					.findViewById(R.id.mb_time);
			holder.mb_content = (TextView) convertView
					.findViewById(R.id.mb_content);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		AdvisoryModel advisoryModel = advisoryList.get(position);
		holder.advisory_author.setText(advisoryModel.getConsultantName());
		// DateUtil.getDateFot formats the raw time value for display.
		holder.advisory_time.setText(DateUtil.getDateFot(advisoryModel
				.getAdvisoryTime()));
		holder.advisory_content.setText(advisoryModel.getQuestion());
		
		// Visibility is set in both branches because a recycled row may still show the reply block
		// of the entry it held before.
		if(StringUtil.isEmpty(advisoryModel.getAnswer())){
			holder.mb_rl.setVisibility(View.GONE);
		}else{
			holder.mb_rl.setVisibility(View.VISIBLE);
			holder.mb_author.setText(advisoryModel.getReplier());
			holder.mb_time.setText(DateUtil.getDateFot(advisoryModel
					.getReplyTime()));
			holder.mb_content.setText(advisoryModel.getAnswer());
		}
		return convertView;
	}
	
	private class ViewHolder {
		RelativeLayout advisory_rl;
		TextView advisory_author;
		TextView advisory_time;
		TextView advisory_content;
		
		RelativeLayout mb_rl;
		TextView mb_author;
		TextView mb_time;
		TextView mb_content;
	}
}
