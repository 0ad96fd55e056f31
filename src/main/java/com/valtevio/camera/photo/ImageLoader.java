package com.valtevio.camera.photo;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.valtevio.camera.storage.WatermarkUtils;

/**
 * Shows the picture behind a file:// uri in a view, decoded at about the screen's size.
 */
public class ImageLoader {

	public void display(String uri, ImageView view) {
		DisplayMetrics metrics = view.getResources().getDisplayMetrics();
		view.setImageBitmap(WatermarkUtils.decodeSampledBitmap(Uri.parse(uri).getPath(),
				metrics.widthPixels, metrics.heightPixels));
	}
}
