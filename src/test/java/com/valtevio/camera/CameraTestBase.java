package com.valtevio.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;
import standin.StandInServer;

/** Runs each test on a fresh stand-in phone, with the stand-in servers up and no releases. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraTestBase {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected File releases;

	@Before
	public void freshPhone() throws IOException {
		Device.install();
		// what a new app process would compute again
		WatermarkUtils.CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
		WatermarkUtils.location = null;
		releases = temp.newFolder("releases");
		StandInServer.start(releases);
		StandInServer.FORMS.clear();
		StandInServer.VERSIONS.clear();
	}

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Starts the camera screen with the authorization state given (the test sets it). */
	static MainActivity launch(int right, Intent intent) {
		prefs("setting").edit().putInt("right", right).commit();
		return Device.launch(MainActivity.class, intent);
	}

	static MainActivity launch() {
		return launch(1, new Intent(Intent.ACTION_MAIN));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static List<String> photos() {
		return WatermarkUtils.listJpegPaths(WatermarkUtils.CAMERA_DIR);
	}

	/** How many pixels of every other row and column in the box pass the test. */
	static int countPixels(Bitmap bitmap, int left, int top, int right, int bottom, IntPredicate test) {
		int count = 0;
		for (int y = top; y < bottom; y += 2) {
			for (int x = left; x < right; x += 2) {
				count += test.test(bitmap.getPixel(x, y)) ? 1 : 0;
			}
		}
		return count;
	}

	/** Lit pixels: watermark text on the host camera's dark grey. */
	static int brightPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
		return countPixels(bitmap, left, top, right, bottom, pixel -> Color.red(pixel) > 200);
	}

	/** A small JPEG in the photo folder, with the date given. */
	static File writePhoto(String name, long modified) throws IOException {
		File file = new File(WatermarkUtils.CAMERA_DIR, name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		file.setLastModified(modified);
		return file;
	}

	/** Presses the shutter and waits for the saved photo. */
	static Bitmap takePhoto(MainActivity activity) throws InterruptedException {
		int before = photos().size();
		activity.findViewById(R.id.take_pic).performClick();
		waitUntil(() -> photos().size() > before && shadowOf(activity.camera).isPreviewing());
		return BitmapFactory.decodeFile(WatermarkUtils.CAMERA_DIR
				+ WatermarkUtils.findNewestPhoto(WatermarkUtils.listJpegNames(WatermarkUtils.CAMERA_DIR)));
	}
}
