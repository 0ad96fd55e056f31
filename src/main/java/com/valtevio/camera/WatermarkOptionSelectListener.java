package com.valtevio.camera;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

class WatermarkOptionSelectListener
    implements OnIndexSelectListener
{

    WatermarkOptionSelectListener(WatermarkSettingActivity watermarksettingactivity)
    {
        activity = watermarksettingactivity;
    }

    public void onIndexSelected(int i)
    {
        if(i >= 0 && i < activity.transparency.length)
        {
            activity.clearceText.setText(activity.transparency[i]);
            activity.clear_string = activity.transparency[i];
        }
    }

    final WatermarkSettingActivity activity;
}
