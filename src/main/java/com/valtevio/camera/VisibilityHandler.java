/*
 * Shows or hides the preview screen's top and bottom bars, held in static fields of
 * PreViewActivity, according to the message code; other codes change nothing.
 */
package com.valtevio.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		// what为1时显示，为2时隐藏
		if (msg.what == 1) {
			PreViewActivity.topBar.setVisibility(View.VISIBLE);
			PreViewActivity.bottomBar.setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			PreViewActivity.topBar.setVisibility(View.GONE);
			PreViewActivity.bottomBar.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}

}
