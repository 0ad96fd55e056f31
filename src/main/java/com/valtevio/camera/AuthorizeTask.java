package com.valtevio.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class AuthorizeTask extends AsyncTask
{

    AuthorizeTask(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    protected Integer authorize(List alist[])
    {
        ArrayList<BasicNameValuePair> list = (ArrayList)alist[0];
        String response = activity.postForm(list, "http://camera-server.example/pipeline/camerainterfaceAction!addAuthorizeinfo?");
        if(activity.parseCameraFlag(response) != -1 && response != null)
        {
            SharedPreferences.Editor editor = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
            editor.putInt("right", 1);
            editor.commit();
        }
        return activity.parseCameraFlag(response);
    }

    protected Object doInBackground(Object aobj[])
    {
        return authorize(new List[] {(List)aobj[0]});
    }

    protected void onAuthorizeResult(Integer result)
    {
        activity.dismissProgress();
        if(result == null || result.intValue() == -1)
            Toast.makeText(activity.getApplicationContext(), "\u6388\u6743\u5931\u8D25", Toast.LENGTH_SHORT).show();
        super.onPostExecute(result);
    }

    protected void onPostExecute(Object obj)
    {
        onAuthorizeResult((Integer)obj);
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    final MainActivity activity;
}
