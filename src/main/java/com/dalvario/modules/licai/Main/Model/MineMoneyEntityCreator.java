/*
 * Parcelable creator for MineMoneyEntity: it rebuilds one through the entity's Parcel constructor
 * and makes arrays of the given size.
 */
package com.dalvario.modules.licai.Main.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MineMoneyEntity 从 Parcel 读回
 */
class MineMoneyEntityCreator implements Parcelable.Creator<MineMoneyEntity> {

	@Override
	public MineMoneyEntity createFromParcel(Parcel source) {
		return new MineMoneyEntity(source);
	}

	@Override
	public MineMoneyEntity[] newArray(int size) {
		return new MineMoneyEntity[size];
	}
}
