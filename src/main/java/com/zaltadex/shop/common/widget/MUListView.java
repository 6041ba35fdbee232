package com.zaltadex.shop.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;

/**
 * 上拉加载更多的ListView：开启时底部显示“查看更多”，滑到底部或点击底部即调用onLoadMore。
 * The loading state ends by itself when the adapter's data changes or setPullLoadEnable is called,
 * so callers need no stop call.
 */
public class MUListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListViewListener;
	/** The footer row; its text is hidden rather than the row, as a hidden list row keeps its height. */
	private FrameLayout mFooterView;
	/**
	 * Clicks on the text start loading; the row itself is not selectable.
	 */
	private TextView mFooterText;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Any data change ends loading, even one that adds no rows, so an empty page cannot
			// leave it stuck.
			stopLoadMore();
		}

		@Override
		public void onInvalidated() {
			stopLoadMore();
		}
	};

	public MUListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(R.dimen.mulistview_footer_padding);
		mFooterText.setPadding(padding, padding, padding, padding);
		mFooterText.setTextColor(getResources().getColor(R.color.mulistview_footer_text));
		mFooterView = new FrameLayout(context);
		mFooterView.addView(mFooterText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The list's own listener slot holds this; a later setOnScrollListener call replaces it
		// and scrolling to the end no longer loads more.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in before the adapter, as older ListViews require, and stays hidden
		// until loading more is enabled.
		if (getFooterViewsCount() == 0) {
			// Not selectable, so the list does not treat the footer as a clickable item.
			addFooterView(mFooterView, null, false);
			// Also resets the footer text and loading state for the new adapter.
			setPullLoadEnable(mEnablePullLoad);
		}
		// The old adapter is unregistered first so its changes stop ending loading here;
		// registering one observer twice throws IllegalStateException.
		if (getAdapter() != null) {
			getAdapter().unregisterDataSetObserver(mDataObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
	}

	/**
	 * 是否开启加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Enabling or disabling also ends any load in progress.
		stopLoadMore();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Repeated scroll events at the end call onLoadMore only once until loading ends.
		if (mEnablePullLoad && !mPullLoading && mListViewListener != null) {
			mPullLoading = true;
			mFooterText.setText("正在加载…");
			mListViewListener.onLoadMore();
		}
	}

	private void stopLoadMore() {
		// The text is reset even when disabled, so it is right when enabled again.
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer is the last item, so seeing it means the end of the list is reached.
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			// A list shorter than the screen already shows the footer, so it starts loading as
			// soon as loading is enabled.
			startLoadMore();
		}
	}

	/**
	 * 加载更多监听
	 */
	public interface IXListViewListener {
		public void onLoadMore();
	}
}
