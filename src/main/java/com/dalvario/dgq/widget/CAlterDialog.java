/*
 * Builds an AlertDialog with a custom layout showing a message, a confirm button and an optional
 * cancel button, and reports the user's choice to an AlterListener as an int. The shorter
 * overloads only choose a title and button texts, then pass them to the five-argument
 * showAlterDialog. That method shows the dialog, swaps in one of two layouts, and makes the
 * buttons, the back key and cancel post a code through AlterHandler: 0 for confirm and -1 for any
 * other way out. The handler delivers the code through its looper, so the listener runs after the
 * triggering event returns.
 */
package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.dgq.R;

public class CAlterDialog {
	Context context;
	
	public CAlterDialog(Context context){
		this.context=context;
	}
	/**
	 * 显示提示信息对话框，有确定取消按钮
	 * @param dialogText
	 * @param listener
	 */
	public void showAlterDialog(String dialogText,AlterListener listener){
		// An empty title keeps the title text the layout already defines, and 确定/取消 become the two
		// button labels.
		showAlterDialog("", dialogText,"确定","取消", listener);
	}
	
	/**
	 * An empty cancel text leaves only the confirm button; a type other than 0 or 1 shows no
	 * dialog at all.
	 */
	public void showAlterDialog(int type,String dialogText,String btnConfirmText,AlterListener listener){
		if(type == 0){
			showAlterDialog("温馨提示！", dialogText,btnConfirmText,"", listener);
		}else if(type == 1){
			showAlterDialog("本期规则！", dialogText,btnConfirmText,"", listener);
		}	
	}
	/**
	 * 显示提示信息对话框，有确定取消按钮
	 * @param dialogText
	 * @param btnConfirmText
	 * @param btnCancelText
	 * @param listener
	 */
	public void showAlterDialog(int type,String dialogText,String btnConfirmText,String btnCancelText,AlterListener listener){
		// Type 2 passes the marker title "2", which the five-argument method turns into the chat
		// layout; any type other than 0, 1 or 2 shows nothing.
		if(type == 0){
			showAlterDialog("温馨提示！", dialogText,btnConfirmText,btnCancelText, listener);
		}else if(type == 1){
			showAlterDialog("本期规则！", dialogText,btnConfirmText,btnCancelText, listener);
		}else if(type == 2){
			showAlterDialog("2", dialogText,btnConfirmText,btnCancelText, listener);
		}
	}
	/**
	 * 显示提示信息对话框，有确定取消按钮
	 * @param dialogText
	 * @param btnConfirmText
	 * @param btnCancelText
	 * @param listener
	 */
	public void showAlterDialog(String dialogText,String btnConfirmText,String btnCancelText,AlterListener listener){
		showAlterDialog("", dialogText,btnConfirmText,btnCancelText, listener);
	}
	/**
	 * 显示提示信息对话框，有确定取消按钮
	 * @param dialogTitle
	 * @param dialogText
	 * @param btnConfirmText
	 * @param btnCancelText
	 * @param listener
	 */
	public void showAlterDialog(String dialogTitle,String dialogText,String btnConfirmText,String btnCancelText,AlterListener listener){
		// The handler is created on the calling thread, so that thread's Looper delivers the
		// result, and the thread must have one.
		final AlterHandler handler=new AlterHandler(listener);
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		final AlertDialog alert = builder.create();
		alert.setCancelable(true);
        if (alert != null) {  
            alert.show();
        }
        // The content is replaced only after show, because AlertDialog installs its own layout
        // when first shown and would overwrite anything set earlier.
        Window window = alert.getWindow();
        if(dialogTitle.equals("2")){
        	window.setContentView(R.layout.dgq_c_alter_dialog_chat);
        }else{
        	window.setContentView(R.layout.dgq_c_alter_dialog);
        }
        TextView tv_dialog_title = (TextView)window.findViewById(R.id.tv_dialog_title);
        if(dialogTitle!=null&&!dialogTitle.equals("")){
        	tv_dialog_title.setText(dialogTitle);
        }
        TextView tv_dialog_text = (TextView)window.findViewById(R.id.tv_dialog_text);
        tv_dialog_text.setText(dialogText);
	        
	    TextView btn_comm_confrim = (TextView) window.findViewById(R.id.btn_comm_confrim);
	    TextView btn_comm_cancle = (TextView) window.findViewById(R.id.btn_comm_cancle);
	        
	    btn_comm_confrim.setText(btnConfirmText);
	    
        // An empty cancel text hides the cancel button and attaches no listener to it, giving a
        // one-button dialog.
        if(btnCancelText.equals("")){
        	btn_comm_cancle.setVisibility(View.GONE);
        }else{
        	btn_comm_cancle.setText(btnCancelText);
        	window.findViewById(R.id.btn_comm_cancle).setOnClickListener(new View.OnClickListener() {
    	        @Override
    	        public void onClick(View v) {
    	        	// dismiss does not fire the cancel listener, so a click sends its code only
    	        	// once.
    	        	handler.sendEmptyMessage(-1);
    	            alert.dismiss();
    	        }
    	    });
        }
        window.findViewById(R.id.btn_comm_confrim).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	handler.sendEmptyMessage(0);
	            alert.dismiss();
	        }
	    });
        // Only an outside touch cancels the dialog and reaches this listener; the buttons and
        // back send their own result and dismiss instead, so they do not reach it.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				handler.sendEmptyMessage(-1);
	            alert.cancel();
			}
		});
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// Both the down and the up events are consumed, but the code is sent only on
					// up, so one press of back yields a single -1.
					if(event.getAction()==KeyEvent.ACTION_UP){
						handler.sendEmptyMessage(-1);
			            alert.dismiss();
					}
					return true;
				default:
					break;
				}
				// Returning false leaves other keys to the dialog's own handling; the back key is
				// consumed above.
				return false;
			}
		});
	}
	static class AlterHandler extends Handler{
		private  AlterListener listener;
		public AlterHandler(AlterListener listener){
			this.listener=listener;
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what carries the code given to sendEmptyMessage unchanged, as the listener's
			// which argument.
			listener.onAlterResult(msg.what);
		}
	}
	public interface AlterListener{
		public void onAlterResult(int which);
	}
}
