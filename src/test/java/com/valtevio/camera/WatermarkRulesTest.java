/*
 * Calls WatermarkUtils directly on black bitmaps to check its drawing rules. These cover how a
 * note is split into rows and indented, where the picture lands in each placement mode, how
 * transparency dims it, and that the GPS option with no fix still draws the other lines. The
 * picture tests write a red-and-blue PNG and point the "watermark" preferences at it before
 * calling addWatermark.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.valtevio.camera.storage.WatermarkUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The watermark's rules: the note's rows, the picture's placement modes and transparency. */
public class WatermarkRulesTest extends CameraTestBase {

	/**
	 * The note is 40 characters: 36 fill two rows of 18, and the last 4 start a third row.
	 */
	private static final String NOTE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcd";

	private static Bitmap black(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLACK);
		return bitmap;
	}

	/** The first row from the top, and the first column from the left, with any lit pixel. */
	private static int[] inkTopLeft(Bitmap bitmap, int fromY) {
		// Starting at the bitmap's height and width means a bitmap with no ink returns {height,
		// width}.
		int top = bitmap.getHeight();
		int left = bitmap.getWidth();
		for (int y = fromY; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// A red value above 128 marks text ink on the black background.
				if (Color.red(bitmap.getPixel(x, y)) > 128) {
					top = Math.min(top, y);
					left = Math.min(left, x);
				}
			}
		}
		return new int[] { top, left };
	}

	private static Bitmap note(String text) {
		// Only the note argument is given, so the ink in the result is expected to be the note
		// rows.
		return WatermarkUtils.drawWatermarkLines(black(1000, 1000), null, text, null, null, null,
				null, null, RuntimeEnvironment.getApplication());
	}

	@Test
	public void noteIsCutIntoRowsOf18WithTheLabelOnTheFirst() {
		// 40 px per row, from the baseline at 980 upwards
		int oneRow = inkTopLeft(note(NOTE.substring(0, 17)), 0)[0];
		// Rows grow upward, so each extra row raises the topmost ink. 17 characters fit one row,
		// 36 need two and all 40 need three.
		int twoRows = inkTopLeft(note(NOTE.substring(0, 36)), 0)[0];
		int threeRows = inkTopLeft(note(NOTE), 0)[0];

		assertEquals(40, twoRows - threeRows, 3);
		assertEquals(40, oneRow - twoRows, 3);
		Bitmap rows = note(NOTE);
		// Scanning only from y 950 keeps the lowest row. Its ink starts more than 40 px in, while
		// the label row starts near x 0.
		assertTrue("first row starts with the label", inkTopLeft(rows, 0)[1] < 10);
		assertTrue("later rows are indented", inkTopLeft(rows, 950)[1] > 40);
	}

	private static Bitmap stamp(String mode, String transparency) throws Exception {
		// A 100 × 50 logo, red on the left half and blue on the right. It is saved as PNG, so the
		// colours stay exact.
		Bitmap logo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 50; y++) {
				logo.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
			}
		}
		File file = new File(WatermarkUtils.CAMERA_DIR, "watermark-logo.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			logo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// addWatermark reads the picture switch, the path, the placement mode (cek_state) and the
		// transparency percentage (clear_text) from these keys.
		prefs("watermark").edit().putBoolean("images_path", true)
				.putString("images_path_text", file.getAbsolutePath()).putString("cek_state", mode)
				.putString("clear_text", transparency).commit();
		return WatermarkUtils.addWatermark(black(400, 300), RuntimeEnvironment.getApplication());
	}

	@Test
	public void normalPutsATenthSizedPictureInTheTopRightCorner() throws Exception {
		Bitmap photo = stamp("正常", "0");

		// Red at x 360 and blue at x 390 place the picture against the right edge, near the top.
		// Black at x 350 and at y 40 bounds it on the left and below.
		assertEquals(Color.RED, photo.getPixel(360, 10));
		assertEquals(Color.BLUE, photo.getPixel(390, 30));
		assertEquals(Color.BLACK, photo.getPixel(350, 10));
		assertEquals(Color.BLACK, photo.getPixel(360, 40));
	}

	@Test
	public void stretchedCoversThePhotoAndTiledRepeatsThePicture() throws Exception {
		Bitmap stretched = stamp("拉伸", "0");
		// Red at x 150 and blue at x 250 on a 400-wide photo show the picture stretched across the
		// whole width, with its colour split near x 200.
		assertEquals(Color.RED, stretched.getPixel(150, 100));
		assertEquals(Color.BLUE, stretched.getPixel(250, 100));

		Bitmap tiled = stamp("平铺", "0");
		// The tiles are 100 wide at their original size and start at x 0. So x 80 falls in the
		// blue half, x 130 is 30 into the next tile (red), and x 380 is 80 into a tile (blue).
		assertEquals(Color.BLUE, tiled.getPixel(80, 20));
		assertEquals(Color.RED, tiled.getPixel(130, 70));
		assertEquals(Color.BLUE, tiled.getPixel(380, 220));
	}

	@Test
	public void gpsOptionBeforeAnyFixStillStampsTheOtherLines() throws Exception {
		// No fix has arrived, and the base sets WatermarkUtils.location to null before each test.
		prefs("watermark").edit().putBoolean("if_gps", true).commit();

		Bitmap photo = WatermarkUtils.addWatermark(black(1000, 1000), RuntimeEnvironment.getApplication());

		assertTrue("IMEI and phone lines drawn", brightPixels(photo, 0, 850, 1000, 1000) > 100);
	}

	@Test
	public void transparencyDimsThePicture() throws Exception {
		// At 50 % transparency, pure red over black drops to about 255 × 0.5 ≈ 128, within 12.
		int red = Color.red(stamp("正常", "50").getPixel(360, 10));

		assertEquals(128, red, 12);
	}
}
