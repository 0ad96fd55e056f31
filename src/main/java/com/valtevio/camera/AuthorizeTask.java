/*
 * Posts the given form fields to the authorization endpoint in the background and, when the parsed
 * flag is not -1, records success as right = 1 in the private "setting" preferences. The flag is
 * returned as the task result. On the UI thread the progress indicator is dismissed, and a toast
 * is shown when the flag is -1 or missing.
 */
package com.valtevio.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class AuthorizeTask extends AsyncTask<List<BasicNameValuePair>, Void, Integer>
{

    AuthorizeTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    protected Integer doInBackground(List<BasicNameValuePair>... lists)
    {
        // Only the first list passed to execute is sent.
        String response = activity.postForm(lists[0], "http://camera-server.example/pipeline/camerainterfaceAction!addAuthorizeinfo?");
        if(activity.parseCameraFlag(response) != -1 && response != null)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
            editor.putInt("right", 1);
            editor.commit();
        }
        return activity.parseCameraFlag(response);
    }

    protected void onPostExecute(Integer result)
    {
        activity.dismissProgress();
        if(result == null || result.intValue() == -1)
            Toast.makeText(activity.getApplicationContext(), "\u6388\u6743\u5931\u8D25", Toast.LENGTH_SHORT).show();
        super.onPostExecute(result);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    final MainActivity activity;
}
