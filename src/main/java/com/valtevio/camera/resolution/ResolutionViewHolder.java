/*
 * Holds the views of one resolution row, so ResolutionAdapter can reuse them through the row's tag
 * instead of looking them up again.
 */
package com.valtevio.camera.resolution;

import android.widget.ImageView;
import android.widget.TextView;

//分辨率的List的holder
public class ResolutionViewHolder {
	final ResolutionAdapter adapter;
	public ResolutionViewHolder(ResolutionAdapter resolutionAdapter) {
		adapter=resolutionAdapter;
	}
	public TextView resolutionText;
	public ImageView resolutionIcon;
	public TextView lineText;
}
