package com.valtevio.camera;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

class WatermarkStyleSelectListener
    implements OnIndexSelectListener
{

    WatermarkStyleSelectListener(WatermarkSettingActivity watermarksettingactivity)
    {
        activity = watermarksettingactivity;
    }

    public void onIndexSelected(int i)
    {
        if(i >= 0 && i < activity.style.length)
        {
            activity.cekText.setText(activity.style[i]);
            activity.cek_string = activity.style[i];
        }
    }

    final WatermarkSettingActivity activity;
}
