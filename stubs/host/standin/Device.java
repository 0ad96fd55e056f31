package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Stand-in for the phone that runs the app under Robolectric (a device, not rebuilt): a mounted
 * SD card, an IMEI and a line number, the permissions granted at install, the GPS provider on, a
 * camera flash, and a back camera (id 0) and a front camera (id 1) with several picture and
 * preview sizes (HostCamera does their work). launch starts an activity as the phone does and
 * then calls its SurfaceViews' holder callbacks as the window system does once the window shows.
 */
public final class Device {

	public static final String IMEI = "860123456789012";
	public static final String LINE_NUMBER = "13800138000";

	private Device() {
	}

	public static void install() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app
				.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId(IMEI);
		phone.setLine1Number(LINE_NUMBER);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		for (String name : new String[] { PackageManager.FEATURE_CAMERA,
				PackageManager.FEATURE_CAMERA_FLASH }) {
			FeatureInfo feature = new FeatureInfo();
			feature.name = name;
			shadowOf(app.getPackageManager()).addSystemAvailableFeature(feature);
		}
		addBackCamera();
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "640x480,1280x960", "640x480,1280x720",
				null);
	}

	/** Makes the phone one with only the back camera (id 0). */
	public static void removeFrontCamera() {
		ShadowCamera.clearCameraInfo();
		addBackCamera();
	}

	private static void addBackCamera() {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "640x480,2048x1536,1280x960,1600x1200",
				"640x480,1280x720,1920x1080", "auto,on,off");
	}

	private static void addCamera(int id, int facing, String pictureSizes, String previewSizes,
			String flashModes) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = 90;
		ShadowCamera.addCameraInfo(id, info);
		Camera camera = Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("picture-size-values", pictureSizes);
		parameters.set("preview-size-values", previewSizes);
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", "30");
		parameters.set("zoom", "0");
		if (flashModes == null) {
			parameters.remove("flash-mode-values");
			parameters.remove("flash-mode");
		}
		camera.setParameters(parameters);
		camera.release();
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		createSurfaces(activity.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void createSurfaces(View view) {
		if (view instanceof SurfaceView) {
			SurfaceHolder holder = ((SurfaceView) view).getHolder();
			for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view)
					.getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(holder);
				callback.surfaceChanged(holder, PixelFormat.OPAQUE, view.getWidth(),
						view.getHeight());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				createSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
