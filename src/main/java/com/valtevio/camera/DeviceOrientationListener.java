/*
 * Snaps the sensor angle from OrientationEventListener to 0, 90, 180 or 270 and pushes it to
 * MainActivity. Four control views get the snapped value plus 90, an open settings popup has its
 * content turned to match, and pictureRotation and popupRotation are stored on the activity, where
 * popupRotation is read when the settings popup opens. Angles in the gaps between bands return
 * early, so the last values stay in place.
 */
package com.valtevio.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.OrientationEventListener;

class DeviceOrientationListener extends OrientationEventListener {
	private int rotation;
	final MainActivity activity;

	public DeviceOrientationListener(MainActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onOrientationChanged(int i) {
		int j = 0;
		// 只处理接近0/90/180/270度的角度，其余角度直接忽略
		if (i == ORIENTATION_UNKNOWN)
			return;
		// Bands, all with exclusive ends: above 340 or below 20 gives 0, 70 to 110 gives 90, 160
		// to 200 gives 180, and 250 to 290 gives 270; 20 and 340 themselves return. Example: 100
		// gives 90.
		if ((i <= 340) && (i >= 20)) {
			if ((i <= 70) || (i >= 110)) {
				if ((i <= 160) || (i >= 200)) {
					if ((i > 250) && (i < 290))
						j = 270;
					else
						return;
				} else
					j = 180;
			} else
				j = 90;
		} else
			j = 0;
		this.rotation = j;
		System.out.println("---------------"+i);
		// setOrientation receives 90 to 360, for example 360 when the angle snaps to 270.
		this.activity.settingView.setOrientation(this.rotation + 90, true);
		this.activity.takePicView.setOrientation(this.rotation + 90, true);
		this.activity.thumbnailView.setOrientation(this.rotation + 90, true);
		this.activity.changeCameraView.setOrientation(this.rotation + 90, true);
		// The popup content is turned to 270 minus the snapped angle, so 90 gives 180; the
		// rotation check skips the relayout when the rotation already matches.
		switch (j) {
		case 0:
			if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()) && (this.activity.popupWindow.getContentView().getRotation() != 270.0F)){
				this.activity.popupWindow.getContentView().setRotation(270.0F);
				this.activity.popupWindow.getContentView().requestLayout();
			}

			break;
		case 90:
			if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()) && (this.activity.popupWindow.getContentView().getRotation() != 180.0F)){
				this.activity.popupWindow.getContentView().setRotation(180.0F);
				this.activity.popupWindow.getContentView().requestLayout();
			}

			break;
		case 180:
			if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()) && (this.activity.popupWindow.getContentView().getRotation() != 90.0F)){
				this.activity.popupWindow.getContentView().setRotation(90.0F);
				this.activity.popupWindow.getContentView().requestLayout();
			}

			break;
		case 270:
			if ((this.activity.popupWindow != null) && (this.activity.popupWindow.isShowing()) && (this.activity.popupWindow.getContentView().getRotation() != 0.0F)){
				this.activity.popupWindow.getContentView().setRotation(0.0F);
				this.activity.popupWindow.getContentView().requestLayout();
			}

		}
		// Reached only for the kept bands. popupRotation matches the popup rotation set above;
		// pictureRotation is 90, 180, 270 or 0 for angles 0, 90, 180 and 270.
		if ((i <= 315) && (i >= 45)) {
			if ((i > 45) && (i < 135)) {
				this.activity.pictureRotation = 180;
				this.activity.popupRotation = 180;
			} else if ((i > 135) && (i < 225)) {
				this.activity.pictureRotation = 270;
				this.activity.popupRotation = 90;
			} else if ((i > 225) && (i < 315)) {
				this.activity.pictureRotation = 0;
				this.activity.popupRotation = 0;
			}
		} else {
			this.activity.pictureRotation = 90;
			this.activity.popupRotation = 270;
		}
	}
}
