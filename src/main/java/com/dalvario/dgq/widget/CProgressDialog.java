/*
 * Shows one dialog at a time, built from the dgq_progress_dialog layout. It is either a loading
 * dialog with a spinner or, through showTopDialog, a full-width bar placed near the top of the
 * screen that closes itself after showTimes milliseconds. Every show goes through the
 * four-argument loadDialog, which first dismisses the previous dialog, so mDialog holds the latest
 * dialog or null. colorIndex and showTimes are fields that the showTopDialog overloads set and
 * that later calls keep, so a plain loadDialog reuses the last chosen background colour.
 */
package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.animation.LayoutAnimation;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseInfo;
import com.dalvario.dgq.entity.enums.TopDialogColor;

public class CProgressDialog {
	private Dialog mDialog;
	private int topPX=0;
	private int barH=0;
	/**
	 * Milliseconds a top bar stays up; an overload that sets it leaves the new value in place for
	 * every later top bar.
	 */
	private int showTimes = 2000;
	private int colorIndex = 0;
	/**
	 * Background colours indexed by colorIndex; a TopDialogColor ordinal must fall within these
	 * three entries.
	 */
	String[] color = new String[]{"#7f000000","#dc001d52","#dcff4a41"};
	private Context mContext;
	public CProgressDialog(Context context){
		mContext = context;
		 topPX = 0;
		 barH = BaseContext.dip2px(50f);
	}
	public boolean isShowing(){
		if(mDialog!=null){
			return mDialog.isShowing();
		}
		return false;
	}
	public Dialog showTopDialog(String dialogMsg){
		colorIndex = 1;
		return loadDialog(dialogMsg, true, true, true);
	}
	public Dialog showTopDialog(String dialogMsg,int showTimes){
		colorIndex = 1;
		// This overload passes isTopAlter true, so the given showTimes sets how long the top bar stays.
		this.showTimes = showTimes;
		return loadDialog(dialogMsg, true, true, true);
	}
	public Dialog showTopDialog(String dialogMsg,int showTimes,TopDialogColor bgColor){
		this.showTimes = showTimes;
		// The ordinal indexes color, so the order of the enum constants decides the colour.
		colorIndex = bgColor.ordinal();
		return loadDialog(dialogMsg, true, true, true);
	}
	public Dialog showTopDialog(String dialogMsg,boolean isSetTime){
		colorIndex = 1;
		return loadDialog(dialogMsg, true, true, isSetTime);
	}
	public Dialog loadDialog(String dialogMsg){
		// With both flags false, the dialog is not cancelable, outside touches do nothing, and the
		// key listener consumes every key, including back.
		return loadDialog(dialogMsg, false, false);
	}
	public Dialog loadDialog(String dialogMsg,boolean Cancelable){
		return loadDialog(dialogMsg, false, Cancelable,true);
	}
	public Dialog loadDialog(String dialogMsg,boolean Cancelable,boolean isSetTime){
		return loadDialog(dialogMsg, false, Cancelable,isSetTime);
	}
	
	
	public Dialog loadDialog(String dialogMsg,boolean isTopAlter,final boolean Cancelable,final boolean isSetTime){
		// Each call replaces mDialog, so an earlier dialog still showing is dismissed first
		// through removeDialog.
		removeDialog();
		mDialog = new Dialog(mContext ,R.style.dialog);
		try {
			View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dgq_progress_dialog, null);
			 TextView tv_msg = (TextView)viewDialog.findViewById(R.id.tv_msg);
			 ProgressBar progressBar = (ProgressBar)viewDialog.findViewById(R.id.progressBar);
			 ImageView view = (ImageView)viewDialog.findViewById(R.id.image_noty);
			 LinearLayout ll_dialog = (LinearLayout)viewDialog.findViewById(R.id.ll_dialog);
			 ll_dialog.setBackgroundColor(Color.parseColor(color[colorIndex]));
			 mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 mDialog.setContentView(viewDialog);
			 tv_msg.setText(dialogMsg);
			if (isTopAlter) {
				  progressBar.setVisibility(View.GONE);
				  ll_dialog.setBackgroundColor(Color.parseColor(color[colorIndex]));
				  Window dialogWindow = mDialog.getWindow();
				  WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					// 设置显示位置
				  dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					// 设置大小
					lp.x = 0; // 新位置X坐标
					// With TOP gravity, y is an offset from the top edge, so the bar sits 50dp
					// down and spans the full screen width.
					lp.y = BaseContext.dip2px(50); // 新位置Y坐标
					lp.width = BaseInfo.getScreenWidth(); // 宽度
					lp.height = barH; // 高度
					dialogWindow.setAttributes(lp);
					ll_dialog.setLayoutAnimation(LayoutAnimation.setAnimationControllerU2D());
					// The auto-dismiss timer starts before show; with showTimes 2000 the bar
					// closes about two seconds later unless mDialog holds another dialog by then.
					dis_Dialog();
			}
			 mDialog.setCancelable(Cancelable);
			 mDialog.setCanceledOnTouchOutside(isSetTime);
			 viewDialog.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// With isSetTime true, back removes the dialog and keys pass on; with it
					// false, every key is consumed, so back cannot close the dialog this way.
					if (isSetTime) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:
							removeDialog();
							break;
						default:
							break;
						}
						return false;
					}
					return true;
				}
			 });
			 viewDialog.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch on the content closes a cancelable dialog; returning false lets
					// the touch carry on.
					if (Cancelable) {
						removeDialog();
					}
					return false;
				}
			});
			if(mDialog!=null&&!mDialog.isShowing()){
				mDialog.show();
			}
		} catch (Exception e) {}
		return mDialog;
	}
	private void dis_Dialog() {
		final Dialog dialog = mDialog;
		// The tick interval equals the whole duration, so onTick does no real work and only
		// onFinish matters.
		CountDownTimer Timers = new CountDownTimer(showTimes, showTimes) {
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				if (dialog == mDialog) {
					removeDialog();
				}
			}
		};
		Timers.start();
	}

	public  void removeDialog(){
		try {
		   if(mDialog!=null&&mDialog.isShowing()){
			   mDialog.dismiss();
			   // Only a showing dialog is cleared; one that was never shown stays in mDialog until
			   // the next loadDialog replaces it.
			   mDialog=null;
		   }
		} catch (Exception e) {}
	}
}
