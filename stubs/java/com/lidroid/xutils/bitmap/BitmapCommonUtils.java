package com.lidroid.xutils.bitmap;

import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Stand-in for xUtils' size helper: the size to load a picture at for a view, its laid-out size or
 * else its layout size, each side bounded by the given maximum.
 */
public class BitmapCommonUtils {

	public static BitmapSize optimizeMaxSizeByView(View view, int maxWidth, int maxHeight) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int width = view.getWidth() > 0 ? view.getWidth() : params == null ? 0 : params.width;
		int height = view.getHeight() > 0 ? view.getHeight() : params == null ? 0 : params.height;
		return new BitmapSize(bound(width, maxWidth), bound(height, maxHeight));
	}

	private static int bound(int size, int max) {
		return size <= 0 || size > max ? max : size;
	}
}
