/*
 * Handles the result of a tap-to-focus request. On success it cancels the focus cycle and, if no
 * indicator is showing, adds a FocusView centered on the tap. It then pulses that view with a
 * scale animation and schedules its removal through handler message 4 two seconds later. On
 * failure it cancels and starts one more autofocus, whose callback only cancels again on success,
 * so a retry draws no indicator.
 */
package com.valtevio.camera;

import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.valtevio.camera.custom.FocusView;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

class FocusCallback
    implements android.hardware.Camera.AutoFocusCallback
{

    FocusCallback(MainActivity mainactivity, MotionEvent motionevent)
    {
        activity = mainactivity;
        event = motionevent;
    }

    public void onAutoFocus(boolean success, Camera camera)
    {
        if(success)
        {
            camera.cancelAutoFocus();
            if(activity.logEnabled)
                Log.d(activity.logTag, "***\u6309\u4E0B\u5C4F\u5E55");
            // A non-null overlay means an indicator is still on screen, so repeated taps do not
            // stack views.
            if(activity.overlayView == null)
            {
                activity.overlayView = new FocusView(activity, (int)event.getX() - WatermarkUtils.getResourceWidth(activity, R.drawable.ic_focus_focusing) / 2, (int)event.getY() - WatermarkUtils.getResourceHeight(activity, R.drawable.ic_focus_focusing) / 2, 100, 100, Color.RED, R.drawable.ic_focus_focusing);
                activity.addContentView(activity.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The view scales to 1.5x around the tap point and then repeats once in reverse,
                // so one pulse out and back takes 1200 ms.
                ScaleAnimation scaleanimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, event.getX(), event.getY());
                scaleanimation.setRepeatCount(1);
                scaleanimation.setRepeatMode(Animation.REVERSE);
                scaleanimation.setDuration(600L);
                scaleanimation.setAnimationListener(new FocusAnimationListener(this, event));
                activity.overlayView.startAnimation(scaleanimation);
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(4), 2000L);
            }
        } else
        {
            camera.cancelAutoFocus();
            camera.autoFocus(new CancelFocusCallback(this));
        }
    }

    final MainActivity activity;
    private final MotionEvent event;
}
