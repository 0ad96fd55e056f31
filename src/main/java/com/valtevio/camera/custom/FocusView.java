package com.valtevio.camera.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

/**
 * The focus mark: draws a drawable at (left, top) in its own size. The callers centre it on the
 * tap from that size, so the box size and colour that they pass are not needed to draw it.
 */
public class FocusView extends View {

	private final int left;
	private final int top;
	private final Bitmap mark;

	public FocusView(Context context, int left, int top, int width, int height, int color,
			int drawableId) {
		super(context);
		this.left = left;
		this.top = top;
		mark = BitmapFactory.decodeResource(context.getResources(), drawableId);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(mark, left, top, null);
	}
}
