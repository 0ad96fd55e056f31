/*
 * Handles the preview screen's delete button. With no images it shows a toast; otherwise it builds
 * a confirm dialog whose buttons are DeleteConfirmListener and DeleteCancelListener.
 */
package com.valtevio.camera;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

class DeleteClickListener implements View.OnClickListener {
	final PreViewActivity activity;

	DeleteClickListener(PreViewActivity preViewActivity) {
		this.activity = preViewActivity;
	}

	@Override
	public void onClick(View view) {
		
		if(this.activity.imagePaths.size()==0) {
			Toast.makeText(activity, "无图片", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity)
					.setMessage("确认删除")
					.setPositiveButton("确定",
							new DeleteConfirmListener(this))
					.setNegativeButton("取消",
							new DeleteCancelListener(this));
			// Not cancelable, so back or an outside touch can't close it; only the two buttons end
			// it.
			builder.setCancelable(false);
			this.activity.deleteDialog = builder.create();
			this.activity.deleteDialog.show();
		}
	}
}
