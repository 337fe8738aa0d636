/*
 * Handles push broadcasts by first making sure IMService is running, then branching on the integer
 * action extra. Action 10001 carries a byte payload, which is turned into a string and passed to
 * GetIMData.getMessage. Action 10002 delivers a client id, which is saved under the preference key
 * "cid". When the user is logged in and the "cidbind" flag is still 0, the client id is also sent
 * to the server through the 10017 text parameters and Http_Post. A reply with typeCode 0 sets
 * "cidbind" to 1, so binding is retried on every 10002 broadcast until one attempt succeeds. All
 * other actions are ignored.
 */
package com.dalvario.dgq.getui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.chat.GetIMData;
import com.dalvario.dgq.chat.service.IMService;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.List;

/**
 * 消息推送接收类
 * 
 */
public class PushReceiver extends BroadcastReceiver {
	/**
	 * These fields are built when the receiver object is created, all from the application context
	 * rather than the context passed to onReceive.
	 */
	Context context = BaseApp.getAppContext();
	private GetIMData getIMData = GetIMData.getInstance(context);
	private Http_Post http_Post = new Http_Post(context);
	private SharePreferenceUtil sp = SharePreferenceUtil.getInstance(context);
	private APItxtParams apItxtParams = new APItxtParams(context);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// 收到推送时确保聊天服务在运行
		startIM(context);

		// Bundle.getInt returns 0 for a missing action extra, which falls through to default and
		// does nothing.
		switch (bundle.getInt("action")) {
		// 透传消息
		case 10001:
			 byte[] payload = bundle.getByteArray("payload");
			 if (payload != null) {
			 // new String decodes with the platform default charset, so the text comes out right
			 // only if the payload bytes were encoded in that charset.
			 String data = new String(payload);
			 getIMData.getMessage(data);
			 }
			break;
		// 获得cid回调
		case 10002:
			String cid = bundle.getString("clientid");
			Log.i("GetuiPR", "cid->" + cid);
			// An empty cid is neither saved nor bound, so any previously stored cid stays in
			// place.
			if(!cid.equals("")){
				sp.setValue("cid", cid);
			}
			// 绑定cid到dgq
			// 判断是否登陆,如果未登陆,则获取不到token
			// 判断是否绑定过
			if (BaseApp.isLogin()&&sp.getValue("cidbind", 0) == 0 && !cid.equals("")) {
				// 发起绑定
				String parm = apItxtParams.getTextParam10017(cid);
				// The request runs through Http_Post's callback. cidbind stays 0 unless
				// OnHttpExecResult reports typeCode 0, and OnHttpError changes nothing, so a
				// failed attempt is retried on the next cid broadcast.
				http_Post.doPost(parm, new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int typeCode, String resultMsg,
							Object resultData) {
						if (typeCode == 0) {
							Log.i("GetuiPR", "cid绑定dgq OK->");
							sp.setValue("cidbind", 1);
						} else {
							Log.i("GetuiPR", "cid绑定dgq 失败->");
						}
					}
					@Override
					public void OnHttpError(int typeCode, String resultMsg,
							Object resultData) {
					}
				});
			}
			break;

		default:
			break;
		}
	}
	
	private void startIM(Context context){
		// The match is on the fully qualified class name, so moving or renaming IMService requires
		// updating this string.
		boolean flag = isServiceWork(context, "com.dalvario.dgq.chat.service.IMService");
		if(!flag){
			Intent i = new Intent(context, IMService.class);
			 context.startService(i);
		}
	}

	
	
	 private boolean isServiceWork(Context mContext, String serviceName) {  
		  
         boolean isWork = false;  
  
         ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);  
  
         // At most 40 running services are returned. If IMService lies beyond that count it is not
         // found, and startService is called again.
         List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(40);  
  
         // An empty list gives the same false result the loop would give; it just returns early.
         if (myList.size() <= 0) {  
  
             return false;  
  
         }  
  
         for (int i = 0; i < myList.size(); i++) {  
  
             String mName = myList.get(i).service.getClassName().toString();  
  
             if (mName.equals(serviceName)) {  
  
                 isWork = true;  
  
                 break;  
  
             }  
  
         }  
  
         return isWork;  
  
     }
}
