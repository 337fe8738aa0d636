/*
 * Declares a single method that returns a Handler; no implementation is shown.
 */
package com.dalvario.dgq.tencent;

import android.os.Handler;

public interface QQUiListener {
	public Handler onQQResult();

}
