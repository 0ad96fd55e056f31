package com.valtevio.camera;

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
            activity.textInput.setVisibility(0);
            return;
        } else
        {
            activity.textInput.setVisibility(8);
            return;
        }
    }

    final WaterMarkActivity activity;
}
