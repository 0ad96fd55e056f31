/*
 * Ties the text input's visibility to a checkbox: checked shows it, and unchecked sets it GONE so
 * it takes no layout space.
 */
package com.valtevio.camera;

import android.view.View;
import android.widget.CompoundButton;

class WaterMarkVisibilityListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    WaterMarkVisibilityListener(WaterMarkActivity watermarkactivity)
    {
        activity = watermarkactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            activity.textInput.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.textInput.setVisibility(View.GONE);
            return;
        }
    }

    final WaterMarkActivity activity;
}
