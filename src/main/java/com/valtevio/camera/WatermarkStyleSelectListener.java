package com.valtevio.camera;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

class WatermarkStyleSelectListener
    implements OnIndexSelectListener
{

    WatermarkStyleSelectListener(WatermarkSettingActivity watermarksettingactivity)
    {
        activity = watermarksettingactivity;
    }

    public void onIndexSelected(int index)
    {
        if(index >= 0 && index < activity.style.length)
        {
            activity.styleText.setText(activity.style[index]);
            activity.styleValue = activity.style[index];
        }
    }

    final WatermarkSettingActivity activity;
}
