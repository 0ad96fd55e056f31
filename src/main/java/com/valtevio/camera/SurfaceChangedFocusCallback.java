/*
 * Handles the autofocus started when the preview surface changes: on success it logs, when logging
 * is on, and cancels the focus; a failed focus is ignored.
 */
package com.valtevio.camera;

import android.hardware.Camera;
import android.util.Log;

class SurfaceChangedFocusCallback implements Camera.AutoFocusCallback {
	final PreviewSurfaceCallback owner;

	SurfaceChangedFocusCallback(PreviewSurfaceCallback previewSurfaceCallback) {
		this.owner=previewSurfaceCallback;
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			if(this.owner.activity.logEnabled)
				Log.d(this.owner.activity.logTag, "***对焦成功");
			camera.cancelAutoFocus();
		}
	}
}
