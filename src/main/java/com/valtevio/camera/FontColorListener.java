package com.valtevio.camera;

import android.graphics.PorterDuff;

import com.valtevio.camera.custom.OnColorSelectListener;

class FontColorListener
    implements OnColorSelectListener
{

    FontColorListener(FontSettingActivity fontsettingactivity)
    {
        activity = fontsettingactivity;
    }

    public void onColorSelected(int i)
    {
        activity.instanceText.setTextColor(i);
        activity.colorSelecting.getBackground().setColorFilter(i, PorterDuff.Mode.SRC);
        activity.color = i;
    }

    final FontSettingActivity activity;
}
