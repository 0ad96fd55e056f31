/*
 * Downloads an update package on a background thread, checks that its signing certificates match
 * those of the installed app, installs it and reports the new version. The progress dialog passed
 * in is dismissed here on both success and failure. Any exception along the way, including a
 * signature mismatch, lands in the catch block. That block posts message 3 to the activity's
 * handler, so the failure toast is shown on the UI thread.
 */
package com.valtevio.camera;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

class ApkUpdateThread extends Thread
{

    ApkUpdateThread(MainActivity mainactivity, ProgressDialog progressdialog)
    {
        activity = mainactivity;
        dialog = progressdialog;
    }

    public void run()
    {
        try
        {
            File file = activity.downloadApk("http://camera-server.example/upload" + activity.versionInfo.getApkPath(), dialog);
            // A mismatch is thrown rather than returned, so it takes the same failure path as a
            // download error.
            if(!isSignedLikeInstalledApp(file))
                throw new SecurityException("Downloaded package is not signed like the installed application");
            sleep(3000L);
            activity.installApk(file);
            activity.submitVersionUpdate();
            // A toast needs a Looper, so it is shown on the UI thread
            activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    Toast.makeText(activity.getApplicationContext(), "\u5347\u7EA7\u6210\u529F\uFF01", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.dismiss();
            return;
        }
        catch(Exception exception)
        {
            dialog.dismiss();
            activity.handler.obtainMessage(3).sendToTarget();
            exception.printStackTrace();
        }
    }

    /**
     * Signer lists are compared as sets, so order does not matter: installed {A, B} and archive
     * {B, A} match, while {A} against {A, B} does not. A null file, an unparsable archive, another
     * package name or an empty signer list gives false. A missing installed package throws
     * instead.
     */
    private boolean isSignedLikeInstalledApp(File file) throws PackageManager.NameNotFoundException
    {
        if(file == null)
            return false;
        PackageManager packagemanager = activity.getPackageManager();
        PackageInfo archive = packagemanager.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if(archive == null || archive.signatures == null || archive.signatures.length == 0 || !activity.getPackageName().equals(archive.packageName))
            return false;
        PackageInfo installed = packagemanager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        if(installed.signatures == null || installed.signatures.length == 0)
            return false;
        return new HashSet(Arrays.asList(archive.signatures)).equals(new HashSet(Arrays.asList(installed.signatures)));
    }

    final MainActivity activity;
    private final ProgressDialog dialog;
}
