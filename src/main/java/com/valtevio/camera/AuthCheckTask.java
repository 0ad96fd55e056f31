/*
 * Runs the activity's update check off the UI thread and, back on the UI thread, opens the update
 * dialog when the check reports an update.
 */
package com.valtevio.camera;

import android.os.AsyncTask;

class AuthCheckTask extends AsyncTask<Void, Void, Boolean>
{

    AuthCheckTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    protected Boolean doInBackground(Void... params)
    {
        return activity.checkUpdateAvailable();
    }

    protected void onPostExecute(Boolean updateAvailable)
    {
        if(updateAvailable.booleanValue())
            activity.showUpdateDialog();
        super.onPostExecute(updateAvailable);
    }

    final MainActivity activity;
}
