/*
 * List adapter for product comments. Each recycled row, through a ViewHolder kept in its tag,
 * shows the commenter's avatar loaded asynchronously, name, formatted time, grade as a level
 * widget, comment text and user type.
 */
package com.zaltadex.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.widget.MLevel;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.main.adapter.MBaseAdapter;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.other.util.DateUtil;

import java.util.List;

public class CommentAdapter extends MBaseAdapter {

	private List<CommentModel> commentList;

	public CommentAdapter(Context context, List<CommentModel> commentList) {
		super(context);
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		// Inflation and lookups happen only for a new row; recycled rows reuse the holder read
		// back from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_comment, null);
			holder.comment_user_pic = (ImageView) convertView
					.findViewById(R.id.comment_user_pic);
			holder.comment_username = (TextView) convertView
					.findViewById(R.id.comment_username);
			holder.comment_level = (MLevel) convertView
					.findViewById(R.id.comment_level);
			holder.comment_publish_time = (TextView) convertView
					.findViewById(R.id.comment_publish_time);
			holder.comment_content = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.role_name = (TextView) convertView
					.findViewById(R.id.role_name);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		CommentModel commentModel = commentList.get(position);
		// The default header is set before loading so a recycled row does not keep showing the
		// previous commenter's avatar.
		holder.comment_user_pic.setImageResource(R.drawable.default_user_header);
		imageLoader.displayImage(
				Configuration.getImageUrl(mContext, commentModel.getFace()),
				holder.comment_user_pic, defaultOptions);
		holder.comment_publish_time.setText(DateUtil.getDateFot(commentModel
				.getTime()));
		// The grade string is parsed as a double and truncated, so "4.5" becomes level 4; a null
		// or non-numeric grade makes parseDouble throw.
		holder.comment_level.setGrade((int) Double.parseDouble(commentModel.getGrade()));
		holder.comment_username.setText(commentModel.getCommentUserName());
		holder.comment_content.setText(commentModel.getContent());
		holder.role_name.setText(commentModel.getUserType());
		return convertView;
	}

	private class ViewHolder {
		private ImageView comment_user_pic;
		private TextView comment_username;
		private MLevel comment_level;
		private TextView comment_publish_time;
		private TextView comment_content;
		private TextView role_name;
	}
}
