/*
 * Autofocus callback used for a retry: it cancels the focus cycle only when that attempt succeeds,
 * and does nothing on failure.
 */
package com.valtevio.camera;

import android.hardware.Camera;

class CancelFocusCallback
    implements android.hardware.Camera.AutoFocusCallback
{

    CancelFocusCallback(FocusCallback focuscallback)
    {
        outer = focuscallback;
    }

    public void onAutoFocus(boolean success, Camera camera)
    {
        if(success)
            camera.cancelAutoFocus();
    }

    final FocusCallback outer;
}
