package com.valtevio.camera;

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
            activity.textLayout.setVisibility(0);
            activity.clearTextLayout.setVisibility(0);
            activity.imageView.setVisibility(0);
            activity.modeLayout.setVisibility(0);
            return;
        } else
        {
            activity.textLayout.setVisibility(8);
            activity.clearTextLayout.setVisibility(8);
            activity.imageView.setVisibility(8);
            activity.modeLayout.setVisibility(8);
            return;
        }
    }

    final WaterMarkActivity activity;
}
