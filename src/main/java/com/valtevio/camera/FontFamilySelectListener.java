package com.valtevio.camera;

import android.graphics.Typeface;

import com.valtevio.camera.custom.picker.OnIndexSelectListener;

class FontFamilySelectListener
    implements OnIndexSelectListener
{

    FontFamilySelectListener(FontSettingActivity fontsettingactivity)
    {
        activity = fontsettingactivity;
    }

    public void onIndexSelected(int index)
    {
        activity.selectFont(index);
        String font = activity.fontNames[index];
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        if("\u9ED8\u8BA4".equals(font))
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        else
        if("MONOSPACE".equals(font))
            typeface = Typeface.create(Typeface.MONOSPACE, 0);
        else
        if("SANS".equals(font))
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        else
        if("SERIF".equals(font))
            typeface = Typeface.create(Typeface.SERIF, 0);
        activity.instanceText.setTypeface(typeface);
        activity.fontName = font;
    }

    final FontSettingActivity activity;
}
