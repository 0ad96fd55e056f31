/*
 * Broadcast receiver that restarts the camera preview on the activity's surface view for any
 * intent it receives; the intent's contents are not inspected.
 */
package com.valtevio.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SurfaceRefreshReceiver extends BroadcastReceiver
{

    SurfaceRefreshReceiver(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        activity.startPreview(activity.surfaceView.getHolder());
    }

    final MainActivity activity;
}
