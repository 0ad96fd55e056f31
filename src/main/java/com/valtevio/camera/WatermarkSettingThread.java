package com.valtevio.camera;

import com.valtevio.camera.storage.WatermarkUtils;

class WatermarkSettingThread extends Thread
{

    public WatermarkSettingThread(WatermarkSettingActivity watermarksettingactivity, int i)
    {
        activity = watermarksettingactivity;
        size = i;
    }

    public void run()
    {
        activity.bm = WatermarkUtils.setBitmapAlpha(activity.bm, size);
    }

    final WatermarkSettingActivity activity;
    int size;
}
