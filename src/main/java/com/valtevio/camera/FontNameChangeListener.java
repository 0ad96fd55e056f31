/*
 * Uses the same typeface mapping as the index-based font listener, but keyed by the selected name
 * string. It shows the name in the font selector, sets the sample text's typeface and stores the
 * name. Only MONOSPACE and SERIF change the family; any other string gives normal sans serif.
 */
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
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        if("\u9ED8\u8BA4".equals(s))
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        else
        if("MONOSPACE".equals(s))
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        else
        if("SANS".equals(s))
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        else
        if("SERIF".equals(s))
            typeface = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
        activity.instanceText.setTypeface(typeface);
        activity.fontName = s;
    }

    final FontSettingActivity activity;
}
