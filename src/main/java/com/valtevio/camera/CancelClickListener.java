/*
 * Closes the authorization dialog and then finishes its owning activity when the cancel button is
 * clicked.
 */
package com.valtevio.camera;

import android.view.View;

//对话框中取消的监听
class CancelClickListener implements android.view.View.OnClickListener {
	final AuthorizationDialog dialog;
	CancelClickListener(AuthorizationDialog authorizationDialog) {
		this.dialog=authorizationDialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.activity.finish();
	}
}
