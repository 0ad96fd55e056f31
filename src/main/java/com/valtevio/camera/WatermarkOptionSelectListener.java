/*
 * Applies a transparency option picked by index to both the label and the stored value; an index
 * outside the options array, such as -1, is ignored.
 */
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
        if(i >= 0 && i < activity.transparencyOptions.length)
        {
            activity.transparencyText.setText(activity.transparencyOptions[i]);
            activity.transparencyValue = activity.transparencyOptions[i];
        }
    }

    final WatermarkSettingActivity activity;
}
