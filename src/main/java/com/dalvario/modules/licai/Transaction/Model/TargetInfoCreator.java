/*
 * Parcelable creator for TargetInfo: it reads one back through its Parcel constructor and makes
 * arrays of the given size.
 */
package com.dalvario.modules.licai.Transaction.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TargetInfo 从 Parcel 读回
 */
class TargetInfoCreator implements Parcelable.Creator<TargetInfo> {

	@Override
	public TargetInfo createFromParcel(Parcel source) {
		return new TargetInfo(source);
	}

	@Override
	public TargetInfo[] newArray(int size) {
		return new TargetInfo[size];
	}
}
