/*
 * Runs when an autofocus pass ends, whatever its result: turns the flash on if the "setting"
 * preference light_status contains "on", takes a JPEG through PictureTakenCallback, then cancels
 * autofocus.
 */
package com.valtevio.camera;

import android.content.Context;
import android.hardware.Camera;

class TouchCaptureFocusCallback
    implements android.hardware.Camera.AutoFocusCallback
{

    TouchCaptureFocusCallback(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onAutoFocus(boolean success, Camera camera)
    {
        String lightStatus = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("light_status", "off");
        if(lightStatus.contains("on"))
            activity.turnOnFlash(activity.camera);
        activity.camera.takePicture(null, null, new PictureTakenCallback(activity));
        activity.camera.cancelAutoFocus();
    }

    final MainActivity activity;
}
