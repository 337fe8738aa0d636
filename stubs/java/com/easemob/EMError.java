// Stand-in for Easemob chat SDK 2.x com.easemob.EMError (the SDK isn't served): error codes.
package com.easemob;

public final class EMError {
	public static final int GENERAL_ERROR = -999;
	public static final int INVALID_PASSWORD_USERNAME = -1005;

	private EMError() {
	}
}
