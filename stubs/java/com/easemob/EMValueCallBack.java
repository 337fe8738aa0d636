// Stand-in for Easemob chat SDK 2.x com.easemob.EMValueCallBack (the SDK isn't served).
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
