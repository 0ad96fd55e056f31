/*
 * Checks what the camera screen does on start, how it picks the picture size from the "setting"
 * preferences, that it closes without an SD card, that unlocking restarts the preview, and that
 * back closes it. Each test starts MainActivity through launch(), which saves authorization 1
 * first. Results are read from the Robolectric camera shadow, from the activity's fields and
 * views, and from the preferences.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.widget.TextView;

import com.valtevio.dc.kkua.camera.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, unlock and back. */
public class CameraScreenTest extends CameraTestBase {

	@Test
	public void startShowsPreviewOnBackCameraWithLargestSizeAndPlaceholder() {
		MainActivity activity = launch();

		// Camera id 0 is the one the activity opened, and the preview must already be running when
		// launch returns.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.camera).isPreviewing());
		Camera.Parameters parameters = activity.camera.getParameters();
		// 2048 × 1536 is the largest size the camera lists, so it is chosen when no size has been
		// saved.
		assertEquals(2048, parameters.getPictureSize().width);
		assertEquals(1536, parameters.getPictureSize().height);
		assertEquals(1920, parameters.getPreviewSize().width);
		assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, parameters.getFocusMode());
		// Index 1 holds a width of 1600 and index 3 a width of 640, so pictureSizes runs from
		// largest to smallest after 2048.
		assertEquals(1600, activity.pictureSizes.get(1).width);
		assertEquals(640, activity.pictureSizes.get(3).width);
		// The photo folder is empty, so the thumbnail shows the drawable resource aaa.
		assertEquals(R.drawable.aaa, shadowOf(activity.thumbnailView.getDrawable()).getCreatedFromResId());
		// Before any fix, both coordinates are shown as 0.0.
		assertEquals("经度:0.0 纬度:0.0", ((TextView) activity.findViewById(R.id.location_tv)).getText().toString());
		assertEquals(30, ((android.widget.SeekBar) activity.findViewById(R.id.verticalSeekBar)).getMax());
	}

	@Test
	public void savedSizeTheCameraNoLongerListsFallsBackToTheLargest() {
		// The camera does not list 4000 × 3000, so launch falls back to 2048 × 1536 and writes
		// that size back over w and h.
		prefs("setting").edit().putInt("w", 4000).putInt("h", 3000).commit();
		MainActivity activity = launch();

		assertEquals(2048, activity.camera.getParameters().getPictureSize().width);
		assertEquals(2048, prefs("setting").getInt("w", 0));
		assertEquals(1536, prefs("setting").getInt("h", 0));
	}

	@Test
	public void savedSizeTheCameraListsIsUsed() {
		// 1280 × 960 is in the camera's list, so the saved size is kept.
		prefs("setting").edit().putInt("w", 1280).putInt("h", 960).commit();
		MainActivity activity = launch();

		assertEquals(960, activity.camera.getParameters().getPictureSize().height);
	}

	@Test
	public void withoutSdCardTheScreenCloses() {
		// The storage state must be set before launch, because the check runs while the activity
		// starts: it shows the SD card toast and finishes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = launch();

		assertTrue(ShadowToast.showedToast("sd卡无法正常使用"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void unlockRestartsThePreview() {
		MainActivity activity = launch();
		// The preview is stopped by hand, so only the unlock receiver can start it again. idle()
		// delivers the broadcast on the main looper.
		activity.camera.stopPreview();

		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();

		assertTrue(shadowOf(activity.camera).isPreviewing());
	}

	@Test
	public void backClosesTheApp() {
		MainActivity activity = launch();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();

		assertTrue(activity.isFinishing());
	}
}
