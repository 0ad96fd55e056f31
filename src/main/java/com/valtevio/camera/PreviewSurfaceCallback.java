/*
 * Ties the camera to the preview surface's lifecycle. Creation starts the preview and an
 * autofocus, a size change refocuses, and destruction stops and releases the camera.
 */
package com.valtevio.camera;

import android.util.Log;
import android.view.SurfaceHolder;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final MainActivity activity;

	PreviewSurfaceCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		this.activity.startPreview(this.activity.surfaceView.getHolder());
		// Any exception, including a null camera after a failed start, is swallowed, and no focus
		// is requested.
		try {
			this.activity.camera.autoFocus(new SurfaceCreatedFocusCallback(this));
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		if (this.activity.logEnabled)
			Log.d(this.activity.logTag, "***surfaceVIew宽高：" + j + "--" + k);
		try {
			this.activity.camera.autoFocus(new SurfaceChangedFocusCallback(this));
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (this.activity.camera != null) {
			this.activity.camera.setPreviewCallback(null);
			this.activity.camera.stopPreview();
			this.activity.camera.release();
			// Cleared so that null checks elsewhere, such as in ResolutionItemClickListener, see
			// the camera as gone.
			this.activity.camera = null;
		}
	}
}
