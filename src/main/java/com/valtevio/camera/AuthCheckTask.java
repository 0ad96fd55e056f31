package com.valtevio.camera;

import android.os.AsyncTask;

class AuthCheckTask extends AsyncTask
{

    AuthCheckTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    protected Object doInBackground(Object aobj[])
    {
        return doInBackground(new Void[0]);
    }

    protected Boolean doInBackground(Void avoid[])
    {
        return activity.checkUpdateAvailable();
    }

    protected void onCheckResult(Boolean boolean1)
    {
        if(boolean1.booleanValue())
            activity.showUpdateDialog();
        super.onPostExecute(boolean1);
    }

    protected void onPostExecute(Object obj)
    {
        onCheckResult((Boolean)obj);
    }

    final MainActivity activity;
}
