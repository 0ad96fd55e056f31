/*
 * Enables the dialog's submit button while the agreement checkbox is checked and disables it when
 * it is unchecked, so submitting depends on that box being ticked.
 */
package com.valtevio.camera;

import android.widget.Button;
import android.widget.CompoundButton;

//鉴权对话框中的checkbox的监听
class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AuthorizationDialog dialog;
	private final Button button;
	AgreeCheckListener(AuthorizationDialog authorizationDialog,
                       Button button) {
		this.dialog = authorizationDialog;
		this.button = button;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
			this.button.setEnabled(true);
		else
			this.button.setEnabled(false);
	}
};
