/*
 * Tests how a GPS fix reaches the location label and WatermarkUtils.location, and how turning GPS
 * off resets both. It checks that a photo gains lines when the "if_gps" watermark option is on and
 * a fix has arrived. It also covers GpsCheckTask's GPS and SD card check. Fixes are pushed through
 * ShadowLocationManager, and addresses come from HostGeocoder.setAddresses.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.widget.TextView;

import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import standin.HostGeocoder;

/** Location fixes, addresses and the periodic GPS and SD card check. */
public class LocationTest extends CameraTestBase {

	private static ShadowLocationManager gps() {
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Builds a GPS_PROVIDER fix stamped with the current time. simulateLocation hands it to the
	 * registered listeners, and idle() runs any main-thread work that follows.
	 */
	private static void giveFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		gps().simulateLocation(fix);
		idle();
	}

	private static String shown(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.location_tv)).getText().toString();
	}

	@Test
	public void aFixWithoutAddressIsGeocodedAndShown() {
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "北京市海淀区中关村大街1号");
		// The fix carries no address, so the activity has to ask the geocoder, which returns this
		// line.
		HostGeocoder.setAddresses(address);
		MainActivity activity = launch();

		giveFix(39.98, 116.31);

		// The label puts longitude first, then latitude, with six decimals: 116.31 becomes
		// "116.310000".
		assertEquals("经度:116.310000 纬度:39.980000 地址:北京市海淀区中关村大街1号", shown(activity));
		assertTrue(ShadowToast.showedToast("获取到定位信息"));
		assertEquals(116.31, WatermarkUtils.location.getLongitude(), 1e-9);
		assertEquals("北京市海淀区中关村大街1号", WatermarkUtils.location.getAddrStr());
	}

	@Test
	public void gpsTurnedOffResetsTheLocation() {
		MainActivity activity = launch();
		giveFix(39.98, 116.31);

		// Disabling the provider returns both the label and the shared location to zero
		// coordinates.
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();

		assertEquals("经度:0.0 纬度:0.0", shown(activity));
		assertEquals(0.0, WatermarkUtils.location.getLongitude(), 0);
	}

	@Test
	public void photoCarriesTheGpsLines() throws Exception {
		MainActivity activity = launch();
		// The first photo, taken without the option, is the baseline. After "if_gps" is set and a
		// fix arrives, the band from y 900 to 1300 must have over 500 more bright sampled pixels.
		Bitmap plain = takePhoto(activity);
		prefs("watermark").edit().putBoolean("if_gps", true).commit();
		giveFix(39.98, 116.31);

		Bitmap located = takePhoto(activity);

		assertTrue(brightPixels(located, 0, 900, 1500, 1300)
				> brightPixels(plain, 0, 900, 1500, 1300) + 500);
	}

	@Test
	public void everyTenSecondsGpsOffIsReportedAndAMissingSdCardCloses() throws Exception {
		gps().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity activity = launch();

		// waitUntil polls for up to 300 × 50 ms until the check started at launch reports GPS off.
		// The task is then run directly with storage removed.
		waitUntil(() -> ShadowToast.showedToast("请先打开gps"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		new GpsCheckTask(activity).run();
		idle();

		assertTrue(ShadowToast.showedToast("sd卡无法正常使用"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withGpsOnTheCheckStaysQuiet() {
		MainActivity activity = launch();

		// With GPS enabled, one run shows no GPS toast and leaves the screen open.
		new GpsCheckTask(activity).run();
		idle();

		assertFalse(ShadowToast.showedToast("请先打开gps"));
		assertFalse(activity.isFinishing());
	}
}
