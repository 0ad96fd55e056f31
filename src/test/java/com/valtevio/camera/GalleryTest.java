/*
 * Tests the photo viewer that opens from the camera's thumbnail. It covers date order, the page
 * counter, delete with confirmation, the share intent, and a tap that hides the bars. openViewer
 * writes three JPEGs with set modification times and launches MainActivity. It then clicks
 * roundimage and builds PreViewActivity from the intent the camera tried to start. Each test then
 * works on the viewer's imagePaths, viewPager and views directly.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valtevio.camera.photo.PhotoView;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Gallery: the thumbnail opens the photos, newest first, to swipe, delete, share and tap. */
public class GalleryTest extends CameraTestBase {

	/** Three photos, b the newest and a the oldest; the viewer opened from the thumbnail. */
	private PreViewActivity openViewer() throws IOException {
		// The modification times are 1 000 000, 3 000 000 and 2 000 000 ms. Newest first, the
		// order is therefore b, c, a. That is not the alphabetical order, so a passing test shows
		// the list is sorted by date.
		writePhoto("a.jpg", 1_000_000L);
		writePhoto("b.jpg", 3_000_000L);
		writePhoto("c.jpg", 2_000_000L);
		MainActivity camera = launch();
		camera.findViewById(R.id.roundimage).performClick();
		Intent intent = shadowOf(camera).getNextStartedActivity();
		// Robolectric only records the started intent, so the viewer is built from it here. idle()
		// lets work posted during setup run.
		PreViewActivity viewer = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();
		idle();
		return viewer;
	}

	/**
	 * Returns the counter text, for example "2/3" for the second of three pages.
	 */
	private static String counter(PreViewActivity viewer) {
		return ((TextView) viewer.findViewById(R.id.page_counter)).getText().toString();
	}

	@Test
	public void withoutPhotosTheThumbnailSaysSo() {
		MainActivity camera = launch();

		camera.findViewById(R.id.roundimage).performClick();

		// With no photos, a click shows the "no pictures" toast and starts no activity.
		assertTrue(ShadowToast.showedToast("无图片"));
		assertNull(shadowOf(camera).getNextStartedActivity());
	}

	@Test
	public void photosShowNewestFirstAndASwipeMovesTheCounter() throws Exception {
		PreViewActivity viewer = openViewer();

		assertTrue(viewer.imagePaths.get(0).endsWith("b.jpg"));
		assertTrue(viewer.imagePaths.get(2).endsWith("a.jpg"));
		assertEquals("1/3", counter(viewer));
		// The counter is the page index plus one, over the list size: index 1 of 3 gives "2/3".
		viewer.viewPager.setCurrentItem(1);
		assertEquals("2/3", counter(viewer));
		// d.jpg has the same time as a.jpg, so the comparator returns 0. The name plays no part in
		// the comparison.
		String twin = writePhoto("d.jpg", 1_000_000L).getPath();
		assertEquals(0, new FileDateComparator(viewer).compare(viewer.imagePaths.get(2), twin));
	}

	@Test
	public void deleteAsksThenRemovesTheShownPhoto() throws Exception {
		PreViewActivity viewer = openViewer();
		// Page 1 is c.jpg, the middle photo by date.
		viewer.viewPager.setCurrentItem(1);

		viewer.findViewById(R.id.delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除", shadowOf(dialog).getMessage().toString());
		// The negative button cancels, so no file is removed and the list keeps 3 entries.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(3, viewer.imagePaths.size());

		viewer.findViewById(R.id.delete).performClick();
		// Confirming deletes c.jpg. The pager stays at index 1, which now holds a.jpg, so the
		// counter reads "2/2".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertFalse(new File(WatermarkUtils.CAMERA_DIR, "c.jpg").exists());
		assertEquals(2, viewer.imagePaths.size());
		assertEquals("2/2", counter(viewer));
	}

	@Test
	public void deletingTheLastPhotoClosesTheViewer() throws Exception {
		// With a single photo, deleting it leaves nothing to show, and the viewer is expected to
		// finish.
		writePhoto("only.jpg", 1_000_000L);
		MainActivity camera = launch();
		camera.findViewById(R.id.roundimage).performClick();
		PreViewActivity viewer = Robolectric.buildActivity(PreViewActivity.class,
				shadowOf(camera).getNextStartedActivity()).setup().get();

		viewer.findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(viewer.isFinishing());
	}

	@Test
	public void shareSendsTheShownPhoto() throws Exception {
		PreViewActivity viewer = openViewer();

		viewer.findViewById(R.id.share).performClick();

		// Share wraps an ACTION_SEND intent in a chooser. The stream is a file uri of the page
		// shown, here index 0, which is b.jpg.
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals("来自示例相机的照片", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(new File(viewer.imagePaths.get(0))), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aTapHidesAndShowsTheBars() throws Exception {
		PreViewActivity viewer = openViewer();
		// Child 0 of the pager is the PhotoView of the current page. A non-null drawable shows the
		// image has loaded.
		PhotoView photo = (PhotoView) viewer.viewPager.getChildAt(0);
		assertTrue(photo.getDrawable() != null);

		// The first tap hides both bars and the second shows them again. idle() runs the posted
		// visibility changes.
		photo.performClick();
		idle();
		assertEquals(View.GONE, viewer.findViewById(R.id.top_bar).getVisibility());
		assertEquals(View.GONE, viewer.findViewById(R.id.bottom_bar).getVisibility());

		photo.performClick();
		idle();
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.top_bar).getVisibility());
	}
}
