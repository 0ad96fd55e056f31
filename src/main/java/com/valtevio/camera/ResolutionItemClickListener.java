/*
 * Applies the picture size picked in the resolution list. It stores the width and height as "w"
 * and "h" in the "setting" preferences and rebuilds the list adapter. If the popup is still
 * showing, it closes the popup and sets the size on the camera.
 */
package com.valtevio.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtevio.camera.resolution.ResolutionAdapter;

class ResolutionItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	ResolutionItemClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Camera.Size size = this.activity.pictureSizes.get(position);
		SharedPreferences mSetting = activity.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEdit = mSetting.edit();
		mEdit.putInt("h", size.height);
		mEdit.putInt("w", size.width);
		mEdit.commit();
		this.activity.adapter = new ResolutionAdapter(activity,
				this.activity.pictureSizes);
		this.activity.listView.setAdapter(this.activity.adapter);
		if (this.activity.popupWindow.isShowing()) {
			this.activity.popupWindow.dismiss();
			// With no camera, the first back-facing camera is opened; if that fails, the method
			// returns with the size already saved but not applied to the camera.
			if (this.activity.camera == null) {
				try {
					this.activity.camera = Camera.open();
				} catch (Exception e) {
					return;
				}
			}
			Camera.Parameters params = this.activity.camera.getParameters();
			params.setPictureSize(size.width, size.height);
			this.activity.camera.setParameters(params);
			Toast.makeText(this.activity,"分辨率已设置为:"+size.width+"x"+size.height, Toast.LENGTH_SHORT).show();
		}
	}
}
