/*
 * Applies the transparency chosen in a spinner to the activity's watermark bitmap and shows the
 * result; position 0 clears the preview image instead.
 */
package com.valtevio.camera;

import android.view.View;
import android.widget.AdapterView;

class WaterMarkSpinnerListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    WaterMarkSpinnerListener(WaterMarkActivity watermarkactivity)
    {
        activity = watermarkactivity;
    }

    public void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        System.out.println("ceshi---arg" + position);
        if(activity.bitmap != null && position != 0)
        {
            // Calling run directly applies the alpha on this thread, so the bitmap is replaced
            // before it is shown below. The value comes from clearSpinner's selected text, which
            // must parse as an integer.
            new WaterMarkThread(activity, Integer.parseInt(activity.clearSpinner.getSelectedItem().toString())).run();
            activity.imageView.setImageBitmap(activity.bitmap);
        }
        if(position == 0)
            activity.imageView.setImageBitmap(null);
    }

    public void onNothingSelected(AdapterView adapterview)
    {
    }

    final WaterMarkActivity activity;
}
