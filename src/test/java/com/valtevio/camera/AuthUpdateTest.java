/*
 * Robolectric tests of the start-up authorization dialog and the update check. Each test prepares
 * release files or device state, launches MainActivity through CameraTestBase, then checks
 * dialogs, toasts, requested orientation, preferences and the forms StandInServer recorded from
 * the app's requests. Responses arrive asynchronously, so results are polled with waitUntil.
 */
package com.valtevio.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;

import com.valtevio.dc.kkua.camera.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Device;
import standin.StandInServer;

/** Authorization on a first launch and the update check, against the stand-in servers. */
public class AuthUpdateTest extends CameraTestBase {

	/**
	 * Path of the update-check request; its recorded form is looked up under this key.
	 */
	private static final String CHECK = "/camera/cameraAction!loadAndMaxVersion";

	private void release(String name, int versionNum, byte[] apk) throws Exception {
		Files.write(new File(releases, name + ".apk").toPath(), apk);
		// versionNum 2 yields versionNo "2.0", which the update dialog shows together with the
		// remark.
		Files.write(new File(releases, name + ".properties").toPath(), ("versionNo=" + versionNum
				+ ".0\nversionNum=" + versionNum + "\nversionName=camera\nremark=修复对焦\n")
				.getBytes(StandardCharsets.UTF_8));
	}

	private static AlertDialog awaitUpdateDialog() throws InterruptedException {
		// Polls until a dialog appears, because the check answers asynchronously.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstLaunchAsksForAuthorizationAndTheLicenceServerRefuses() throws Exception {
		MainActivity activity = launch(0, new Intent(Intent.ACTION_MAIN));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AuthorizationDialog && dialog.isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		Button submit = (Button) dialog.findViewById(R.id.authorization_submit);
		CheckBox agree = (CheckBox) dialog.findViewById(R.id.isagree);
		// Submit stays disabled until the agree box is checked, and unchecking it disables submit
		// again.
		assertFalse(submit.isEnabled());
		agree.setChecked(true);
		agree.setChecked(false);
		assertFalse(submit.isEnabled());
		agree.setChecked(true);

		submit.performClick();

		assertFalse(dialog.isShowing());
		// Submitting switches the screen from portrait to landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		waitUntil(() -> ShadowToast.showedToast("授权失败"));
		Map<String, String> form = StandInServer.FORMS.get("/pipeline/camerainterfaceAction!addAuthorizeinfo");
		// The authorization form carries the line number, the IMEI, app version "1" and 0.0
		// coordinates in this test.
		assertEquals(Device.LINE_NUMBER, form.get("phonenum"));
		assertEquals(Device.IMEI, form.get("imei"));
		assertEquals("1", form.get("cameraversion"));
		assertEquals("0.0", form.get("longitude"));
		assertEquals("0.0", form.get("latitude"));
		// The -1 default tells a stored 0 after the refusal apart from a missing key.
		assertEquals(0, prefs("setting").getInt("right", -1));
	}

	@Test
	public void cancelAndBackCloseTheApp() {
		MainActivity cancelled = launch(0, new Intent(Intent.ACTION_MAIN));
		// A click on the authorization_agree view finishes the activity, as does the back key
		// below.
		ShadowDialog.getLatestDialog().findViewById(R.id.authorization_agree).performClick();
		assertTrue(cancelled.isFinishing());

		MainActivity backed = launch(0, new Intent(Intent.ACTION_MAIN));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertTrue(backed.isFinishing());
	}

	@Test
	public void newerReleaseOffersTheUpdateAndCancelCloses() throws Exception {
		release("camera-2", 2, new byte[] { 1, 2, 3 });
		launch();

		AlertDialog dialog = awaitUpdateDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle().toString());
		// The message starts with a space and takes versionNo and remark from the release file.
		assertEquals(" 版本号：2.0\n升级内容：修复对焦", shadowOf(dialog).getMessage().toString());
		assertEquals(Device.IMEI, StandInServer.FORMS.get(CHECK).get("imei"));
		assertEquals("1", StandInServer.FORMS.get(CHECK).get("cameraversion"));

		// The negative button dismisses the dialog once the looper has run.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void confirmedUpdateDownloadsButAnApkNotSignedLikeTheAppIsNotInstalled() throws Exception {
		// A real package from the build. Releases 1 and 3 are present, and the bytes saved as
		// updata.apk must equal release 3's, so the highest release is the one downloaded.
		byte[] apk = Files.readAllBytes(new File("target/resources.apk").toPath());
		release("camera-1", 1, new byte[] { 9 });
		release("camera-3", 3, apk);
		MainActivity activity = launch();

		awaitUpdateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		File saved = new File(Environment.getExternalStorageDirectory(), "updata.apk");
		waitUntil(() -> ShadowToast.showedToast("升级失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
		// No install activity is started and no version is submitted, so VERSIONS stays empty.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(StandInServer.VERSIONS.isEmpty());
	}

	@Test
	public void noNewerReleaseNoDialog() throws Exception {
		release("camera-1", 1, new byte[] { 1 });
		launch();

		waitUntil(() -> StandInServer.FORMS.containsKey(CHECK));
		// After the check request is seen, the pause and idle give a late dialog time to show
		// before asserting that none did.
		Thread.sleep(300);
		idle();

		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void fourteenDigitImeiIsPaddedAndAMissingOneReplaced() throws Exception {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("12345678901234");
		release("camera-1", 1, new byte[] { 1 });
		MainActivity activity = launch();
		waitUntil(() -> StandInServer.FORMS.containsKey(CHECK));
		// A 14-digit id is padded with one "0" to 15 digits.
		assertEquals("123456789012340", StandInServer.FORMS.get(CHECK).get("imei"));

		shadowOf(phone).setDeviceId(null);
		activity.checkUpdateAvailable();
		// A null id is replaced by "123456", the key under which submitVersionUpdate then records
		// "1.0".
		assertEquals("123456", StandInServer.FORMS.get(CHECK).get("imei"));
		assertTrue(activity.submitVersionUpdate());
		assertEquals("1.0", StandInServer.VERSIONS.get("123456"));
	}

	@Test
	public void cameraFlagAcceptsOnlyTheServersWords() {
		MainActivity activity = launch();

		// Both server words map to 0; any other text, or null, gives -1.
		assertEquals(0, activity.parseCameraFlag("{\"result\":\"cameraok\"}"));
		assertEquals(0, activity.parseCameraFlag("cameraTwo"));
		assertEquals(-1, activity.parseCameraFlag("{\"result\":\"refused\"}"));
		assertEquals(-1, activity.parseCameraFlag(null));
	}

	@Test
	public void versionInfoWithAMissingOrBrokenListHasNoVersion() {
		MainActivity activity = launch();

		// versionPath is read into apkPath, and the parsed object is kept in activity.versionInfo.
		assertEquals("7", activity.parseVersionInfo(
				"{\"list\":{\"versionNum\":\"7\",\"versionPath\":\"/c.apk\"}}").getVersionNum());
		assertEquals("/c.apk", activity.versionInfo.getApkPath());
		// An empty object or broken JSON still returns an object, with a null version number.
		assertNull(activity.parseVersionInfo("{}").getVersionNum());
		assertNull(activity.parseVersionInfo("{\"list\":").getVersionNum());
	}
}
