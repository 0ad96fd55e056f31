package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client, whose servers and native libraries can't be had. Once
 * started it hands each fix of Android's GPS provider to its listeners as a BDLocation of type 61
 * (GPS fix, no address), at the option's scan span, and type 62 (no fix) while the provider is
 * off.
 */
public class LocationClient implements LocationListener {

	static final int TYPE_GPS_FIX = 61;
	static final int TYPE_NO_FIX = 62;

	/** The context that the app gave; the stand-in GeoCoder looks addresses up through it. */
	public static Context context;

	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		LocationClient.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this,
				Looper.getMainLooper());
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			deliver(null);
		}
	}

	public void stop() {
		if (started) {
			manager.removeUpdates(this);
			started = false;
		}
	}

	@Override
	public void onLocationChanged(Location fix) {
		deliver(fix);
	}

	@Override
	public void onProviderDisabled(String provider) {
		deliver(null);
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private void deliver(Location fix) {
		BDLocation location = new BDLocation();
		if (fix == null) {
			location.setLocType(TYPE_NO_FIX);
		} else {
			location.setLocType(TYPE_GPS_FIX);
			location.setLatitude(fix.getLatitude());
			location.setLongitude(fix.getLongitude());
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
