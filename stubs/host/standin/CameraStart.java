/*
 * Runs once under Robolectric and prints the visible texts in tree order, skipping hidden views
 * with their children. It draws the screen into a bitmap, draws any dialog still showing centred
 * over it, and prints the text of the latest toast, if any.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtevio.camera.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start on the host, not a test: it launches MainActivity under Robolectric on the
 * stand-in phone (Device) with the stand-in servers running (StandInServer, releases from
 * target/releases), prints what the screen shows and writes it to target/screen.png. The README
 * gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStart {

	@Test
	public void start() throws Exception {
		File releases = new File("target/releases");
		releases.mkdirs();
		StandInServer.start(releases);
		Device.install();
		MainActivity activity = Device.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));

		View screen = activity.getWindow().getDecorView();
		System.out.println("== Camera screen (" + screen.getWidth() + "x" + screen.getHeight() + ")");
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		System.out.println("preview: " + (camera != null && shadowOf(camera).isPreviewing()
				? "running on camera " + ShadowCamera.getLastOpenedCameraId()
						+ ", picture size " + camera.getParameters().getPictureSize().width + "x"
						+ camera.getParameters().getPictureSize().height : "off"));
		printTexts(screen);
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("== Dialog " + dialog.getClass().getSimpleName());
			printTexts(window);
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
					(screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		File png = new File("target/screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
