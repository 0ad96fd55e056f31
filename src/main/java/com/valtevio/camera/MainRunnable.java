/*
 * Runnable whose only work is to call the activity's startLocationTimeout.
 */
package com.valtevio.camera;

class MainRunnable
    implements Runnable
{

    MainRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void run()
    {
        activity.startLocationTimeout();
    }

    final MainActivity activity;
}
