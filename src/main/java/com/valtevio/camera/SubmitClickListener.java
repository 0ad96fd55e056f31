/*
 * Handles the submit button. It collects the phone number, the device id passed in by the dialog,
 * the activity's version code and the stored location into name/value pairs, and hands them to
 * AuthorizeTask to run asynchronously. It then dismisses the activity's loading dialog and
 * switches the activity to landscape.
 */
package com.valtevio.camera;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.baidu.location.BDLocation;
import com.valtevio.camera.info.PhoneHelper;
import com.valtevio.camera.storage.WatermarkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//鉴权对话框中提交的监听
class SubmitClickListener implements android.view.View.OnClickListener {
	final AuthorizationDialog dialog;
	private final String imei;
	
	SubmitClickListener(AuthorizationDialog authorizationDialog, String imei) {
		this.dialog=authorizationDialog;
		this.imei=imei;
	}
	@Override
	public void onClick(View v) {
		PhoneHelper helper = new PhoneHelper(dialog.activity);
		String phoneNumber = helper.getPhoneNumber();

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("phonenum", phoneNumber));
		pairs.add(new BasicNameValuePair("imei", imei));
		pairs.add(new BasicNameValuePair("cameraversion", dialog.activity.versionCode+""));
		// If no location has been recorded yet, a location at 0,0 is stored in the shared static
		// field, so the pairs always carry numeric coordinates. Later readers of
		// WatermarkUtils.location also see this value.
		if(WatermarkUtils.location==null)
		{
			WatermarkUtils.location = new BDLocation();
			WatermarkUtils.location.setLongitude(0);
			WatermarkUtils.location.setLatitude(0);
		}
		pairs.add(new BasicNameValuePair("longitude", WatermarkUtils.location.getLongitude()+""));
		pairs.add(new BasicNameValuePair("latitude", WatermarkUtils.location.getLatitude()+""));
		new AuthorizeTask(dialog.activity).execute(pairs);
		dialog.activity.dismissLoadingDialog();
		dialog.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
}
