/*
 * Tracks the device position through LocationManager and keeps the latest fix as strings: Location
 * holds "lat,lng", and lat and lng hold the parts. The constructor runs initGPS at once. If GPS is
 * off, it shows a toast, opens location settings and registers nothing; otherwise it seeds values
 * from the best provider's last fix, then registers a status listener and GPS updates. Every
 * location callback funnels into updateView.
 */
package com.dalvario.dgq.httpclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.util.Iterator;

public class GPS {
	private static final String TAG = "GpsActivity";
	/**
	 * Cleared to "" on a null fix, on provider disable or on temporary unavailability, while lat
	 * and lng keep their last values.
	 */
	String Location = "";
	
	String lng="";
	
	public String getLng() {
		
		
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	String lat="";

	public String getLocation() {
	
		
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	Context ctx;
	Activity activity;
	boolean Provider = false;

	public GPS(Context context, Activity activity) {
		this.ctx = context;
		this.activity = activity;
		initGPS();
	}

	private LocationManager lm;

	private void initGPS() {
		
		// 获取当前可用的位置控制器
		lm = (LocationManager) ctx.getSystemService(ctx.LOCATION_SERVICE);
		// Only the GPS provider is checked, even though the seed below may come from another
		// provider.
		boolean isGPSOpen = lm
				.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
		if (!isGPSOpen){//未开启定位系统
				
			Toast.makeText(ctx, "请开启GPS导航...", Toast.LENGTH_SHORT)
					.show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// Request code 0; the settings result goes to the activity, and this instance stays
			// without listeners.
			activity.startActivityForResult(intent, 0);
		
		} else {
			// 获得最好的可用的Provider

			// 为获取地理位置信息时设置查询条件

			String bestProvider = lm.getBestProvider(getCriteria(), true);
			// 获取位置信息
			Location location = lm.getLastKnownLocation(bestProvider);
			// getLastKnownLocation may return null, which updateView turns into an empty Location.
			updateView(location);
			// 监听状态
			lm.addGpsStatusListener(listener);
			// 绑定监听，有4个参数
			// 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
			// 参数2，位置信息更新周期，单位毫秒
			// 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
			// 参数4，监听

			// 1秒更新一次，或最小位移变化超过1米更新一次；
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1,
					locationListener);

		}
	}
	/**
	 * Removes only the location listener; lm is non-null after construction, but the listener was
	 * never registered if GPS was off.
	 */
	public void Destroy(){
		lm.removeUpdates(locationListener);
	}
	private LocationListener locationListener = new LocationListener() {

		// 位置发生改变后调用
		public void onLocationChanged(Location location) {
			updateView(location);
			Log.i(TAG, "时间：" + location.getTime());
			Log.i(TAG, "经度：" + location.getLongitude());
			Log.i(TAG, "纬度：" + location.getLatitude());
			Log.i(TAG, "海拔：" + location.getAltitude());
			
		}

		// provider失效时调用
		public void onProviderDisabled(String provider) {
			// A disabled provider clears Location so stale coordinates are not reported.
			updateView(null);
		}

		// provider启用时调用
		public void onProviderEnabled(String provider) {
			// On re-enable, values are seeded from that provider's cached fix.
			Location location = lm.getLastKnownLocation(provider);
			updateView(location);
		}

		// 状态改变时调用
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
			// status：当前状态
			// extras：provider可选包裹数据
			switch (status) {
			case LocationProvider.AVAILABLE:
				Log.i(TAG, "当前GPS状态为可见状态");
				break;
			case LocationProvider.OUT_OF_SERVICE:
				Log.i(TAG, "当前GPS状态为服务区外状态");
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				Log.i(TAG, "当前GPS状态为暂停服务状态");
				// Only TEMPORARILY_UNAVAILABLE clears the location; OUT_OF_SERVICE just logs.
				setLocation("");
				break;
			}
		}
	};;;
	/**
	 * 更新位置信息
	 * 
	 * @param location
	 */
	private void updateView(Location location) {
		// For example, latitude 31.2 and longitude 121.5 give Location "31.2,121.5", with latitude
		// first.
		if (location != null) {
			setLocation(String.valueOf(location.getLatitude()) + ","
					+ String.valueOf(location.getLongitude()));
			setLat(String.valueOf(location.getLatitude()));
			setLng(String.valueOf(location.getLongitude()));
		} else {//这里一定要把Location清空掉，如果关闭GPS。就无法定位。
			setLocation("");
		}
	}
	GpsStatus.Listener listener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			switch (event) {
			// 第一次定位
			case GpsStatus.GPS_EVENT_FIRST_FIX:
				Log.i(TAG, "第一次定位");
				break;
			// 卫星状态改变
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				Log.i(TAG, "卫星状态改变");
				// 获取当前状态
				GpsStatus gpsStatus = lm.getGpsStatus(null);
				// 获取卫星颗数的默认最大值
				int maxSatellites = gpsStatus.getMaxSatellites();
				// 创建一个迭代器保存所有卫星
				Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
						.iterator();
				int count = 0;
				// The count stops once it exceeds maxSatellites, so the logged value is at most
				// maxSatellites + 1.
				while (iters.hasNext() && count <= maxSatellites) {
					iters.next();
					count++;
				}
				System.out.println("搜索到：" + count + "颗卫星");
				break;
			// 定位启动
			case GpsStatus.GPS_EVENT_STARTED:
				Log.i(TAG, "定位启动");
				break;
			// 定位结束
			case GpsStatus.GPS_EVENT_STOPPED:
				Log.i(TAG, "定位结束");
				break;
			}
		};
	};;

	/**
	 * 返回查询条件
	 * 
	 * @return
	 */
	private Criteria getCriteria() {
		// Asks for a fine-accuracy, low-power, cost-free provider with no speed, bearing or
		// altitude; getBestProvider(criteria, true) picks among enabled providers only.
		Criteria criteria = new Criteria();
		// 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE比较精细
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否要求速度
		criteria.setSpeedRequired(false);
		// 设置是否允许运营商收费
		criteria.setCostAllowed(false);
		// 设置是否需要方位信息
		criteria.setBearingRequired(false);
		// 设置是否需要海拔信息
		criteria.setAltitudeRequired(false);
		// 设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

}
