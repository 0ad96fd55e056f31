/*
 * Applies a style option picked by index to both the style label and the stored style value;
 * indexes outside styleOptions are ignored, so nothing changes.
 */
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
        if(i >= 0 && i < activity.styleOptions.length)
        {
            activity.styleText.setText(activity.styleOptions[i]);
            activity.styleValue = activity.styleOptions[i];
        }
    }

    final WatermarkSettingActivity activity;
}
