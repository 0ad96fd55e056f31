package com.valtevio.camera.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A gallery page's picture. A tap goes to the screen that shows it, when that screen listens.
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		if (context instanceof View.OnClickListener) {
			setOnClickListener((View.OnClickListener) context);
		}
	}
}
