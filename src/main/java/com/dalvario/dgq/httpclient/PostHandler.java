/*
 * Delivers HTTP results on the handler's thread. It reads "status" and "msg" from the message
 * Bundle plus msg.obj, fills defaults for missing values, and routes statuses below -200 to
 * OnHttpError and all others to OnHttpExecResult.
 */
package com.dalvario.dgq.httpclient;

import android.os.Handler;
import android.os.Message;

public class PostHandler extends Handler {
	private HttpPostListener listener;

	public PostHandler(HttpPostListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Bundle.getInt returns 0 when "status" is absent, which routes to the result callback.
		int status = msg.getData().getInt("status");
		String text = msg.getData().getString("msg");
		Object obj = msg.obj;
		if(obj==null){
			obj="";
		}
		if(text==null){
			text = "网络连接失败";
		}
		if (listener != null) {
			// For example, -201 goes to OnHttpError, while -200 and above go to OnHttpExecResult.
			if (status < -200) {
				listener.OnHttpError(status, text, obj);
			} else {
				listener.OnHttpExecResult(status, text, obj);
			}
		}
	}

}
