/*
 * Runs a full-screen camera screen. It opens a camera on a preview surface, picks the preview size
 * and frame rate, and restores the saved picture size and flash label from the "setting"
 * preferences. Touch input becomes pinch zoom, tap-to-focus and long-press capture. Alongside this
 * it tracks location with a location client feeding a reverse geocoder, shows the newest saved
 * JPEG as a thumbnail, and gates use on an authorization flag. Helper listeners, tasks and threads
 * built in onCreate get this activity and call back into its package-level methods. An update path
 * posts form data over HTTP, parses the JSON reply into versionInfo, downloads an APK and installs
 * it only if its package name and signatures match the installed app.
 */
package com.valtevio.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.valtevio.Mg.NativeBridge;
import com.valtevio.camera.resolution.ResolutionAdapter;
import com.valtevio.camera.info.VersionInfo;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.camera.custom.FocusView;
import com.valtevio.camera.custom.RotateView;
import com.valtevio.camera.custom.VerticalSeekBar;
import com.valtevio.dc.kkua.camera.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	boolean logEnabled = true;
	SurfaceView surfaceView;
	FocusView overlayView;
	/**
	 * Replaced by the "flag" extra when an intent is present; getStringExtra gives null when that
	 * extra is absent.
	 */
	String launchFlag = "";
	ListView listView;
	ResolutionAdapter adapter;
	/**
	 * Filled and sorted largest pixel area first by startPreview, so index 0 is the biggest
	 * supported picture size.
	 */
	public List<Size> pictureSizes;
	int pictureRotation = 0;
	DeviceOrientationListener orientationListener;
	RotateView takePicView;

	RotateView settingView;
	RotateView changeCameraView, thumbnailView;
	LinearLayout settingPopupLayout;
	private VerticalSeekBar zoomSeekBar;
	private IntentFilter receiverFilter;
	private BroadcastReceiver receiver;

	TextView locationText;
	private LocationClientOption mOption;
	private LocationClient mLocClient;
	private BDLocationListener myListener;
	GeoCoder mSearch;

	PopupWindow popupWindow;
	TextView zoomText;
	Button resolutionButton, watermarkButton, lightButton, touchButton;

	/**
	 * Null until startPreview or focusAt opens a camera, and again after releaseCamera; zoomBy and
	 * getPreviewSize dereference it without a check.
	 */
	Camera camera;

	private View lightSettingView, touchModeView;
	private LinearLayout lightOnLayout, lightOffLayout, touchOnLayout,
			touchOffLayout;
	private ImageView lightOnImage, lightOffImage, touchOnImage, touchOffImage;
	private TextView lightOnButton, lightOffButton;
	TextView lightText;
	private ProgressDialog pgDialog;
	private AuthorizationDialog authorizationDialog;
	int versionCode;
	VersionInfo versionInfo;

	int popupRotation = 0;
	/**
	 * Used as the Camera.open index only while fewer than cameraId+1 cameras do not exist;
	 * otherwise startPreview falls back to the default Camera.open().
	 */
	int cameraId = 0;
	Handler handler = new MainHandler(this);
	String logTag = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        
		Intent intent = getIntent();
		if (intent != null) {
			launchFlag = intent.getStringExtra("flag");
		}
		
		// finish() only schedules the close, so the rest of onCreate still runs after the toast.
		if (!WatermarkUtils.isSdCardMounted()) {
			Toast.makeText(getApplicationContext(), "sd卡无法正常使用",
					Toast.LENGTH_SHORT).show();
			finish();
		}
		try {
			// versionCode stays 0 if the package lookup fails, and it is later sent as the client
			// version.
			versionCode = getVersionCode();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
		// A value of 0 shows the blocking authorization dialog and 1 runs the background check;
		// any other stored value does neither.
		int right = settings.getInt("right", 0);

		// 是否鉴权通过
		if (right == 0) {
			showLoadingDialog();
		} else if (right == 1) {
			new AuthCheckTask(this).execute();
		}

		thumbnailView = (RotateView) findViewById(R.id.roundimage);
		takePicView = (RotateView) findViewById(R.id.take_pic);
		settingView = (RotateView) findViewById(R.id.setting);
		settingView.setImageResource(R.drawable.setting);
		takePicView.setImageResource(R.drawable.takepic);
		changeCameraView = (RotateView) findViewById(R.id.change_camera);
		changeCameraView.setImageResource(R.drawable.changecamera1);
		// 点击事件的监听器
		MainButtonClickListener onclick = new MainButtonClickListener(this);

		settingView.setOnClickListener(onclick);
		takePicView.setOnClickListener(onclick);
		changeCameraView.setOnClickListener(onclick);

		orientationListener = new DeviceOrientationListener(this, this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		// setType必须设置
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().setKeepScreenOn(true);
		surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
		zoomText = (TextView) findViewById(R.id.zoom_tv);

		zoomSeekBar = (VerticalSeekBar) findViewById(R.id.verticalSeekBar);
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));

		// Each setting button gets a sixth of the display height minus one pixel; the int division
		// happens before Math.round, so for a 1280 px display the height is 1280/6 = 213, minus 1
		// = 212.
		int height = getWindowManager().getDefaultDisplay().getHeight();

		settingPopupLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.popwindow_setting, null);
		resolutionButton = (Button) settingPopupLayout
				.findViewById(R.id.resolution_btn);
		resolutionButton.getLayoutParams().height = Math.round(height / 6) - 1;

		lightButton = (Button) settingPopupLayout
				.findViewById(R.id.light_btn);
		lightButton.getLayoutParams().height = Math.round(height / 6) - 1;

		watermarkButton = (Button) settingPopupLayout
				.findViewById(R.id.watermark_btn);
		watermarkButton.getLayoutParams().height = Math.round(height / 6) - 1;

		touchButton = (Button) settingPopupLayout.findViewById(R.id.touch_btn);
		touchButton.getLayoutParams().height = Math.round(height / 6) - 1;
		
		lightSettingView = LayoutInflater.from(this).inflate(
				R.layout.light_setting, null);
		lightOnLayout = (LinearLayout) lightSettingView
				.findViewById(R.id.light_on_ll);
		lightOffLayout = (LinearLayout) lightSettingView
				.findViewById(R.id.light_off_ll);
		// Same sizing at a third of the height, e.g. 1280/3 = 426, minus 1 = 425.
		lightOffLayout.getLayoutParams().height = Math.round(height / 3) - 1;

		lightOnImage = (ImageView) lightSettingView
				.findViewById(R.id.light_on_img);
		lightOffImage = (ImageView) lightSettingView
				.findViewById(R.id.light_off_img);
		lightOnButton = (TextView) lightSettingView
				.findViewById(R.id.light_on_btn);
		lightOffButton = (TextView) lightSettingView
				.findViewById(R.id.light_off_btn);
		lightText = (TextView) lightSettingView.findViewById(R.id.light_tv);
		
		touchModeView = LayoutInflater.from(this).inflate(
				R.layout.touch_mode, null);
		touchOnLayout = (LinearLayout) touchModeView
				.findViewById(R.id.touch_on_ll);
		touchOffLayout = (LinearLayout) touchModeView
				.findViewById(R.id.touch_off_ll);
		touchOnImage = (ImageView) touchModeView
				.findViewById(R.id.touch_on_img);
		touchOffImage = (ImageView) touchModeView
				.findViewById(R.id.touch_off_img);

		resolutionButton.setOnClickListener(onclick);
		lightButton.setOnClickListener(onclick);
		watermarkButton.setOnClickListener(onclick);
		touchButton.setOnClickListener(onclick);
		lightOnLayout.setOnClickListener(onclick);
		lightOffLayout.setOnClickListener(onclick);
		touchOnLayout.setOnClickListener(onclick);
		touchOffLayout.setOnClickListener(onclick);
		thumbnailView.setOnClickListener(onclick);

		locationText = (TextView) findViewById(R.id.location_tv);
		// Placeholder text shown until the first location fix replaces it.
		locationText.setText("经度:0.0 纬度:0.0");
		mSearch = GeoCoder.newInstance();
		// 定义地址查询回调监听
		OnGetGeoCoderResultListener listener = new ReverseGeoCodeListener(this);
		// 设置地址查询回调监听
		mSearch.setOnGetGeoCodeResultListener(listener);

		mLocClient = new LocationClient(getApplicationContext());
		mOption = new LocationClientOption();
		mOption.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式
		mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		mOption.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
		mOption.setIsNeedAddress(true);// 是否需要地址信息
		// A location request that gets no answer within 10000 ms times out.
		mOption.setTimeOut(10000);
		mOption.setNeedDeviceDirect(true);
		mLocClient.setLocOption(mOption);
		myListener = new MainLocationListener(this);
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();

		// Starts the periodic GPS and SD card check on a worker thread.
		new Thread(new MainRunnable(this)).start();
		// Prints the heap limit in MiB, e.g. a maxMemory of 268435456 bytes prints 256.
		System.gc();
		registerUserPresentReceiver();
		
		long maxMemory = Runtime.getRuntime().maxMemory();
		System.out.println("####" + (maxMemory / (1024 * 1024)));
	}

	@Override
	protected void onRestart() {
		// Restarts the location client that onStop stopped, so updates only run while the activity
		// is visible.
		mLocClient.start();
		super.onRestart();
	}

	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible, so photos saved elsewhere or deleted show
		// up on return.
		refreshThumbnail();
		super.onStart();
	}

	/**
	 * Shows the newest JPEG in the camera directory or a placeholder when there are none. A file
	 * that fails to decode is deleted and the method calls itself again, so each undecodable file
	 * is removed until a readable one is found or the list is empty.
	 */
	private void refreshThumbnail() {
		List<String> photoNames = WatermarkUtils
				.listJpegNames(WatermarkUtils.CAMERA_DIR);
		if (photoNames.size() == 0) {
			thumbnailView.setImageResource(R.drawable.aaa);
		} else {
			String filename = WatermarkUtils.findNewestPhoto(photoNames);
			BitmapSize imageSize = BitmapCommonUtils.optimizeMaxSizeByView(thumbnailView,
					100, 100);
			Bitmap bitmap = WatermarkUtils.loadBitmapByConfig(
					WatermarkUtils.CAMERA_DIR + filename, imageSize);
			if (null != bitmap) {
				thumbnailView.setImageBitmap(bitmap);
			} else {
				new File(WatermarkUtils.CAMERA_DIR + filename).delete();
				refreshThumbnail();
			}
		}
	}

	@Override
	protected void onResume() {
		// Orientation tracking is enabled only while resumed and paired with disable() in onPause.
		orientationListener.enable();
		if (logEnabled) {
			Log.d(logTag, "***解锁");
			// Memory figures are logged in KiB.
			Log.d(logTag, "***内存占用：" + Runtime.getRuntime().totalMemory() / 1024);
			Log.d(logTag, "***空闲内存" + (int) (Runtime.getRuntime().freeMemory() / 1024));
			Log.d(logTag, "***最大允许内存"
					+ (int) (Runtime.getRuntime().maxMemory() / 1024));
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		orientationListener.disable();
		super.onPause();
	}

	/**
	 * Creates the directory and any missing parents; it returns true whether or not mkdirs
	 * succeeds.
	 */
	final boolean ensureDirectory(String directory) {
		final File dir = new File(directory);
		final boolean exists = dir.exists();
		if (!exists) {
			dir.mkdirs();
		}
		return true;
	}

	final boolean hasFlashSupport() {
		// Scans every system feature and sets the result when FEATURE_CAMERA_FLASH appears; the
		// loop does not stop at the match.
		boolean result = false;
		FeatureInfo[] infos = getPackageManager().getSystemAvailableFeatures();
		for (FeatureInfo info : infos) {
			if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Parameters are written back only when the current mode is known, is not already off, and off
	 * is in the supported list; otherwise the camera is left untouched.
	 */
	public void turnOffFlash(Camera camera) {
		if (null != camera) {
			Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				String mode = parameters.getFlashMode();
				// 检查是否支持该闪光灯模式
				if (null != mode && !Parameters.FLASH_MODE_OFF.equals(mode)
						&& flashModes.contains(Parameters.FLASH_MODE_OFF)) {
					Log.d("###", "关闭闪光灯");
					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		}
	}

	/**
	 * Mirror of turnOffFlash for FLASH_MODE_ON, with the same three conditions before
	 * setParameters is called.
	 */
	public void turnOnFlash(Camera camera) {
		if (null != camera) {
			Parameters parameters = camera.getParameters();
			if (null != parameters) {
				List<String> flashModes = parameters.getSupportedFlashModes();
				String mode = parameters.getFlashMode();
				// 检查是否支持该闪光灯模式
				if (null != mode && !Parameters.FLASH_MODE_ON.equals(mode)
						&& flashModes.contains(Parameters.FLASH_MODE_ON)) {
					Log.d("###", "打开闪光灯");
					parameters.setFlashMode(Parameters.FLASH_MODE_ON);
					camera.setParameters(parameters);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		// Stopping here pairs with the start in onRestart.
		mLocClient.stop();
		super.onStop();
	}

	final void startLocationTimeout() {
		// A new Timer thread runs GpsCheckTask once after 10 seconds; each call makes another
		// timer.
		new Timer().schedule(new GpsCheckTask(this), 10000);
	}

	final boolean isGpsEnabled() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		return manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * ACTION_USER_PRESENT is broadcast when the user unlocks the device; the receiver must be
	 * unregistered in onDestroy to match this registration.
	 */
	private void registerUserPresentReceiver() {
		receiver = new SurfaceRefreshReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(receiver, receiverFilter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		mLocClient.unRegisterLocationListener(myListener);
		mSearch.destroy();
		super.onDestroy();
	}

	public void showProgress(Context context, String msg, boolean isCanCancel) {
		// An existing dialog is reused and only its message changes; dismissProgress nulls the
		// field, so the next call builds one on the given context.
		if (pgDialog == null)
			pgDialog = new ProgressDialog(context);

		pgDialog.setCancelable(false);
		pgDialog.setCanceledOnTouchOutside(false);
		pgDialog.setMessage(msg);
		pgDialog.show();
	}

	public void dismissProgress() {
		if (pgDialog != null) {
			pgDialog.dismiss();
			pgDialog = null;
		}
	}

	/**
	 * Opens the camera if needed, configures it and starts the preview on the given holder.
	 * Failure to open returns silently and leaves camera null, so nothing else in the method runs.
	 */
	@SuppressLint("NewApi")
	void startPreview(SurfaceHolder holder) {
		if (camera == null) {
			try {
				CameraInfo cameraInfo = new CameraInfo();
				if (Camera.getNumberOfCameras() > cameraId) {
					Camera.getCameraInfo(cameraId, cameraInfo);
					camera = Camera.open(cameraId);
				} else {
					camera = Camera.open();
				}
			} catch (Exception e) {
				return;
			}
		}
		Parameters params = camera.getParameters();

		// Any supported mode whose name contains "auto" selects FOCUS_MODE_AUTO; several matches
		// just set the same value again.
		for (String mode : params.getSupportedFocusModes()) {
			Log.d(logTag, "***focus_mode:" + mode);
			if (mode.contains("auto")) {
				params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
			}
		}
		pictureSizes = params.getSupportedPictureSizes();
		// Bubble sort in place by width times height, largest first: for [640x480, 1920x1080] the
		// areas 307200 < 2073600 trigger a swap, giving [1920x1080, 640x480].
		for (int i = 0; i < pictureSizes.size() - 1; i++) {
			for (int j = 0; j < pictureSizes.size() - i - 1; j++) {
				if (pictureSizes.get(j).width * pictureSizes.get(j).height < pictureSizes
						.get(j + 1).width * pictureSizes.get(j + 1).height) {
					Size temp = pictureSizes.get(j);
					pictureSizes.set(j, pictureSizes.get(j + 1));
					pictureSizes.set(j + 1, temp);
				}
			}
		}

		// The seek bar range is 0 to maxZoom, and zoom resets to 0 on every preview start.
		int maxZoom = params.getMaxZoom();
		zoomSeekBar.setMax(maxZoom);
		params.setZoom(0);
		SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);

		int w = 0;
		int h = 0;
		// Picks the widest preview size, taking the height from that same entry; on equal widths
		// the first one listed wins.
		for (Size s : params.getSupportedPreviewSizes()) {
			if (s.width > w) {
				w = s.width;
				h = s.height;
			}
		}
		params.setPreviewSize(w, h);

		// Picks the highest supported preview frame rate.
		List<Integer> list = params.getSupportedPreviewFrameRates();
		int previewRate = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) > previewRate) {
				previewRate = list.get(i);
			}

		}
		params.setPreviewFrameRate(previewRate);

		// With two or more sizes, the saved w/h pair must match a supported size. If it does not,
		// the largest size is used and written back, so a stale value from another camera cannot
		// reach setPictureSize. When nothing is saved, the defaults already point at index 0.
		if (pictureSizes.size() >= 2) {
			int width = settings.getInt("w", pictureSizes.get(0).width);
			int height = settings.getInt("h", pictureSizes.get(0).height);
			boolean hasSaved = false;
			for (int i = 0; i < pictureSizes.size(); i++) {
				if (pictureSizes.get(i).width == width
						&& pictureSizes.get(i).height == height) {
					hasSaved = true;
					break;
				}
			}
			if (!hasSaved) {
				width = pictureSizes.get(0).width;
				height = pictureSizes.get(0).height;
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("h", pictureSizes.get(0).height);
				editor.putInt("w", pictureSizes.get(0).width);
				editor.commit();
			}
			if(logEnabled){
				Log.d(logTag, "***w:" + width);
				Log.d(logTag, "***h:" + height);
			}
			params.setPictureSize(width, height);
		} else {
			// With a single size, the saved or default values go to setPictureSize without
			// checking them against the list.
			int width = settings.getInt("w", pictureSizes.get(0).width);
			int height = settings.getInt("h", pictureSizes.get(0).height);
			if(logEnabled){
				Log.d(logTag, "***w:" + width);
				Log.d(logTag, "***h:" + height);
			}
			params.setPictureSize(width, height);
		}
		
		params.setJpegQuality(100);
		camera.setParameters(params);

		// If the surface cannot be attached, the camera is released and nulled so the next surface
		// callback reopens it.
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			camera.release();
			camera = null;
			return;
		}
		camera.startPreview();
		// Only the button label follows "light_status"; the flash mode itself is not set here.
		// "off" is tested first, so a value containing both words, or neither, reads as off.
		String lightStatus = getSharedPreferences("setting", MODE_PRIVATE).getString(
				"light_status", "off");
		Log.d("###", "闪光灯状态：" + lightStatus);
		if(lightStatus.contains("off")){
			lightButton.setText("闪光灯已关");
		}else if(lightStatus.contains("on")){
			lightButton.setText("闪光灯已开");
		}else {
			lightButton.setText("闪光灯已关");
		}
	}


	/**
	 * Fingers currently down, counted by hand from the down, up and pointer events in
	 * onTouchEvent.
	 */
	private int pointerCount;
	/**
	 * Finger distance at the last zoom step; each step is measured against it.
	 */
	private float lastSpacing;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触摸事件
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A first finger resets the count to 1 and the final lift resets it to 0, so missed
			// pointer events cannot leave it drifting across gestures.
			pointerCount = 1;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pointerCount = 0;
		}
		// Pointer up/down codes carry the pointer index in high bits, so they are compared after
		// masking with ACTION_MASK.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
			pointerCount--;
		}
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
			pointerCount++;
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 双指移动
			if (pointerCount >= 2) {
				// Zoom moves one unit per 6 px change in spacing. For example, with lastSpacing
				// 100, a spacing of 107 zooms in and stores 107, while 103 does nothing.
				float spacing = getFingerSpacing(event);
				if (spacing > lastSpacing + 6.0f) {
					lastSpacing = spacing;
					zoomBy(1);
				}
				if (spacing < lastSpacing - 6.0f) {
					lastSpacing = spacing;
					zoomBy(-1);
				}
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 单指触摸，短时间
			if (event.getEventTime() - event.getDownTime() < 200) {
				focusAt(event.getX(), event.getY(), new FocusCallback(this,
						event));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 单指触摸，长时间
			if (event.getEventTime() - event.getDownTime() > 1000) {
				String touchMode = getSharedPreferences("setting", MODE_PRIVATE)
						.getString("touch_mode", "off");
				boolean ifGps = getSharedPreferences("watermark", MODE_PRIVATE)
						.getBoolean("if_gps", false);
				// Capture may go ahead when the GPS watermark is off, or when a location with a
				// nonzero longitude is known; otherwise the user is told coordinates are
				// unavailable.
				if (!(WatermarkUtils.location == null || WatermarkUtils.location
						.getLongitude() == 0)
						|| !ifGps) {
					if (touchMode.equals("on")) {
						if (WatermarkUtils.isSdCardMounted()) {
							if (camera != null) {
								try {
									// Capture starts with an autofocus pass whose callback takes
									// the picture; any exception from autoFocus is caught, so the
									// press then does nothing.
									camera.autoFocus(new TouchCaptureFocusCallback(this));
								} catch (Exception e) {
									
								}
							}
						} else {
							Toast.makeText(getApplicationContext(), "sd卡不可用",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(this, "无法获取经纬度", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Returning true consumes every touch event so the whole gesture keeps arriving here.
		return true;
	}

	private void zoomBy(int step) {
		Camera.Parameters parameters = camera.getParameters();
		// The result is clamped to 0..maxZoom; e.g. zoom 0 with step -1 stays 0.
		int zoom = parameters.getZoom() + step;
		if (zoom < 0) {
			zoom = 0;
		}
		if (zoom > parameters.getMaxZoom()) {
			zoom = parameters.getMaxZoom();
		}
		parameters.setZoom(zoom);
		camera.setParameters(parameters);
	}

	/** 触摸时两指间距离 */
	private float getFingerSpacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only valid when two fingers are down, which the
		// pointerCount check ensures.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Focus and metering areas need API 14, hence the annotation; devices reporting zero supported
	 * areas just get plain autofocus.
	 */
	@TargetApi(14)
	private void focusAt(final float x, final float y, AutoFocusCallback callback) {
		try {
			if (camera == null) {
				try {
					camera = Camera.open();
				} catch (Exception e) {
					return;
				}
			}
			// Any autofocus still running is cancelled before the new areas are set.
			camera.cancelAutoFocus();
			// The focus area is 300 units square and the metering area 1.5 times that, 450 units,
			// both centred on the touch.
			Rect rect = computeFocusRect(x, y, 1.0f);
			Rect meteringRect = computeFocusRect(x, y, 1.5f);
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				// 1000 is the highest weight a camera area accepts.
				areas.add(new Camera.Area(rect, 1000));
				parameters.setFocusAreas(areas);
			}
			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				areas.add(new Camera.Area(meteringRect, 1000));
				parameters.setMeteringAreas(areas);
			}
			camera.setParameters(parameters);
			camera.autoFocus(callback);
			try {
				camera.setPreviewDisplay(surfaceView.getHolder());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			// Any failure in the whole sequence, including a missing camera, ends in this toast.
			Toast.makeText(getApplicationContext(), "对焦失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	

	/**
	 * Converts the pixel text size to dp; e.g. 48 px at density 3.0 gives 16.
	 */
	float getScaledTextSize(TextView textView) {
		float density = getResources().getDisplayMetrics().density;
		// 以dp、px等为单位
		return textView.getTextSize() / density;
	}

	public int getVersionCode() throws NameNotFoundException {
		PackageInfo pi = getPackageManager()
				.getPackageInfo(getPackageName(), 0);
		return pi.versionCode;
	}

	private void showLoadingDialog() {
		authorizationDialog = new AuthorizationDialog(this, this,
				R.style.myDialogTheme);
		// ExitKeyListener receives the key events while the authorization dialog is shown.
		authorizationDialog.setOnKeyListener(new ExitKeyListener(this));
		authorizationDialog.show();
	}

	final void dismissLoadingDialog() {
		if (authorizationDialog != null && authorizationDialog.isShowing())
			authorizationDialog.dismiss();
	}

	/**
	 * Blocking POST of URL-encoded UTF-8 form fields with 30 s connect and read timeouts. It
	 * returns the body as a string, or null on any exception; a null list sends the request with
	 * no body.
	 */
	String postForm(List<BasicNameValuePair> nvps, String url) {
		if (nvps != null) {
			for (BasicNameValuePair nvp : nvps) {
				Log.i("", nvp.getName() + "----:" + nvp.getValue());
			}
		}
		String str = null;
		try {
			HttpPost request = new HttpPost(url);
			if (nvps != null) {
				request.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
			}
			DefaultHttpClient client = new DefaultHttpClient(); // 获取HttpClient对象
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // 设置超时
			client.getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse response = client.execute(request);
			str = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns 0 if the reply contains either marker string and -1 otherwise, including for null or
	 * empty input.
	 */
	public int parseCameraFlag(String json) {
		int flag = -1;
		if ((json != null) && (!TextUtils.isEmpty(json))) {
			if (json.contains("cameraok")) {
				flag = 0;
			}
			if (json.contains("cameraTwo")) {
				flag = 0;
			}
		}
		return flag;
	}

	final boolean checkUpdateAvailable() {
		// postForm blocks on the network, so this must run off the UI thread.
		TelephonyManager tm = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null || "".equals(imei)) {
			imei = "123456";
		}
		// A 14-character ID gets a trailing "0" appended, making 15 characters.
		if (imei.length() == 14) {
			imei += 0;
		}
		List<BasicNameValuePair> mParams = new ArrayList<BasicNameValuePair>();
		mParams.add(new BasicNameValuePair("imei", imei));
		mParams.add(new BasicNameValuePair("cameraversion", versionCode + ""));
		String response = postForm(
				mParams,
				"http://server.example/camera/cameraAction!loadAndMaxVersion?");

		// parseVersionInfo also stores the result in versionInfo, which the comparison below
		// reads. It returns true only when versionNum is above versionCode, e.g. versionCode 5 and
		// versionNum "7"; versionNum must be an integer string, or Integer.valueOf throws.
		VersionInfo info = parseVersionInfo(response);
		if (info == null) {
			return false;
		}
		if (versionInfo != null) {
			if (versionInfo.getVersionNum() != null
					&& versionCode < Integer.valueOf(versionInfo.getVersionNum())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Expects an object whose "list" member is itself JSON text and parses that again. Missing
	 * keys become empty strings through optString. A JSON error leaves the fresh object with
	 * whatever was set so far. Null or empty input returns the previous versionInfo unchanged,
	 * which may be null.
	 */
	public VersionInfo parseVersionInfo(String json) {
		if (json != null && !TextUtils.isEmpty(json)) {
			versionInfo = new VersionInfo();
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject json_mx = new JSONObject(jsonObject.getString("list"));
				versionInfo.setVersionNo(json_mx.optString("versionNo"));
				versionInfo.setVersionNum(json_mx.optString("versionNum"));
				versionInfo.setApkPath(json_mx.optString("versionPath"));
				versionInfo.setVersionName(json_mx.optString("versionName"));
				versionInfo.setRemark(json_mx.optString("remark"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return versionInfo;
	}

	protected void showUpdateDialog() {
		// Reads versionInfo directly, so a version check must have filled it first.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("版本升级");
		builder.setMessage(" 版本号：" + versionInfo.getVersionNo() + "\n升级内容："
				+ versionInfo.getRemark());

		builder.setPositiveButton("确定升级",
				new UpdateConfirmListener(this));
		builder.setNegativeButton("取消", new MainDialogClickListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void startDownload() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();

		// The thread gets the dialog so it can report download progress and close it.
		new ApkUpdateThread(this, pd).start();
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it streams the URL into a fixed
	 * file name at the storage root, overwriting any earlier download. The progress maximum comes
	 * from Content-Length, which is -1 when the server does not send it.
	 */
	public File downloadApk(String path, ProgressDialog pd) throws IOException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			pd.setMax(conn.getContentLength());
			InputStream inStream = conn.getInputStream();

			File file = new File(Environment.getExternalStorageDirectory(),
					"updata.apk");

			FileOutputStream outStream = new FileOutputStream(file);

			BufferedInputStream bis = new BufferedInputStream(inStream);

			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
				total += len;
				pd.setProgress(total);
			}
			outStream.close();
			bis.close();
			inStream.close();

			return file;
		}
		return null;
	}

	protected void installApk(File file) {

		// An archive whose signature does not match is deleted and never handed to the installer.
		if (!hasSameSignature(file)) {
			if (file != null) {
				file.delete();
			}
			return;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");

		startActivity(intent);

	}

	/**
	 * True only for a readable archive with at least one signature, the same package name as this
	 * app, and signature arrays equal in count, order and content to the installed ones.
	 */
	private boolean hasSameSignature(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	final boolean submitVersionUpdate() {
		TelephonyManager tm = (TelephonyManager) getSystemService(
				Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		// Same fallback and 14-to-15 digit padding as checkUpdateAvailable.
		if (imei == null || "".equals(imei)) {
			imei = "123456";
		}
		if (imei.length() == 14) {
			imei += 0;
		}
		List<BasicNameValuePair> mParams = new ArrayList<BasicNameValuePair>();
		mParams.add(new BasicNameValuePair("imei", imei));
		// Sends the version number from versionInfo, so this also needs a prior successful parse.
		mParams.add(new BasicNameValuePair("cameraversion", versionInfo.getVersionNo()
				+ ""));

		String response = postForm(
				mParams,
				"http://server.example/pipeline/camerainterfaceAction!updateVersion?");

		// True whenever parseVersionInfo returns non-null, which also happens when the reply is
		// null but versionInfo was set earlier.
		VersionInfo updateInfo = parseVersionInfo(response);
		if (updateInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	final void noop() {
	}

	/**
	 * Maps a point into the camera area space of -1000..1000. With a 1920x1080 preview and a touch
	 * at (960, 540), left and top are 0 and a 300-unit area gives (-150, -150, 150, 150). Near an
	 * edge the clamp shrinks it: x = 0 gives left -1150, clamped to -1000, so the right edge is
	 * -700.
	 */
	private Rect computeFocusRect(float x, float y, float coefficient) {
		int areaSize = (int) (300 * coefficient);
		int left = (int) (x / getPreviewSize().width * 2000 - 1000);
		int top = (int) (y / getPreviewSize().height * 2000 - 1000);
		int endLeft = clamp(left - areaSize / 2, -1000, 1000);
		int endRight = clamp(endLeft + areaSize, -1000, 1000);
		int endTop = clamp(top - areaSize / 2, -1000, 1000);
		int endBottom = clamp(endTop + areaSize, -1000, 1000);
		return new Rect(endLeft, endTop, endRight, endBottom);
	}

	/**
	 * Bounds x to [min, max]; the max test comes first, but for min <= max the order does not
	 * matter.
	 */
	private int clamp(int x, int min, int max) {
		if (x > max)
			return max;
		if (x < min)
			return min;
		return x;
	}

	public Size getPreviewSize() {
		// Requires an open camera; it throws if camera is null.
		return this.camera.getParameters().getPreviewSize();
	}

	/**
	 * Adds the appropriate file to the content provider
	 * 
	 */
	final void scanMediaFile(String file) {
		File tempFile = new File(file);
		Intent intent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + tempFile.getPath()));
		sendBroadcast(intent);
	}

	final void releaseCamera() {
		if (camera != null) {
			// The preview callback is cleared before stopping so no frame callback arrives during
			// release; nulling the field lets startPreview open a fresh camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// NativeBridge gets the base context as soon as it is attached, before onCreate runs.
		NativeBridge.setContext(newBase);
	}

	@Override
	public void onBackPressed() {
		// Back presses go only to NativeBridge; super is not called, so the default finish does
		// not happen here.
		NativeBridge.onBackPressed(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left entirely to the default Activity behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
