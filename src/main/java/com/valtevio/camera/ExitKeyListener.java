/*
 * Dialog key listener that treats Back as a request to leave: it closes the dialog, finishes the
 * activity and consumes the key, while any other key is left to default handling.
 */
package com.valtevio.camera;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ExitKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    ExitKeyListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            dialoginterface.dismiss();
            activity.finish();
            return true;
        } else
        {
            return false;
        }
    }

    final MainActivity activity;
}
