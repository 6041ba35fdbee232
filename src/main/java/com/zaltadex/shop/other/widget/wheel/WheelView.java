/*
 * Draws the adapter's item views straight onto the canvas without adding them as children;
 * mItemsParent only serves as the parent for inflation. The state is mCurrentItem plus the pixel
 * offset mScrollingOffset. Drags go through scrollBy, which stops at both ends and turns each
 * whole item height of offset into an index change. On release, a fast swipe starts a Scroller
 * fling that mFlingRunnable steps through scrollBy on each animation frame. A slow release, or the
 * end of a fling, calls finishScrolling, which snaps to the nearest item and notifies listeners.
 */
package com.zaltadex.shop.other.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zaltadex.shop.other.widget.wheel.adapter.WheelViewAdapter;
import com.drataro.mobile.android.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：显示当前项及上下各两项，手指拖动或甩动选择，停下时对齐到最近的一项
 */
public class WheelView extends View {

	/** 同时显示的项数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 项的布局没有固定高度时的默认高度(dp) */
	private static final int DEFAULT_ITEM_HEIGHT = 40;

	private WheelViewAdapter mViewAdapter;
	/**
	 * Index of the row between the two lines. scrollBy's clamping keeps it within zero and count
	 * minus one.
	 */
	private int mCurrentItem = 0;
	/** 拖动的偏移(像素)，正数表示内容向下移动 */
	private float mScrollingOffset;
	/**
	 * Set by the first move and cleared in finishScrolling, so a tap without any movement notifies
	 * no listeners.
	 */
	private boolean mIsScrolling;
	/**
	 * Zero means not measured yet. getItemHeight fills it from the current item, and
	 * setViewAdapter resets it.
	 */
	private int mItemHeight;
	/** 显示范围内已生成的项，按下标保存，范围变化时才向适配器要新的项 */
	private SparseArray<View> mItems = new SparseArray<View>();
	/** 适配器生成项时的父布局 */
	private LinearLayout mItemsParent;
	private List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Paint mLinePaint;
	/**
	 * Obtained on the first touch event and recycled on up or cancel, so each gesture gets a fresh
	 * one.
	 */
	private VelocityTracker mVelocityTracker;
	private Scroller mScroller;
	/**
	 * A release slower than this snaps to an item instead of flinging.
	 */
	private int mMinFlingVelocity;
	/**
	 * Y position of the previous touch event, so each move scrolls by the difference only.
	 */
	private float mLastY;
	/**
	 * Last Scroller position fed to scrollBy, so each frame passes only the change since the
	 * previous frame.
	 */
	private int mLastScrollerY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemsParent = new LinearLayout(context);
		mScroller = new Scroller(context);
		mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		mLinePaint = new Paint();
		mLinePaint.setColor(0xffadb0b2);
		mLinePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		// Cached views belong to the old adapter, and the item height may differ, so both are
		// dropped and the size is measured again.
		mItems.clear();
		mItemHeight = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	/**
	 * Does nothing for the current index: adapters call this while the wheel builds their items.
	 */
	public void setCurrentItem(int index) {
		// Jumps without animation and clears any partial drag offset. A missing adapter or an
		// index out of range is ignored.
		if (mViewAdapter == null || index == mCurrentItem || index < 0
				|| index >= mViewAdapter.getItemsCount()) {
			return;
		}
		mCurrentItem = index;
		mScrollingOffset = 0;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	private boolean isEmpty() {
		return mViewAdapter == null || mViewAdapter.getItemsCount() == 0;
	}

	private View getItemView(int index) {
		View item = mItems.get(index);
		if (item == null) {
			// convertView is always null here, so the adapter builds a new view each time an index
			// enters the cache.
			item = mViewAdapter.getItem(index, null, mItemsParent);
			mItems.put(index, item);
		}
		return item;
	}

	private int getItemHeight() {
		// Example: a fixed layout height of 48px gives 48. A wrap_content item is measured
		// unconstrained. An empty adapter or a measured height of 0 returns 40dp without storing
		// it, so the next call tries again.
		if (mItemHeight == 0) {
			if (!isEmpty()) {
				View item = getItemView(mCurrentItem);
				ViewGroup.LayoutParams params = item.getLayoutParams();
				if (params != null && params.height > 0) {
					mItemHeight = params.height;
				} else {
					item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
					mItemHeight = item.getMeasuredHeight();
				}
			}
			if (mItemHeight == 0) {
				return DensityUtil.dip2px(getContext(), DEFAULT_ITEM_HEIGHT);
			}
		}
		return mItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getSuggestedMinimumWidth();
		if (!isEmpty()) {
			View item = getItemView(mCurrentItem);
			item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			width = Math.max(width, item.getMeasuredWidth());
		}
		// The height asks for five rows, for example 5 × 40dp = 200dp, and resolveSize then fits
		// both sizes to the parent's spec.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		// The selected row is centred vertically; with a 200px height and 40px rows, top is 80 and
		// the lines fall at 80 and 120.
		int top = (getHeight() - itemHeight) / 2;
		if (!isEmpty()) {
			int current = mCurrentItem;
			// Covers one row beyond the two visible on each side, so a row sliding in during a
			// drag is already drawn. For example, current 5 gives rows 2 to 8, and current 0 gives
			// rows 0 to 3.
			int first = Math.max(current - VISIBLE_ITEMS / 2 - 1, 0);
			int last = Math.min(current + VISIBLE_ITEMS / 2 + 1, mViewAdapter.getItemsCount() - 1);
			// Items leaving the range are dropped, so the adapter builds them again when they return.
			for (int i = mItems.size() - 1; i >= 0; i--) {
				if (mItems.keyAt(i) < first || mItems.keyAt(i) > last) {
					mItems.removeAt(i);
				}
			}
			for (int i = first; i <= last; i++) {
				View item = getItemView(i);
				// Each view is laid out at the wheel's full width and one row's height before it
				// is drawn, because it never goes through a normal layout pass.
				item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				item.layout(0, 0, getWidth(), itemHeight);
				canvas.save();
				// Row i sits (i - current) rows from the centre plus the drag offset. For example,
				// top 80, height 40, the next row and offset 10 give y = 130.
				canvas.translate(0, top + (i - current) * itemHeight + mScrollingOffset);
				item.draw(canvas);
				canvas.restore();
			}
		}
		// The lines are drawn after the items, so they stay on top of the text.
		canvas.drawLine(0, top, getWidth(), top, mLinePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are still consumed, so a disabled or empty wheel also blocks its parent's
		// handling.
		if (!isEnabled() || isEmpty()) {
			return true;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running fling so the finger takes hold of the wheel where it is.
			removeCallbacks(mFlingRunnable);
			mScroller.forceFinished(true);
			mLastY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsScrolling) {
				mIsScrolling = true;
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			scrollBy(event.getY() - mLastY);
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			if (mIsScrolling && Math.abs(velocity) > mMinFlingVelocity) {
				mLastScrollerY = 0;
				// The fling starts at 0 with very wide bounds, so scrollBy's clamping, not the
				// Scroller, stops the wheel at the first or last item.
				mScroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
				ViewCompat.postOnAnimation(this, mFlingRunnable);
			} else if (mIsScrolling) {
				finishScrolling();
			}
			break;
		}
		return true;
	}

	private final Runnable mFlingRunnable = new Runnable() {
		@Override
		public void run() {
			boolean more = mScroller.computeScrollOffset();
			int y = mScroller.getCurrY();
			boolean moved = scrollBy(y - mLastScrollerY);
			mLastScrollerY = y;
			// Stops as soon as the Scroller is done or scrollBy reports that an end was hit, then
			// snaps to the nearest item.
			if (more && moved) {
				ViewCompat.postOnAnimation(WheelView.this, this);
			} else {
				mScroller.forceFinished(true);
				finishScrolling();
			}
		}
	};

	/**
	 * Moves the items by dy pixels, no further than the first and the last item.
	 * @return false when an end stopped the move
	 */
	private boolean scrollBy(float dy) {
		int itemHeight = getItemHeight();
		float max = mCurrentItem * itemHeight;
		// A positive offset moves the content down toward earlier items. For example, with height
		// 40, current 5 and 10 items, the offset may range from -160 to 200.
		float min = -(mViewAdapter.getItemsCount() - 1 - mCurrentItem) * itemHeight;
		float offset = mScrollingOffset + dy;
		boolean inRange = offset <= max && offset >= min;
		offset = Math.max(min, Math.min(max, offset));
		// Whole rows move into the index. For example, offset 90 gives shift 2, so current 5
		// becomes 3 with offset 10, and offset -50 gives shift -1, so current becomes 6 with
		// offset -10.
		int shift = (int) (offset / itemHeight);
		mCurrentItem -= shift;
		mScrollingOffset = offset - shift * itemHeight;
		invalidate();
		return inRange;
	}

	/** 对齐到最近的一项并通知滚动结束 */
	private void finishScrolling() {
		// For example, with a height of 40, an offset of 25 rounds to 1 and moves back one item,
		// while an offset of -15 rounds to 0 and keeps the item.
		mCurrentItem -= Math.round(mScrollingOffset / getItemHeight());
		mScrollingOffset = 0;
		mIsScrolling = false;
		invalidate();
		for (OnWheelScrollListener listener : mScrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}
}
