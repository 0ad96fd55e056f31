package com.valtevio.camera;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

class WatermarkOptionSelectListener
    implements OnIndexSelectListener
{

    WatermarkOptionSelectListener(WatermarkSettingActivity watermarksettingactivity)
    {
        activity = watermarksettingactivity;
    }

    public void onIndexSelected(int index)
    {
        if(index >= 0 && index < activity.transparency.length)
        {
            activity.transparencyText.setText(activity.transparency[index]);
            activity.transparencyValue = activity.transparency[index];
        }
    }

    final WatermarkSettingActivity activity;
}
