package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for Baidu's geocoder, whose servers can't be had. It looks a point up with Android's
 * Geocoder, through the context that the app gave LocationClient, and answers its listener with
 * the point and the first address line, or with RESULT_NOT_FOUND.
 */
public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
		try {
			List<Address> addresses = new Geocoder(LocationClient.context).getFromLocation(
					option.location.latitude, option.location.longitude, 1);
			if (addresses != null && !addresses.isEmpty()
					&& addresses.get(0).getAddressLine(0) != null) {
				result.address = addresses.get(0).getAddressLine(0);
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		} catch (IOException e) {
			// answered as not found
		}
		if (listener != null) {
			listener.onGetReverseGeoCodeResult(result);
		}
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
