/*
 * Gets one location fix from the platform LocationManager and Geocoder. startLBS registers one
 * shared listener on every enabled provider. The first fix from any of them removes all
 * registrations, and onLocation then reverse-geocodes it and reports status 0 with latitude,
 * longitude, city and address as strings. A missing location permission reports status -1 with
 * empty strings instead.
 */
package com.dalvario.dgq.baidu.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dalvario.dgq.base.BaseApp;

import java.util.List;
import java.util.Locale;

/**
 * 定位：开始后取一次位置（经纬度、城市、地址），通过 LBSListener 返回。
 */
public class BaiduLBS {

	/**
	 * 定位结果
	 */
	public interface LBSListener {
		/**
		 * @param status
		 *            0 成功
		 */
		void OnLBSResult(int status, String lat, String lng, String city, String address);
	}

	private LBSListener listener;
	private LocationManager locationManager;
	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			// Stopping before reporting keeps later fixes from other providers from reporting a
			// second time.
			stopLBS();
			onLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public BaiduLBS(LBSListener listener) {
		this.listener = listener;
		locationManager = (LocationManager) BaseApp.getAppContext().getSystemService(
				Context.LOCATION_SERVICE);
	}

	/** 开始定位 */
	public void startLBS() {
		try {
			for (String provider : locationManager.getProviders(true)) {
				// A minimum time and distance of 0 ask for updates as soon as they are available,
				// and the callbacks run on the main looper. With no enabled provider nothing is
				// registered and the listener is never called.
				locationManager.requestLocationUpdates(provider, 0, 0, locationListener,
						Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			stopLBS();
			if (listener != null) {
				listener.OnLBSResult(-1, "", "", "", "");
			}
		}
	}

	/** 停止定位 */
	public void stopLBS() {
		locationManager.removeUpdates(locationListener);
	}

	private void onLocation(Location location) {
		String lat = String.valueOf(location.getLatitude());
		String lng = String.valueOf(location.getLongitude());
		String city = "";
		String address = "";
		try {
			Geocoder geocoder = new Geocoder(BaseApp.getAppContext(), Locale.getDefault());
			List<Address> list = geocoder.getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (list != null && !list.isEmpty()) {
				Address a = list.get(0);
				city = a.getLocality() == null ? "" : a.getLocality();
				address = a.getAddressLine(0) == null ? "" : a.getAddressLine(0);
			}
		} catch (Exception e) {
			// A geocoding failure still reports status 0, with city and address left empty.
			e.printStackTrace();
		}
		if (listener != null) {
			listener.OnLBSResult(0, lat, lng, city, address);
		}
	}
}
