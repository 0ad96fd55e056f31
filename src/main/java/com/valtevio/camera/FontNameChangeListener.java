package com.valtevio.camera;

import android.graphics.Typeface;

import com.valtevio.camera.custom.OnStringSelectListener;

class FontNameChangeListener
    implements OnStringSelectListener
{

    FontNameChangeListener(FontSettingActivity fontsettingactivity)
    {
        activity = fontsettingactivity;
    }

    public void onStringSelected(String s)
    {
        activity.fontSelecting.setText(s);
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        if("\u9ED8\u8BA4".equals(s))
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        else
        if("MONOSPACE".equals(s))
            typeface = Typeface.create(Typeface.MONOSPACE, 0);
        else
        if("SANS".equals(s))
            typeface = Typeface.create(Typeface.SANS_SERIF, 0);
        else
        if("SERIF".equals(s))
            typeface = Typeface.create(Typeface.SERIF, 0);
        activity.instanceText.setTypeface(typeface);
        activity.fontName = s;
    }

    final FontSettingActivity activity;
}
