/*
 * Replaces the activity's bitmap with the result of WatermarkUtils.setBitmapAlpha at the given
 * transparency; when run directly rather than started, this happens on the caller's thread.
 */
package com.valtevio.camera;

import com.valtevio.camera.storage.WatermarkUtils;

class WaterMarkThread extends Thread
{

    public WaterMarkThread(WaterMarkActivity watermarkactivity, int transparency)
    {
        activity = watermarkactivity;
        this.transparency = transparency;
    }

    public void run()
    {
        activity.bitmap = WatermarkUtils.setBitmapAlpha(activity.bitmap, transparency);
    }

    final WaterMarkActivity activity;
    int transparency;
}
