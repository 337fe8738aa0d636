/*
 * Parcelable creator for TransactionEntity: it rebuilds one through the entity's Parcel
 * constructor and makes arrays of the given size.
 */
package com.dalvario.modules.licai.Transaction.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TransactionEntity 从 Parcel 读回
 */
class TransactionEntityCreator implements Parcelable.Creator<TransactionEntity> {

	@Override
	public TransactionEntity createFromParcel(Parcel source) {
		return new TransactionEntity(source);
	}

	@Override
	public TransactionEntity[] newArray(int size) {
		return new TransactionEntity[size];
	}
}
