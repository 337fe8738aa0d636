/*
 * Handler that reads "status" and "msg" from each message's data and passes them, the full Bundle
 * and the Bitmap in obj to the listener.
 */
package com.dalvario.dgq.tencent;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** 
 *  QQ分享的Handler
 */
public class QQHandler extends Handler{
	
	private QQListener listener ;
	public QQHandler(QQListener listener){
		this.listener = listener ;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final Bundle userInfo = msg.getData();
		final int status = userInfo.getInt("status");	//分享结果的状态  0 表示成功   -1 表示失败
		final String message = userInfo.getString("msg");  //分享反馈信息
		listener.onQQResult(status, message, userInfo,(Bitmap)msg.obj); // 反馈用户信息
	};

}
