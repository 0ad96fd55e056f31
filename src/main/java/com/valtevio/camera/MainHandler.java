/*
 * Turns numeric message codes, posted by background threads, timers and callbacks, into UI work.
 * That work is showing toasts, resetting the location label, removing the focus indicator or
 * finishing the activity. Codes not listed in the switch are ignored, and code 4 with no indicator
 * showing does nothing.
 */
package com.valtevio.camera;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.Toast;

class MainHandler extends Handler
{

    MainHandler(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 2: // GPS is off
            activity.locationText.setText("\u7ECF\u5EA6:0.0 \u7EAC\u5EA6:0.0");
            Toast.makeText(activity, "\u8BF7\u5148\u6253\u5F00gps", Toast.LENGTH_SHORT).show();
            return;

        case 3: // update failed
            Toast.makeText(activity.getApplicationContext(), "\u5347\u7EA7\u5931\u8D25", Toast.LENGTH_SHORT).show();
            return;

        case 4: // remove the focus indicator
            if(activity.overlayView != null)
            {
                ((ViewGroup)activity.overlayView.getParent()).removeView(activity.overlayView);
                // Clearing the field lets the next successful focus draw a fresh indicator.
                activity.overlayView = null;
                return;
            }
            break;

        case 5: // SD card unusable
            Toast.makeText(activity.getApplicationContext(), "sd\u5361\u65E0\u6CD5\u6B63\u5E38\u4F7F\u7528", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
    }

    final MainActivity activity;
}
