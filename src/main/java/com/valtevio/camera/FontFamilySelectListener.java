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
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        if("\u9ED8\u8BA4".equals(font))
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        else
        if("MONOSPACE".equals(font))
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        else
        if("SANS".equals(font))
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        else
        if("SERIF".equals(font))
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        activity.instanceText.setTypeface(typeface);
        activity.fontName = font;
    }

    final FontSettingActivity activity;
}
