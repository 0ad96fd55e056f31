package com.valtevio.camera;

import android.hardware.Camera;

class CancelFocusCallback
    implements android.hardware.Camera.AutoFocusCallback
{

    CancelFocusCallback(FocusCallback focuscallback)
    {
        outer = focuscallback;
    }

    public void onAutoFocus(boolean flag, Camera camera)
    {
        if(flag)
            camera.cancelAutoFocus();
    }

    final FocusCallback outer;
}
