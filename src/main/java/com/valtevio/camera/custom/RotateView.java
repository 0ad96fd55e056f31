/*
 * Turns the image to an angle in degrees, animated or at once.
 */
package com.valtevio.camera.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image button that turns with the device.
 */
public class RotateView extends ImageView {

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOrientation(int degrees, boolean animate) {
		// Java's % keeps the sign: 450 becomes 90 and -90 stays -90.
		degrees = degrees % 360;
		if (animate) {
			animate().rotation(degrees);
		} else {
			setRotation(degrees);
		}
	}
}
