/*
 * Stores a string value under a key in private preferences, committing synchronously on each call.
 */
package com.valtevio.camera.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	/**
	 * This field is public and not final, so assigning it sends later writes to a different
	 * preferences file.
	 */
	public static String prefsName = "IMGSELECTOR";
	
	public static void putPreference(Context context, String key, String value){
		SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		pref.edit().putString(key, value).commit();
	}
}
