/*
 * Receives location fixes and keeps the shared WatermarkUtils.location and the on-screen label in
 * step. A fix of a rejected type is stored with zeroed coordinates, and the label is reset to the
 * zero text. A usable fix is stored as is. If it has no address, a reverse geocode is started and
 * its listener fills in the label later; otherwise the label shows coordinates and address at
 * once.
 */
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
        System.out.println("--------type-------" + bdlocation.getLocType());
        // These location types mean no usable fix
        if(bdlocation.getLocType() == 67 || bdlocation.getLocType() == 68 || bdlocation.getLocType() == 62 || bdlocation.getLocType() == 63 || bdlocation.getLocType() == 167)
        {
            activity.locationText.setText("\u7ECF\u5EA6:0.0 \u7EAC\u5EA6:0.0");
            bdlocation.setLongitude(0.0D);
            bdlocation.setLatitude(0.0D);
            WatermarkUtils.location = bdlocation;
            return;
        }
        // A label still holding the zero text means this is the first good fix after none, so the
        // user is told once.
        if(activity.locationText.getText().toString().equals("\u7ECF\u5EA6:0.0 \u7EAC\u5EA6:0.0"))
            Toast.makeText(activity, "\u83B7\u53D6\u5230\u5B9A\u4F4D\u4FE1\u606F", Toast.LENGTH_SHORT).show();
        WatermarkUtils.location = bdlocation;
        double latitude = bdlocation.getLatitude();
        double longitude = bdlocation.getLongitude();
        String address = bdlocation.getAddrStr();
        System.out.println("\u5730\u5740----------1:" + address);
        if(TextUtils.isEmpty(address))
        {
            activity.mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            return;
        } else
        {
            activity.locationText.setText("\u7ECF\u5EA6:" + longitude + " \u7EAC\u5EA6:" + latitude + " \u5730\u5740:" + address);
            return;
        }
    }

    final MainActivity activity;
}
