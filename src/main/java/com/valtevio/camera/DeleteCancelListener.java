/*
 * Closes the delete-confirmation dialog, which the owning click listener stored on the preview
 * activity, when its cancel button is pressed.
 */
package com.valtevio.camera;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteCancelListener(DeleteClickListener deleteClickListener) {
		this.owner = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (this.owner.activity.deleteDialog.isShowing())
			this.owner.activity.deleteDialog.dismiss();
	}
}
