/*
 * Handles reverse geocode results requested when a location fix came without an address. On
 * success it writes coordinates with six decimals and the address into the location label. It also
 * copies the address into the shared WatermarkUtils.location. Failures and forward geocode results
 * are ignored.
 */
package com.valtevio.camera;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valtevio.camera.storage.WatermarkUtils;

import java.text.DecimalFormat;

class ReverseGeoCodeListener
    implements OnGetGeoCoderResultListener
{

    ReverseGeoCodeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public void onGetGeoCodeResult(GeoCodeResult geocoderesult)
    {
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reversegeocoderesult)
    {
        if(reversegeocoderesult != null && reversegeocoderesult.error == SearchResult.ERRORNO.NO_ERROR)
        {
            // The pattern gives six decimals with no forced leading digit: 0.5 formats as .500000
            // and 116.4 as 116.400000.
            DecimalFormat decimalformat = new DecimalFormat("#.000000");
            String longitude = decimalformat.format(reversegeocoderesult.getLocation().longitude);
            String latitude = decimalformat.format(reversegeocoderesult.getLocation().latitude);
            activity.locationText.setText("\u7ECF\u5EA6:" + longitude + " \u7EAC\u5EA6:" + latitude + " \u5730\u5740:" + reversegeocoderesult.getAddress());
            WatermarkUtils.location.setAddrStr(reversegeocoderesult.getAddress());
        }
    }

    final MainActivity activity;
}
