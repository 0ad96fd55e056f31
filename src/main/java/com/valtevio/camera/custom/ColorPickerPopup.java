/*
 * Each swatch's click handler captures its own colour from COLORS and the listener given to the
 * constructor, calls the listener, then dismisses the popup.
 */
package com.valtevio.camera.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A row of colour swatches: a tap hands the colour to the listener and closes the row.
 */
public class ColorPickerPopup extends PopupWindow {

	static final int[] COLORS = { Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
			Color.BLUE };

	public ColorPickerPopup(Context context, final OnColorSelectListener listener) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		// The swatch side is 48 dp in pixels: at density 2.0 that is 96, truncated by the int
		// cast.
		int side = (int) (48 * context.getResources().getDisplayMetrics().density);
		for (final int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onColorSelected(color);
					dismiss();
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(side, side));
		}
		setContentView(row);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable, so the open popup takes focus and the back key can close it.
		setFocusable(true);
	}
}
