/*
 * Contract for a touch-event consumer that reports whether a scale gesture is active and passes
 * recognized gestures to an OnGestureListener.
 */
package com.zaltadex.shop.common.widget.photoview.gustures;

import android.view.MotionEvent;

public interface GestureDetector {

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isScaling();

    public abstract void setOnGestureListener(OnGestureListener listener);

}
