// Stand-in for Easemob chat SDK 2.x com.easemob.chat.LocationMessageBody (the SDK isn't served).
package com.easemob.chat;

public class LocationMessageBody extends MessageBody {
	String address;
	double latitude;
	double longitude;

	public LocationMessageBody(String address, double latitude, double longitude) {
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
