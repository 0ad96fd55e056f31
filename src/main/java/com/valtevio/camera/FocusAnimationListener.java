/*
 * Animation listener for the pulsing focus indicator; when the animation ends, it replaces that
 * indicator with a new FocusView drawn with the focused icon at the same spot. The touch position
 * is captured when the animation starts. That position centers the replacement, offset by half the
 * focusing icon's size so both indicators line up.
 */
package com.valtevio.camera;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.valtevio.camera.custom.FocusView;
import com.valtevio.camera.storage.WatermarkUtils;
import com.valtevio.dc.kkua.camera.R;

class FocusAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    FocusAnimationListener(FocusCallback focuscallback, MotionEvent motionevent)
    {
        outer = focuscallback;
        event = motionevent;
    }

    // Swap the focusing indicator for the focused one
    public void onAnimationEnd(Animation animation)
    {
        ((ViewGroup)outer.activity.overlayView.getParent()).removeView(outer.activity.overlayView);
        // The new view is stored back in the activity field, so handler message 4 removes this one
        // later.
        outer.activity.overlayView = new FocusView(outer.activity, (int)startX - WatermarkUtils.getResourceWidth(outer.activity, R.drawable.ic_focus_focusing) / 2, (int)startY - WatermarkUtils.getResourceHeight(outer.activity, R.drawable.ic_focus_focusing) / 2, 100, 100, Color.RED, R.drawable.ic_focus_focused);
        outer.activity.addContentView(outer.activity.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        startX = event.getX();
        startY = event.getY();
    }

    float startX;
    float startY;
    final FocusCallback outer;
    private final MotionEvent event;
}
