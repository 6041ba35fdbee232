/*
 * Draws a horizontal bar as a custom Android view: a full background rectangle, then an inner
 * rectangle inset by a fixed padding whose width follows a 0..1 progress fraction, then an
 * optional label prefixed with 积分, drawn near the left edge and centred vertically. The
 * three-argument constructor reads colours, text, text size and progress from the IntegralView
 * styleable attributes by index and builds the paints once, and onDraw uses those paints with the
 * current field values on every draw.
 */
package com.zaltadex.shop.more.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltadex.shop.R;

/**
 * 积分view
 */
public class IntegralView extends View {
	/**
	 * An absent colour attribute leaves its field at 0, which draws fully transparent.
	 */
	private int backgroundColor, insideBackgroundColor, textColor;
	/**
	 * 内填充的
	 */
	private float textSize = 8f, progress = 0f, out_inPadding = 2f;
	private String text;
	private TextPaint textPaint;
	private Paint rectPaint, rectPaint2;

	public IntegralView(Context context) {
		this(context, null);
	}

	public IntegralView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IntegralView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.IntegralView, defStyle, 0);

		if (a.hasValue(0)) {
			backgroundColor = a.getColor(0, -1);
		}
		if (a.hasValue(1)) {
			insideBackgroundColor = a.getColor(1, -1);
		}
		if (a.hasValue(2)) {
			textColor = a.getColor(2, 0xFF000000);
		}

		if (a.hasValue(4)) {
			text = a.getString(4);
		}
		if (a.hasValue(3)) {
			textSize = a.getDimension(3, 8f);
		}

		if (a.hasValue(5)) {
			progress = a.getFloat(5, 0f);
		}

		rectPaint = new Paint();
		rectPaint.setColor(backgroundColor);
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		rectPaint2 = new Paint();
		rectPaint2.setColor(insideBackgroundColor);
		rectPaint2.setAntiAlias(true);
		rectPaint2.setStyle(Paint.Style.FILL);

		textPaint = new TextPaint();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		a.recycle();

	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
		// The inner fill spans the padded width scaled by progress: with width 200, padding 2 and
		// progress 0.5, the right edge is 2 + 196 × 0.5 = 100.
		canvas.drawRect(out_inPadding, out_inPadding, out_inPadding
				+ (getWidth() - out_inPadding * 2) * progress, getHeight()
				- out_inPadding, rectPaint2);

		if (text != null) {
			String string = "积分 " + text;
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float fontTotalHeight = fm.bottom - fm.top;

			float fw = textPaint.measureText(string);

			// right-aligned text, so its left edge sits just inside the padding
			float dx0 = out_inPadding + 5 + fw;
			// This is the baseline that centres the font box: with height 30, top -12 and bottom
			// 3, it gives 30 - 7.5 - 3 = 19.5, so the box spans 7.5 to 22.5.
			float dy0 = getHeight()
					- (getHeight() - fontTotalHeight) / 2.0f
					- (fm.bottom);

			canvas.drawText(string, dx0, dy0, textPaint);
		}

	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
