// Stand-in for Easemob chat SDK 2.x com.easemob.exceptions.EaseMobException (the SDK isn't served).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Always -1 in this stub, since its only constructor takes no code; the SDK's exceptions can
	 * carry an error code.
	 */
	private int errorCode = -1;

	public EaseMobException(String message) {
		super(message);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
