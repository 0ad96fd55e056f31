/*
 * Dialog click listener in which a press on any button index just calls the activity's noop
 * method.
 */
package com.valtevio.camera;

import android.content.DialogInterface;

class MainDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    MainDialogClickListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.noop();
    }

    final MainActivity activity;
}
