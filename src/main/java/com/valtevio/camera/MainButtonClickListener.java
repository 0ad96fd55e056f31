/*
 * Routes clicks from the camera screen's buttons and settings popup by view id. Capture starts an
 * autofocus whose TakePictureFocusCallback takes the picture, and the gallery button sends the
 * JPEG paths to PreViewActivity. The setting button builds a new PopupWindow, which the resolution
 * button later refills with a list. The flash and touch buttons flip string flags in the "setting"
 * preferences, which TakePictureFocusCallback and ResolutionItemClickListener also read or write,
 * and update the button text. Ids not listed hit default and return.
 */
package com.valtevio.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valtevio.camera.resolution.ResolutionAdapter;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.util.ArrayList;
import java.util.List;

class MainButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainButtonClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	@SuppressLint({ "NewApi" })
	public void onClick(View view) {
		activity.getScaledTextSize(activity.lightText);
		int screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
		SharedPreferences mSetting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
		switch (view.getId()) {
			default:
				return;
			case R.id.take_pic:
				// Stops orientation callbacks, so pictureRotation and popupRotation keep their
				// current values while the capture runs.
				this.activity.orientationListener.disable();
				boolean gps_flag =activity.getSharedPreferences("watermark",
						Context.MODE_PRIVATE).getBoolean("if_gps", false);
				// Capture is refused only when the GPS watermark flag is on and no location is
				// known or its longitude is exactly 0.0; with the flag off, a missing location is
				// allowed.
				if ((WatermarkUtils.location==null || WatermarkUtils.location
						.getLongitude() == 0.0) && gps_flag) {
					Toast.makeText(activity, "无法获取经纬度", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (!WatermarkUtils.isSdCardMounted()) {
						Toast.makeText(activity.getApplicationContext(),
								"sd卡不可用", Toast.LENGTH_SHORT).show();
						// Leaves the whole switch, so no focus or capture is started.
						break;
					}
					// The picture is taken from the focus callback, not here. An exception from
					// autoFocus is swallowed, so the tap then does nothing visible.
					if (activity.camera != null)
						try {
							activity.camera.autoFocus(new TakePictureFocusCallback(this));
						} catch (Exception e) {
						}
				}
				break;
			case R.id.roundimage:
				List<String> list = WatermarkUtils.listJpegPaths(WatermarkUtils.CAMERA_DIR);
				if(list.size()==0) {
					Toast.makeText(activity, "无图片", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent previewIntent = new Intent(
						activity.getApplicationContext(),
						PreViewActivity.class);
				Bundle bundle = new Bundle();
				// putStringArrayList takes an ArrayList, so the cast succeeds only if
				// listJpegPaths returns one. The receiver must read the list under "imglist"
				// inside the bundle extra "b".
				bundle.putStringArrayList("imglist", (ArrayList<String>) list);
				previewIntent.putExtra("b", bundle);
				activity.startActivity(previewIntent);
				break;
			case R.id.change_camera:
				Camera.CameraInfo cameraInfo=new Camera.CameraInfo();
				int cameraCount=Camera.getNumberOfCameras();
				// Finds the first camera whose facing equals the current cameraId value, then
				// flips cameraId to the other facing constant (BACK is 0, FRONT is 1). The inner
				// break leaves only the loop, and the switch depends only on a camera with the
				// current facing being present.
				for (int i = 0; i < cameraCount; i++) {
					Camera.getCameraInfo(i, cameraInfo);
					if (activity.cameraId==Camera.CameraInfo.CAMERA_FACING_FRONT) {
						if (cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_FRONT) {
							activity.cameraId=Camera.CameraInfo.CAMERA_FACING_BACK;
							// The open camera is released before the preview restarts on the same
							// surface holder.
							activity.releaseCamera();
							activity.startPreview(activity.surfaceView.getHolder());
							break;
						}
					}else {
						if (cameraInfo.facing==Camera.CameraInfo.CAMERA_FACING_BACK) {
							activity.cameraId=Camera.CameraInfo.CAMERA_FACING_FRONT;
							activity.releaseCamera();
							activity.startPreview(activity.surfaceView.getHolder());
							break;
						}
					}
				}
				break;
			case R.id.setting:
				screenHeight = this.activity.getWindowManager().getDefaultDisplay().getHeight();
				// A square popup whose sides are two thirds of the screen height, computed in
				// integer arithmetic first: 1080 gives 720 by 720. Each call replaces
				// activity.popupWindow.
				activity.popupWindow = new PopupWindow(Math.round(screenHeight * 2/3), Math.round(screenHeight * 2/3));
				// popupRotation comes from the orientation listener and keeps the popup content
				// upright.
				activity.settingPopupLayout.setRotation(activity.popupRotation);
				// Each of the four buttons gets a sixth of the height minus one, 179 for a height
				// of 1080, so the four together (716) fit inside the 720 popup.
				activity.resolutionButton.getLayoutParams().height = Math.round(screenHeight/6)-1;
				activity.lightButton.getLayoutParams().height = Math.round(screenHeight/6)-1;
				activity.watermarkButton.getLayoutParams().height = Math.round(screenHeight/6)-1;
				activity.touchButton.getLayoutParams().height = Math.round(screenHeight/6)-1;
				activity.popupWindow.setContentView(activity.settingPopupLayout);
				activity.popupWindow.setFocusable(true);
				activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
				activity.popupWindow.setAnimationStyle(R.style.popwin_anim_style);
				activity.popupWindow.showAtLocation(
						(View) activity.surfaceView.getParent(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				break;
			case R.id.resolution_btn:
				activity.listView = new ListView(this.activity);
				activity.listView.setBackgroundResource(R.drawable.four_corner);
				activity.listView.setSelector(R.drawable.list_selector);
				activity.listView.setVerticalScrollBarEnabled(false);
				ResolutionItemClickListener resolutionItemClickListener = new ResolutionItemClickListener(this.activity);
				activity.listView.setOnItemClickListener(resolutionItemClickListener);
				activity.listView.setCacheColorHint(Color.TRANSPARENT);
				activity.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				// The same PopupWindow is dismissed, given the list as content and shown again. It
				// is used without a null check, so the setting popup must have been created first.
				if (activity.popupWindow.isShowing()) {
					activity.popupWindow.dismiss();
				}
				activity.adapter = new ResolutionAdapter(this.activity, activity.pictureSizes);
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setRotation(activity.popupRotation);
				activity.popupWindow.setContentView(activity.listView);
				activity.popupWindow.showAtLocation(
						(View) activity.surfaceView.getParent(), Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				break;
			case R.id.watermark_btn:
				if (activity.popupWindow.isShowing()) {
					activity.popupWindow.dismiss();
				}
				Intent intent=new Intent(activity.getApplicationContext(), WaterMarkActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.light_btn:
				// Without a flash, the stored status is forced to off, so the capture callback
				// never turns the flash on.
				if (!activity.hasFlashSupport()) {// 不支持
					if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
						activity.popupWindow.dismiss();
					}
					Toast.makeText(activity, "当前设备没有闪光灯", Toast.LENGTH_SHORT).show();
					SharedPreferences.Editor editor=mSetting.edit();
					editor.putString("light_status", "off");
					editor.commit();
					activity.lightButton.setText("闪光灯已关");
				}else{
					String light_status=mSetting.getString("light_status", "off");
					Log.d("###", "闪光灯状态："+light_status);
					
					// "off" is checked first, with contains; a value that holds neither word
					// changes nothing.
					if (light_status.contains("off")) {
						SharedPreferences.Editor editor=mSetting.edit();
						editor.putString("light_status", "on");
						editor.commit();
						if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
							activity.popupWindow.dismiss();
						}
						activity.turnOnFlash(activity.camera);
						activity.lightButton.setText("闪光灯已开");
						Toast.makeText(activity, "闪光灯已开", Toast.LENGTH_SHORT).show();
					}else if (light_status.contains("on")) {
						activity.turnOffFlash(activity.camera);
						SharedPreferences.Editor editor=mSetting.edit();
						editor.putString("light_status", "off");
						editor.commit();
						if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
							activity.popupWindow.dismiss();
						}
						activity.lightButton.setText("闪光灯已关");
						Toast.makeText(activity, "闪光灯已关", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.touch_btn:
				// equals is used here, so any stored value other than exactly "on" or "off" makes
				// the tap do nothing; the default "off" means the first tap turns the mode on.
				String touch_status=mSetting.getString("touch_mode", "off");
				if (touch_status.equals("off")) {
					SharedPreferences.Editor editor=mSetting.edit();
					editor.putString("touch_mode", "on");
					editor.commit();
					
					activity.touchButton.setText("触屏拍照已开");
					
					if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
						activity.popupWindow.dismiss();
					}
					
					Toast.makeText(activity, "触屏拍照已开", Toast.LENGTH_SHORT).show();
				}else if (touch_status.equals("on")) {
					SharedPreferences.Editor editor=mSetting.edit();
					editor.putString("touch_mode", "off");
					editor.commit();
					
					activity.touchButton.setText("触屏拍照已关");
					
					if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
						activity.popupWindow.dismiss();
					}
					Toast.makeText(activity, "触屏拍照已关", Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}
}
