/*
 * Takes the picture once the capture autofocus ends, whether or not focus succeeded, and then
 * cancels the focus.
 */
package com.valtevio.camera;

import android.content.Context;
import android.hardware.Camera;

class TakePictureFocusCallback implements Camera.AutoFocusCallback {

	final  MainButtonClickListener owner;
	
	TakePictureFocusCallback(MainButtonClickListener mainButtonClickListener) {
		this.owner=mainButtonClickListener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		String light_status=owner.activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("light_status", "off");
		// When the stored flash status contains "on", the flash is turned on and the thread sleeps
		// 100 ms before takePicture is called.
		if (light_status.contains("on")) {
			owner.activity.turnOnFlash(owner.activity.camera);
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
		owner.activity.camera.takePicture(null, null, new PictureTakenCallback(owner.activity));
		owner.activity.camera.cancelAutoFocus();
	}
	
}
