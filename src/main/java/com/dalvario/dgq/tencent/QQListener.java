/*
 * Callback that receives a share result's status, message, data Bundle and an optional Bitmap.
 */
package com.dalvario.dgq.tencent;

import android.graphics.Bitmap;
import android.os.Bundle;

/** 
 * 接口,回调方法 QQ
 */
public interface QQListener {

	public void onQQResult(int status,String msg,Bundle userInfo,Bitmap QQImage);
	
}
