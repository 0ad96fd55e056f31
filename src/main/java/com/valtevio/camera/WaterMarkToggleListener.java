/*
 * Shows or hides the watermark option views together as the switch changes: the text layout, the
 * clear text layout, the preview image and the mode layout. Hidden views are set to GONE rather
 * than INVISIBLE, so they also give up their layout space.
 */
package com.valtevio.camera;

import android.view.View;
import android.widget.CompoundButton;

class WaterMarkToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    WaterMarkToggleListener(WaterMarkActivity watermarkactivity)
    {
        activity = watermarkactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            activity.textLayout.setVisibility(View.VISIBLE);
            activity.clearTextLayout.setVisibility(View.VISIBLE);
            activity.imageView.setVisibility(View.VISIBLE);
            activity.modeLayout.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.textLayout.setVisibility(View.GONE);
            activity.clearTextLayout.setVisibility(View.GONE);
            activity.imageView.setVisibility(View.GONE);
            activity.modeLayout.setVisibility(View.GONE);
            return;
        }
    }

    final WaterMarkActivity activity;
}
