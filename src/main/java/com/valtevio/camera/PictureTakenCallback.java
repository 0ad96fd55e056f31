/*
 * Receives the captured picture bytes and hands each set to a new SaveImageTask created for the
 * main activity.
 */
package com.valtevio.camera;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
	final MainActivity activity;

	PictureTakenCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onPictureTaken(byte[] picture, Camera camera) {
		new SaveImageTask(this.activity).execute(picture);
	}
}
