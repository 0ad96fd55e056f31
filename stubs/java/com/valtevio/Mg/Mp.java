package com.valtevio.Mg;

import android.app.Activity;

/**
 * Stand-in for a native library that can't be had: on back, it closes the activity.
 */
public class Mp {

	public static void onBackPressed(Activity activity) {
		activity.finish();
	}
}
