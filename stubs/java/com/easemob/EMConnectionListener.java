// Stand-in for Easemob chat SDK 2.x com.easemob.EMConnectionListener (the SDK isn't served).
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
