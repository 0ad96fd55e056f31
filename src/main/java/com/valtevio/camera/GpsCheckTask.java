/*
 * Timer task: with no mounted SD card it posts message 5, which closes the activity. Otherwise it
 * posts message 2 when GPS is off and starts the location timeout in both cases.
 */
package com.valtevio.camera;

import com.valtevio.camera.storage.WatermarkUtils;

import java.util.TimerTask;

class GpsCheckTask extends TimerTask
{

    GpsCheckTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void run()
    {
        if(!WatermarkUtils.isSdCardMounted())
            activity.handler.obtainMessage(5).sendToTarget();
        else
        {
            if(!activity.isGpsEnabled())
                activity.handler.obtainMessage(2).sendToTarget();
            activity.startLocationTimeout();
        }
    }

    final MainActivity activity;
}
