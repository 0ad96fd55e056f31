package com.valtevio.Mg;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for a native library that can't be had: it keeps the context that the app hands it
 * and, on back, closes the activity.
 */
public class NativeBridge {

	static Context context;

	public static void setContext(Context context) {
		NativeBridge.context = context;
	}

	public static void onBackPressed(Activity activity) {
		activity.finish();
	}
}
