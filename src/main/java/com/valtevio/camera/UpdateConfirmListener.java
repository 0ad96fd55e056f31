/*
 * Dialog click listener that logs the choice and starts the update download through the activity,
 * whatever button index is passed.
 */
package com.valtevio.camera;

import android.content.DialogInterface;
import android.util.Log;

class UpdateConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    UpdateConfirmListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        Log.i(activity.logTag, "\u4E0B\u8F7Dapk,\u66F4\u65B0");
        activity.startDownload();
    }

    final MainActivity activity;
}
