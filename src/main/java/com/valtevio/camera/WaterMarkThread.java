package com.valtevio.camera;

import com.valtevio.camera.storage.WatermarkUtils;

class WaterMarkThread extends Thread
{

    public WaterMarkThread(WaterMarkActivity watermarkactivity, int i)
    {
        activity = watermarkactivity;
        size = i;
    }

    public void run()
    {
        activity.bitmap = WatermarkUtils.setBitmapAlpha(activity.bitmap, size);
    }

    final WaterMarkActivity activity;
    int size;
}
