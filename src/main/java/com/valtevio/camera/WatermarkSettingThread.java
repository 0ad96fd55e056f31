/*
 * Replaces the settings activity's bm bitmap with the result of WatermarkUtils.setBitmapAlpha at
 * the given transparency, on whichever thread runs it.
 */
package com.valtevio.camera;

import com.valtevio.camera.storage.WatermarkUtils;

class WatermarkSettingThread extends Thread
{

    public WatermarkSettingThread(WatermarkSettingActivity watermarksettingactivity, int transparency)
    {
        activity = watermarksettingactivity;
        this.transparency = transparency;
    }

    public void run()
    {
        activity.bm = WatermarkUtils.setBitmapAlpha(activity.bm, transparency);
    }

    final WatermarkSettingActivity activity;
    int transparency;
}
