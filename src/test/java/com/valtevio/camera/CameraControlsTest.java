/*
 * Robolectric tests of MainActivity's camera screen. Each test sets preferences or device state,
 * launches the activity through CameraTestBase, drives it with clicks, synthetic MotionEvents or
 * calls on its fields, then checks the ShadowCamera parameters, saved files in photos(), toasts
 * and results. Photo saving runs as an AsyncTask, so some tests hold it in a list to change the
 * file system or the screen before it runs.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/** Shutter, touch, zoom bar, camera switch and settings popup. */
public class CameraControlsTest extends CameraTestBase {

	@Test
	public void shutterSavesAWatermarkedJpegWithTheFlashAndShowsItAsThumbnail() throws Exception {
		// With light_status "on", the camera's flash mode must be on after the shot.
		prefs("setting").edit().putString("light_status", "on").commit();
		MainActivity activity = launch();

		Bitmap photo = takePhoto(activity);

		assertEquals(2048, photo.getWidth());
		assertEquals(1536, photo.getHeight());
		// The region x 0..1000, y 1300..1536 is the lower left of the 2048x1536 image.
		assertTrue("IMEI and phone lines drawn", brightPixels(photo, 0, 1300, 1000, 1536) > 500);
		assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());
		assertEquals(100, activity.camera.getParameters().getJpegQuality());
		String path = photos().get(0);
		// The file name is 13 digits plus .jpg inside DCIM/Camera.
		assertTrue(path.matches(".*/DCIM/Camera/\\d{13}\\.jpg"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
						&& Uri.parse("file://" + path).equals(i.getData())));
		// The thumbnail must be a drawable not created from resource aaa.
		assertNotEquals(R.drawable.aaa, shadowOf(activity.thumbnailView.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void shutterWithGpsWatermarkButNoFixRefuses() {
		prefs("watermark").edit().putBoolean("if_gps", true).commit();
		MainActivity activity = launch();

		// GPS watermark is on but there is no location fix: the shutter shows a toast and saves
		// nothing.
		activity.findViewById(R.id.take_pic).performClick();
		idle();

		assertTrue(ShadowToast.showedToast("无法获取经纬度"));
		assertEquals(0, photos().size());
	}

	@Test
	public void shutterWithoutSdCardRefuses() {
		MainActivity activity = launch();
		// Storage is unmounted after launch, so the check happens when the shutter is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

		activity.findViewById(R.id.take_pic).performClick();
		idle();

		assertTrue(ShadowToast.showedToast("sd卡不可用"));
		assertEquals(0, photos().size());
	}

	@Test
	public void shotForAnotherAppReturnsThePath() throws Exception {
		// The "flag" extra marks a shot for another app; the activity then finishes with RESULT_OK
		// and the photo path.
		MainActivity activity = launch(1, new Intent().putExtra("flag", "intent_from_outapp"));

		takePhoto(activity);

		waitUntil(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(photos().get(0), shadowOf(activity).getResultIntent().getStringExtra("photo_path"));
	}

	/** Presses the shutter; the save waits in the returned list until the test runs it. */
	private static List<Runnable> shootAndHoldTheSave(MainActivity activity) {
		List<Runnable> saves = new ArrayList<Runnable>();
		// AsyncTask executions are diverted into the list instead of running, so exactly one
		// queued entry shows the shutter started one save.
		ShadowPausedAsyncTask.overrideExecutor(saves::add);
		activity.findViewById(R.id.take_pic).performClick();
		idle();
		assertEquals(1, saves.size());
		return saves;
	}

	@Test
	public void shotForAnotherAppThatCannotBeWrittenReturnsAnError() throws Exception {
		// The returned file's parent is the photo folder.
		File folder = writePhoto("1000.jpg", 1_000_000L).getParentFile();
		File aside = new File(folder.getPath() + "-aside");
		MainActivity activity = launch(1, new Intent().putExtra("flag", "intent_from_outapp"));
		List<Runnable> saves = shootAndHoldTheSave(activity);

		// while the JPEG is written, a file stands where the photo folder was
		assertTrue(folder.renameTo(aside) && folder.createNewFile());
		saves.forEach(Runnable::run);
		// The folder is restored afterwards, so later checks and tests see it.
		assertTrue(folder.delete() && aside.renameTo(folder));
		idle();

		assertTrue(activity.isFinishing());
		// A failed write still finishes the activity, with "error" as photo_path.
		assertEquals("error", shadowOf(activity).getResultIntent().getStringExtra("photo_path"));
	}

	@Test
	public void leavingTheScreenWhileThePhotoIsSavedStillSavesIt() {
		MainActivity activity = launch();
		List<Runnable> saves = shootAndHoldTheSave(activity);
		// Every surface callback is told the surface is gone, as when leaving the screen; the
		// camera is then released and null.
		for (SurfaceHolder.Callback callback : shadowOf(activity.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(activity.surfaceView.getHolder());
		}

		saves.forEach(Runnable::run);
		idle();

		assertNull(activity.camera);
		// The held save still writes its photo after the camera is gone.
		assertEquals(1, photos().size());
	}

	@Test
	public void tapFocusesThereAndTheMarkGoesAfterTwoSeconds() {
		MainActivity activity = launch();
		activity.logEnabled = false;
		long now = SystemClock.uptimeMillis();

		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1920, 1080, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 1920, 1080, 0));
		idle();

		// Camera.Area coordinates span -1000..1000. Both boxes end at that edge, so the 150-wide
		// focus box starts at 850 and the 225-wide metering box starts at 775.
		assertEquals(new Rect(850, 850, 1000, 1000), activity.camera.getParameters().getFocusAreas().get(0).rect);
		assertEquals(new Rect(775, 775, 1000, 1000), activity.camera.getParameters().getMeteringAreas().get(0).rect);
		assertNotNull(activity.overlayView);
		assertNotNull(activity.overlayView.getParent());
		// 2100 ms covers the two-second removal with 100 ms to spare.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertNull(activity.overlayView);
	}

	@Test
	public void pinchZoomsWithinTheCameraRange() {
		MainActivity activity = launch();

		// Spreading from 100 to 200 px raises zoom to 2; closing through 100, 50 and 20 brings it
		// back to 0.
		pinch(activity, 100, 200);
		assertEquals(2, activity.camera.getParameters().getZoom());
		pinch(activity, 200, 100, 50, 20);
		assertEquals(0, activity.camera.getParameters().getZoom());

		Camera.Parameters parameters = activity.camera.getParameters();
		parameters.setZoom(30);
		activity.camera.setParameters(parameters);
		pinch(activity, 60);
		// Set to 30 just before, the zoom is unchanged by a pinch that starts and stays at 60 px
		// spacing.
		assertEquals(30, activity.camera.getParameters().getZoom());
	}

	@Test
	public void longPressShootsWhenTouchCaptureIsOn() throws Exception {
		prefs("setting").edit().putString("touch_mode", "on").commit();
		MainActivity activity = launch();
		long now = SystemClock.uptimeMillis();

		// A press held 1500 ms at one point with touch_mode "on" takes a photo; the wait also
		// requires the preview to run again.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 50, 50, 0));

		waitUntil(() -> photos().size() == 1 && shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void zoomBarSetsTheZoomAndShowsIt() {
		MainActivity activity = launch();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.verticalSeekBar);

		// VerticalSeekBar sets progress = max - max*y/height. With y at a third of the height that
		// is 2/3 of max, so 20 here means max 30.
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, bar.getHeight() / 3f, 0));

		assertEquals(20, bar.getProgress());
		// The zoom label and the camera zoom follow the bar.
		assertEquals("20", ((TextView) activity.findViewById(R.id.zoom_tv)).getText().toString());
		assertEquals(20, activity.camera.getParameters().getZoom());
	}

	@Test
	public void switchTogglesBetweenBackAndFrontCamera() {
		MainActivity activity = launch();
		Camera back = activity.camera;

		activity.findViewById(R.id.change_camera).performClick();

		// The back camera is released before id 1 is opened; the second press returns to id 0.
		assertTrue(shadowOf(back).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		activity.findViewById(R.id.change_camera).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
	}

	@Test
	public void switchOnAPhoneWithOnlyABackCameraKeepsThePreviewAndTheShutter() throws Exception {
		Device.removeFrontCamera();
		MainActivity activity = launch();

		activity.findViewById(R.id.change_camera).performClick();

		assertNotNull(activity.camera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		assertNotNull(takePhoto(activity));
	}

	@Test
	public void resolutionListMarksTheStoredSizeAndATapAppliesAnother() {
		MainActivity activity = launch();
		activity.findViewById(R.id.setting).performClick();
		assertTrue(activity.popupWindow.isShowing());

		activity.resolutionButton.performClick();
		// Row 1 is red before any tap and white after; the red moves to the tapped row 2.
		assertEquals("2048x1536", rowText(activity, 0).getText().toString());
		assertEquals(Color.RED, rowText(activity, 1).getCurrentTextColor());
		// Position 2 applies 1280x960: the width is stored as w, the height is set on the camera
		// and a toast is shown.
		activity.listView.performItemClick(null, 2, 2);

		assertEquals(Color.RED, rowText(activity, 2).getCurrentTextColor());
		assertEquals(Color.WHITE, rowText(activity, 1).getCurrentTextColor());
		assertEquals(1280, prefs("setting").getInt("w", 0));
		assertEquals(960, activity.camera.getParameters().getPictureSize().height);
		assertTrue(ShadowToast.showedToast("分辨率已设置为:1280x960"));
	}

	@Test
	public void flashAndTouchCaptureToggle() {
		MainActivity activity = launch();
		activity.findViewById(R.id.setting).performClick();

		// Each press toggles the flash: first FLASH_MODE_ON, then off, with light_status stored as
		// "off".
		activity.lightButton.performClick();
		assertTrue(ShadowToast.showedToast("闪光灯已开"));
		assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());
		activity.lightButton.performClick();
		assertTrue(ShadowToast.showedToast("闪光灯已关"));
		assertEquals("off", prefs("setting").getString("light_status", null));

		// Touch capture toggles the same way and is stored as touch_mode.
		activity.touchButton.performClick();
		assertEquals("on", prefs("setting").getString("touch_mode", null));
		assertTrue(ShadowToast.showedToast("触屏拍照已开"));
		activity.touchButton.performClick();
		assertTrue(ShadowToast.showedToast("触屏拍照已关"));
	}

	@Test
	public void withoutFlashHardwareTheFlashStaysOff() {
		FeatureInfo camera = new FeatureInfo();
		camera.name = PackageManager.FEATURE_CAMERA;
		// Only FEATURE_CAMERA is left, so the device reports no flash feature.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).clearSystemAvailableFeatures();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(camera);
		MainActivity activity = launch();
		activity.findViewById(R.id.setting).performClick();

		activity.lightButton.performClick();

		assertTrue(ShadowToast.showedToast("当前设备没有闪光灯"));
		// The refusal keeps light_status "off".
		assertEquals("off", prefs("setting").getString("light_status", null));
	}

	@Test
	public void watermarkButtonOpensTheWatermarkOptions() {
		MainActivity activity = launch();
		activity.findViewById(R.id.setting).performClick();

		activity.watermarkButton.performClick();

		assertEquals(WaterMarkActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Two fingers down, moved apart to each spacing in turn, lifted after 300 ms. */
	private static void pinch(MainActivity activity, float... spacings) {
		long now = SystemClock.uptimeMillis();
		// The first finger goes down at (10, 100); the second then goes down as pointer index 1,
		// encoded into the action bits.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
		activity.onTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spacings[0]));
		// The first move repeats the start spacing, so only the later spacings change the
		// distance.
		for (float spacing : spacings) {
			activity.onTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, spacing));
		}
		activity.onTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spacings[0]));
		// ACTION_UP 300 ms after the start ends the gesture.
		activity.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 100, 0));
	}

	private static TextView rowText(MainActivity activity, int row) {
		// Builds a fresh row view from the adapter, so its text and colour show the adapter's
		// current state.
		return (TextView) activity.listView.getAdapter().getView(row, null, activity.listView)
				.findViewById(R.id.resolution_tv);
	}

	private static MotionEvent twoFingers(long time, int action, float spacing) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit at x 10 and 10 + spacing on the same y, so their distance equals
			// spacing: 200 gives x 10 and 210.
			coords[i].x = 10 + i * spacing;
			coords[i].y = 100;
		}
		// Two pointers with precision 1 on both axes; every other field is 0.
		return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
