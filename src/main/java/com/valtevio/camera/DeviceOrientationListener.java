package com.valtevio.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Snaps sensor degrees to a right angle. It rotates the on-screen controls and any open popup, and
 * records the angles used by new popups.
 */
class DeviceOrientationListener extends OrientationEventListener {
	private int rotation;
	final MainActivity activity;

	public DeviceOrientationListener(MainActivity mainActivity, Context context) {
		super(context);
		this.activity = mainActivity;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onOrientationChanged(int orientation) {
		int angle = 0;
		// 只处理接近0/90/180/270度的角度，其余角度直接忽略
		if (orientation == ORIENTATION_UNKNOWN)
			return;
		if ((orientation <= 340) && (orientation >= 20)) {
			if ((orientation <= 70) || (orientation >= 110)) {
				if ((orientation <= 160) || (orientation >= 200)) {
					if ((orientation > 250) && (orientation < 290))
						angle = 270;
					else
						return;
				} else
					angle = 180;
			} else
				angle = 90;
		} else
			angle = 0;
		this.rotation = angle;
		System.out.println("---------------"+orientation);
		// Controls get the angle plus 90; for example, 270 becomes 360.
		this.activity.settingView.setOrientation(this.rotation + 90, true);
		this.activity.takePicView.setOrientation(this.rotation + 90, true);
		this.activity.thumbnailView.setOrientation(this.rotation + 90, true);
		this.activity.changeCameraView.setOrientation(this.rotation + 90, true);
		// The popup turns the opposite way: 0→270, 90→180, 180→90, 270→0. It is re-laid out only
		// when its rotation actually changes.
		switch (angle) {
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
		if ((orientation <= 315) && (orientation >= 45)) {
			if ((orientation > 45) && (orientation < 135)) {
				this.activity.pictureRotation = 180;
				this.activity.popupRotation = 180;
			} else if ((orientation > 135) && (orientation < 225)) {
				this.activity.pictureRotation = 270;
				this.activity.popupRotation = 90;
			} else if ((orientation > 225) && (orientation < 315)) {
				this.activity.pictureRotation = 0;
				this.activity.popupRotation = 0;
			}
		} else {
			this.activity.pictureRotation = 90;
			this.activity.popupRotation = 270;
		}
	}
}
