/*
 * A Parcelable creator for MyReal that rebuilds one object from a Parcel through MyReal's Parcel
 * constructor and sizes arrays for the framework.
 */
package com.dalvario.modules.licai.lcComments.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MyReal 从 Parcel 读回
 */
class MyRealCreator implements Parcelable.Creator<MyReal> {

	@Override
	public MyReal createFromParcel(Parcel source) {
		return new MyReal(source);
	}

	@Override
	public MyReal[] newArray(int size) {
		return new MyReal[size];
	}
}
