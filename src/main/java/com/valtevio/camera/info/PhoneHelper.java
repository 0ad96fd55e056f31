/*
 * Wraps the telephony service to read the line-1 phone number.
 */
package com.valtevio.camera.info;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneHelper {

	private TelephonyManager telephonyManager;

	public PhoneHelper(Context context){
		this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public String getPhoneNumber(){
		String phoneNumber = "";
		// The number is read up to three times; a null or empty result leaves the returned value
		// as an empty string.
		if(telephonyManager.getLine1Number() != null && !"".equals(telephonyManager.getLine1Number())){
			phoneNumber = telephonyManager.getLine1Number();
		}
		return phoneNumber;
	}
}
