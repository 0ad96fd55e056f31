/*
 * Drives the watermark settings screens end to end: the options screen reached from the camera's
 * settings popup, the picture screen opened from its text layout, and the font screen. Each screen
 * is opened by a click, and next() then checks the started intent and builds that activity with
 * Robolectric. Choices are checked three ways: in the "watermark" preferences, on a reopened
 * screen, and in the pixels of a photo taken afterwards. Gallery is registered under MediaStore's
 * authority, so the picture screen's ACTION_PICK result resolves to a file written by picture().
 * pickFromPopup answers the popups.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.valtevio.dc.kkua.camera.R;

/** Watermark options, watermark picture and font, from the settings popup. */
public class WatermarkScreensTest extends CameraTestBase {

	/** The gallery app that answers ACTION_PICK's content uri with the picked file. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so pick() sets it before the settings screen queries. It keeps the last value
		 * until set again.
		 */
		static String picked;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets one row holding the picked path, whatever the uri or selection. The
			// caller must ask for exactly one column, because MatrixCursor.addRow throws when the
			// value count differs from the column count.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { picked });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Any uri is reported as a PNG image.
			return "image/png";
		}

		/**
		 * The write operations are not used by these tests; they change nothing and report no
		 * rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Fails if the last started activity is not of the expected class. setup() takes the new
	 * activity through create, start and resume, and idle() runs its posted work.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static WaterMarkActivity openOptions(MainActivity camera) {
		// The settings click must come first, because it opens the popup that holds
		// watermarkButton.
		camera.findViewById(R.id.setting).performClick();
		camera.watermarkButton.performClick();
		return next(camera, WaterMarkActivity.class);
	}

	private static void pickFromPopup(int index) {
		// The popup content is either a ListView, clicked by position, or a plain ViewGroup whose
		// child at that index is clicked. In both cases the popup must close after the choice.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		if (content instanceof ListView) {
			((ListView) content).performItemClick(null, index, index);
		} else {
			((ViewGroup) content).getChildAt(index).performClick();
		}
		assertFalse(popup.isShowing());
	}

	private File picture(String name, int width, int height, boolean noisy) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Seed 1 makes the noisy picture the same on every run. 400 × 400 random opaque pixels
		// give about 480 000 bytes of colour data that PNG cannot shrink much, well over 200 KB.
		Random random = new Random(1);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bitmap.setPixel(x, y, noisy ? 0xFF000000 | random.nextInt() : x < width / 2 ? Color.RED : Color.BLUE);
			}
		}
		// The file is written under the temporary folder, outside the photo folder.
		File file = new File(temp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private WatermarkSettingActivity pick(WaterMarkActivity options, File file) {
		options.textLayout.performClick();
		WatermarkSettingActivity settings = next(options, WatermarkSettingActivity.class);
		// The provider is registered before the result arrives, so the settings screen's query on
		// the returned uri reaches Gallery.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		Gallery.picked = file.getAbsolutePath();
		settings.findViewById(R.id.textview_picture_selecting).performClick();
		Intent pickIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.getData());
		// Gallery ignores the uri, so the item id 7 in the returned content uri only has to form a
		// valid uri.
		shadowOf(settings).receiveResult(pickIntent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		return settings;
	}

	@Test
	public void optionsAreSavedShownAgainAndStampTheNextPhoto() throws Exception {
		MainActivity camera = launch();
		// This photo is taken before any option is set, as the baseline.
		Bitmap before = takePhoto(camera);
		WaterMarkActivity options = openOptions(camera);

		((CheckBox) options.findViewById(R.id.watermark_time)).setChecked(true);
		((CheckBox) options.findViewById(R.id.watermark_text)).setChecked(true);
		// Checking the text box reveals the input, and checking the picture box reveals the
		// transparency row.
		assertEquals(View.VISIBLE, options.textInput.getVisibility());
		options.textInput.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		((CheckBox) options.findViewById(R.id.watermark_picture)).setChecked(true);
		assertEquals(View.VISIBLE, options.clearTextLayout.getVisibility());
		// Spinner position 3 is the entry saved as "20".
		options.clearSpinner.setSelection(3);
		options.findViewById(R.id.watermark_save).performClick();

		assertTrue(options.isFinishing());
		assertTrue(prefs("watermark").getBoolean("if_time", false));
		// The default here is true, so passing proves false was actually written for the unchecked
		// GPS box.
		assertFalse(prefs("watermark").getBoolean("if_gps", true));
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", prefs("watermark").getString("text", null));
		assertEquals("20", prefs("watermark").getString("clear_text", null));
		assertEquals("请选择", prefs("watermark").getString("cek_state", null));
		// Reopening must load the saved time box, text and transparency back into the views.
		WaterMarkActivity again = openOptions(camera);
		assertTrue(((CheckBox) again.findViewById(R.id.watermark_time)).isChecked());
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", again.textInput.getText().toString());
		assertEquals("20", again.clearSpinner.getSelectedItem());

		// The band from y 1150 to 1330 must gain over 500 bright sampled pixels compared with the
		// baseline photo.
		Bitmap after = takePhoto(camera);
		// time and the two note rows stand above the IMEI and phone lines
		assertTrue(brightPixels(after, 0, 1150, 1000, 1330)
				> brightPixels(before, 0, 1150, 1000, 1330) + 500);
	}

	@Test
	public void pictureIsPickedWithTransparencyAndStyleAndSaved() throws Exception {
		MainActivity camera = launch();
		WaterMarkActivity options = openOptions(camera);
		File file = picture("logo.png", 100, 50, false);

		WatermarkSettingActivity settings = pick(options, file);
		assertEquals(file.getAbsolutePath(), ((EditText) settings.findViewById(R.id.edittext_path)).getText().toString());
		settings.findViewById(R.id.textview_transparency_selecting).performClick();
		// Popup index 3 selects transparency "20" and style index 2 selects "拉伸", as the saved
		// values below show.
		pickFromPopup(3);
		settings.findViewById(R.id.textview_style_selecting).performClick();
		pickFromPopup(2);
		// Passing the option count, one past the last index, must leave the chosen style and
		// transparency unchanged.
		new WatermarkStyleSelectListener(settings).onIndexSelected(settings.styleOptions.length);
		new WatermarkOptionSelectListener(settings).onIndexSelected(settings.transparencyOptions.length);
		assertEquals("拉伸", ((TextView) settings.findViewById(R.id.textview_style_selecting)).getText().toString());
		settings.findViewById(R.id.textview_save).performClick();

		assertTrue(settings.isFinishing());
		assertEquals("20", prefs("watermark").getString("clear_text", null));
		assertEquals("拉伸", prefs("watermark").getString("cek_state", null));
		assertTrue(prefs("watermark").getBoolean("images_path", false));
		assertEquals(file.getAbsolutePath(), prefs("watermark").getString("images_path_text", null));

		// The options screen stays in the background, so onResume is called by hand to reload the
		// saved picture settings.
		options.onResume();
		idle();
		assertEquals(file.getAbsolutePath(), options.textLayout.getText().toString());
		assertEquals("20", options.clearSpinner.getSelectedItem());
		// the preview shows the picture at 20 % transparency
		Bitmap preview = ((BitmapDrawable) options.imageView.getDrawable()).getBitmap();
		// 20 % transparency keeps 80 % opacity: 255 × 0.8 ≈ 204, within 17.
		assertEquals(204, Color.alpha(preview.getPixel(10, 10)), 17);
	}

	@Test
	public void pictureOver200KbOrNotAPictureIsRefused() throws Exception {
		WaterMarkActivity options = openOptions(launch());
		// Text bytes under a .png name cannot be decoded, so the path field stays empty.
		File text = temp.newFile("note.png");
		Files.write(text.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
		assertEquals("", ((EditText) pick(options, text).findViewById(R.id.edittext_path)).getText().toString());

		// The noisy 400 × 400 PNG is over 200 KB, so it is refused with a toast and the path is
		// cleared.
		WatermarkSettingActivity settings = pick(options, picture("noise.png", 400, 400, true));

		assertTrue(ShadowToast.showedToast("图片太大！请选择小于200KB的图片"));
		assertEquals("", ((EditText) settings.findViewById(R.id.edittext_path)).getText().toString());
	}

	@Test
	public void removeClearsThePictureAndBackDiscards() throws Exception {
		File file = picture("logo.png", 100, 50, false);
		prefs("watermark").edit().putBoolean("images_path", true)
				.putString("images_path_text", file.getAbsolutePath()).putString("clear_text", "50").commit();
		WaterMarkActivity options = openOptions(launch());

		options.textLayout.performClick();
		WatermarkSettingActivity discarded = next(options, WatermarkSettingActivity.class);
		discarded.findViewById(R.id.textview_transparency_selecting).performClick();
		// A changed transparency and a removed picture are both dropped by back: the saved "50"
		// and the path survive.
		pickFromPopup(1);
		discarded.findViewById(R.id.textview_picture_remove).performClick();
		discarded.onBackPressed();
		assertTrue(discarded.isFinishing());
		assertEquals("50", prefs("watermark").getString("clear_text", null));
		assertEquals(file.getAbsolutePath(), prefs("watermark").getString("images_path_text", null));

		options.textLayout.performClick();
		WatermarkSettingActivity settings = next(options, WatermarkSettingActivity.class);
		settings.findViewById(R.id.textview_picture_remove).performClick();
		// Remove, then save, writes the switch off and an empty path. The default true in the next
		// assert proves the false was stored.
		settings.findViewById(R.id.textview_save).performClick();
		assertFalse(prefs("watermark").getBoolean("images_path", true));
		assertEquals("", prefs("watermark").getString("images_path_text", null));
	}

	@Test
	public void fontAndColourAreChosenShownSavedAndUsedOnPhotos() throws Exception {
		MainActivity camera = launch();
		WaterMarkActivity options = openOptions(camera);
		options.findViewById(R.id.watermark_font).performClick();
		FontSettingActivity font = next(options, FontSettingActivity.class);
		assertEquals("默认", ((TextView) font.findViewById(R.id.font_name)).getText().toString());

		font.findViewById(R.id.font_name).performClick();
		// Font popup index 3 is SERIF and colour popup index 2 is red. The sample text takes both
		// before anything is saved.
		pickFromPopup(3);
		font.findViewById(R.id.font_color).performClick();
		pickFromPopup(2);

		TextView sample = (TextView) font.findViewById(R.id.font_sample);
		assertEquals("SERIF", ((TextView) font.findViewById(R.id.font_name)).getText().toString());
		assertEquals(Typeface.create(Typeface.SERIF, Typeface.NORMAL), sample.getTypeface());
		assertEquals(Color.RED, sample.getCurrentTextColor());
		font.findViewById(R.id.font_save).performClick();
		assertTrue(font.isFinishing());
		assertEquals("SERIF", prefs("watermark").getString("text_font", null));
		assertEquals(Color.RED, prefs("watermark").getInt("text_color", 0));

		options.findViewById(R.id.watermark_font).performClick();
		FontSettingActivity reopened = next(options, FontSettingActivity.class);
		// Reopening shows the saved font name, so the screen reads it back from preferences.
		assertEquals("SERIF", ((TextView) reopened.findViewById(R.id.font_name)).getText().toString());
		Bitmap photo = takePhoto(camera);
		// The bottom band of the 1536-tall photo must hold over 500 sampled pixels that are
		// strongly red (red above 180, green below 90).
		assertTrue(countPixels(photo, 0, 1300, 1000, 1536,
				pixel -> Color.red(pixel) > 180 && Color.green(pixel) < 90) > 500);
	}
}
