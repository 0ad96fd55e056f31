package com.valtevio.camera;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.valtevio.camera.storage.WatermarkUtils;

class MainLocationListener
    implements BDLocationListener
{

    MainLocationListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onReceiveLocation(BDLocation bdlocation)
    {
        System.out.println((new StringBuilder("--------type-------")).append(bdlocation.getLocType()).toString());
        // These location types mean no usable fix
        if(bdlocation.getLocType() == 67 || bdlocation.getLocType() == 68 || bdlocation.getLocType() == 62 || bdlocation.getLocType() == 63 || bdlocation.getLocType() == 167)
        {
            activity.locationText.setText("\u7ECF\u5EA6:0.0 \u7EAC\u5EA6:0.0");
            bdlocation.setLongitude(0.0D);
            bdlocation.setLatitude(0.0D);
            WatermarkUtils.location = bdlocation;
            return;
        }
        if(activity.locationText.getText().toString().equals("\u7ECF\u5EA6:0.0 \u7EAC\u5EA6:0.0"))
            Toast.makeText(activity, "\u83B7\u53D6\u5230\u5B9A\u4F4D\u4FE1\u606F", 0).show();
        WatermarkUtils.location = bdlocation;
        double d = bdlocation.getLatitude();
        double d1 = bdlocation.getLongitude();
        String s = bdlocation.getAddrStr();
        System.out.println((new StringBuilder("\u5730\u5740----------1:")).append(s).toString());
        if(TextUtils.isEmpty(s))
        {
            ReverseGeoCodeOption reversegeocodeoption = (new ReverseGeoCodeOption()).location(new LatLng(d, d1));
            activity.mSearch.reverseGeoCode(reversegeocodeoption);
            return;
        } else
        {
            activity.locationText.setText((new StringBuilder("\u7ECF\u5EA6:")).append(d1).append(" \u7EAC\u5EA6:").append(d).append(" \u5730\u5740:").append(s).toString());
            return;
        }
    }

    final MainActivity activity;
}
