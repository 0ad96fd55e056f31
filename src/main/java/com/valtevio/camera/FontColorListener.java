/*
 * Applies a picked color to the sample text, tints the color swatch's background with it and
 * stores it in the activity's color field.
 */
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

    public void onColorSelected(int color)
    {
        activity.instanceText.setTextColor(color);
        activity.colorSelecting.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
        activity.color = color;
    }

    final FontSettingActivity activity;
}
