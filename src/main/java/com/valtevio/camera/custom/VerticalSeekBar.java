/*
 * Reuses a horizontal SeekBar with width and height swapped. Measuring and sizing pass swapped
 * sides to the parent, drawing rotates the canvas, and touches set progress from the y position.
 */
package com.valtevio.camera.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged from bottom (0) to top (max).
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// After turning by -90 degrees, shifting by the height brings the drawing back into view.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			float y = Math.max(0, Math.min(getHeight(), event.getY()));
			// Example: max 30 with y at a third of the height gives 30 - 10 = 20.
			setProgress(getMax() - (int) (getMax() * y / getHeight()));
			// Re-runs sizing with swapped sides so the thumb moves to the new progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			break;
		default:
			break;
		}
		return true;
	}
}
