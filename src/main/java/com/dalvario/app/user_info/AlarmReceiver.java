/*
 * Receives the alarm broadcast and acts only while AlarmHelper reports no notice shown yet. It
 * then starts both background services, and posts a reminder if the stored reminder time string
 * equals DateUtil's current time string. Tapping the reminder opens the main activity, and
 * AlarmHelper is then marked notified so later broadcasts do nothing.
 */
package com.dalvario.app.user_info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dalvario.app.alarm.AlarmHelper;
import com.dalvario.app.animation.DateUtil;
import com.dalvario.dgq.R;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.util.Service.LocalService;
import com.dalvario.util.Service.RomoteService;

/**
 * @说明 闹钟执行类
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	private BackupSettings settings;
	private String alarmTime;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(!AlarmHelper.isNotified()){
			settings = new BackupSettings();
			String setAlarm=settings.getRemindTime();
			alarmTime=DateUtil.getCurrentTime();//得到系统时间，当时间到了设定的时间，则调用通知栏

			// The services start on every broadcast that passes the guard, even when the time does
			// not match.
			Intent service_Receiver=	new Intent(context, LocalService.class);
			context.startService(service_Receiver);
			Intent remote_service=	new Intent(context, RomoteService.class);
			context.startService(remote_service);
		
			// An exact string match is required; when the formatted current time differs from the
			// stored one, nothing is posted and the notified mark stays unset.
			if(setAlarm.equals(alarmTime)){ 
				long when = System.currentTimeMillis();  
				Context applicationContext = context.getApplicationContext();
				NotificationManager nm=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder build=new NotificationCompat.Builder(context);
				Intent nfIntent = new Intent(applicationContext, MainFragmentActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(applicationContext,0,nfIntent,0);
				
				build.setContentTitle("点我安心记加班啦");  
				build.setContentText("到了安心记加班的时间了！");  
				build.setContentInfo("主银加班很累，让我来帮忙记住加班吧!");  
				int icon = R.drawable.ic_launcher;       
				build.setSmallIcon(icon);
				build.setWhen(when);  
				build.setContentIntent(contentIntent);
				Notification noti=build.getNotification();
				noti.defaults = Notification.DEFAULT_SOUND;  
				noti.flags |= Notification.FLAG_AUTO_CANCEL;  
				noti.contentIntent = contentIntent;
				// With the fixed id 1, a later notice replaces one still showing; auto-cancel
				// removes it once tapped.
				nm.notify(1, noti);//发送通知
				AlarmHelper.setNotified();
			}
		}
	}

}
