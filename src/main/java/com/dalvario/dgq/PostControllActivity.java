/*
 * Shows a full-screen action panel for a topic or private message and runs the action the user
 * picks: private message, share, report or block. initEvents reads the target and its author from
 * the launching Intent, decides which options are visible, and routes every option to onClick,
 * which dispatches by view id. Reporting opens a dialog with five categories whose clicks also go
 * through onClick into jubao. Blocking asks for confirmation before pingbi runs. Both send a
 * request through http_Post and then, depending on from_where, either finish directly or return a
 * result code and message to the caller through setResult.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.chat.ChatActivity;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.widget.CAlterDialog;

public class PostControllActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Report-category dialog. It is assigned only in showjubaoDialog and cancelled by onClick once
	 * a category is chosen; the category ids exist only in that dialog, so it is set whenever they
	 * fire.
	 */
	AlertDialog alert;
	private RelativeLayout rl_controll_main;
	private TextView tv_pinbi,tv_jubao,tv_fenxian,tv_private;
	private String str;
	Context context;
	CAlterDialog alterDialog;
	private int tid = 0;
	private View tv_fenxian_view;
	
	/**
	 * 1 means a topic and 2 a private message, per the branch comments in jubao. The value picks
	 * the request builder there and is also sent as the block type by pingbi.
	 */
	private int controllType = 1;
	
	//通用
	private int thid;//主题id
	private String towntalk;//主题的内容
	private String color;
	private String image;//分享的图片
	private String message;//分享的副标题
	private String from_where;//来源：adapter 或 activity
	
	//数据
	private String author;//用户名
	private int uid;//用户id
	private int sex;//性别
	private int feeling;//心情
	private int rank;//用户等级
	private String avatar;//用户头像
	private String rank_icon;//等级图标
	
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	/**
	 * Item position from the Intent, -1 if absent. It is stored through sp after a successful
	 * topic report or a successful block.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_activity_jubao);
		context=this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		tv_pinbi=(TextView)findViewById(R.id.tv_pinbi);
		tv_jubao=(TextView)findViewById(R.id.tv_jubao);
		tv_fenxian=(TextView)findViewById(R.id.tv_fenxian);
		tv_fenxian_view = findViewById(R.id.tv_fenxian_view);
		tv_private = (TextView) findViewById(R.id.tv_private);
		rl_controll_main=(RelativeLayout)findViewById(R.id.rl_controll_main);
	}

	@Override
	protected void initEvents() {
		alterDialog = new CAlterDialog(context);
		http_Post=new Http_Post(this);
		apItxtParams=new APItxtParams(this);
		
		Intent i = getIntent();
		controllType = i.getIntExtra("controllType", 1);
		thid=i.getIntExtra("thid", 0);
		position = i.getIntExtra("position", -1);
		tid = getIntent().getIntExtra("tid", 0);
		towntalk = i.getStringExtra("towntalk");
		color = i.getStringExtra("color");
		image = i.getStringExtra("image");
		message = i.getStringExtra("message");
		// from_where must be present, because equalsIgnoreCase is called on it directly. Any value
		// other than adapter or activity leaves the share row as the layout has it and makes every
		// later from_where branch do nothing.
		from_where = i.getStringExtra("from_where");//adapter表示来自adapter.activity表示来自帖子详情界面
		if(from_where.equalsIgnoreCase("adapter")){
			tv_fenxian.setVisibility(View.GONE);
			tv_fenxian_view.setVisibility(View.GONE);
		}else if(from_where.equalsIgnoreCase("activity")){
			tv_fenxian.setVisibility(View.VISIBLE);
			tv_fenxian_view.setVisibility(View.VISIBLE);
		}
		// This block runs after the from_where block, so it wins for tv_fenxian. For example,
		// from_where "adapter" with controllType 1 ends with tv_fenxian visible while
		// tv_fenxian_view stays hidden.
		if(controllType == 2){
			tv_pinbi.setText("黑名单");
			tv_fenxian.setVisibility(View.GONE);
			tv_private.setVisibility(View.GONE);
			tv_jubao.setVisibility(View.VISIBLE);
		}else if(controllType == 1){
			
			tv_fenxian.setVisibility(View.VISIBLE);
			tv_jubao.setVisibility(View.VISIBLE);
		}
		author = i.getStringExtra("author");
		uid=i.getIntExtra("uid", 0);
		sex=i.getIntExtra("sex", 0);
		feeling=i.getIntExtra("feeling", 0);
		rank=i.getIntExtra("rank", 0);
		rank_icon = i.getStringExtra("rank_icon");
		tv_fenxian.setOnClickListener(this);
		tv_jubao.setOnClickListener(this);
		tv_pinbi.setOnClickListener(this);
		tv_private.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_private:
			toOtherAct();
			break;
		case R.id.tv_fenxian:
			share();
			break;
		case R.id.tv_jubao:
			showjubaoDialog();
			break;
		case R.id.tv_pinbi:
			showPbDialog();
			// The panel stays hidden while the confirmation is up; showPbDialog shows it again
			// only on cancel.
			rl_controll_main.setVisibility(View.GONE);
			break;
		// Each category sets the reason label, reports thid using controllType as the report type,
		// then closes the dialog.
		case R.id.tv_jubao_lajigg:
			str="垃圾广告";
			jubao(thid, str,controllType);
			alert.cancel();	
			break;
		case R.id.tv_jubao_seqing:
			str="色情暴力";
			jubao(thid, str,controllType);
			alert.cancel();	
			break;
		case R.id.tv_jubao_reshengj:
			str="人身攻击";
			jubao(thid, str,controllType);
			alert.cancel();	
			break;
		case R.id.tv_jubao_weifa:
			str="违法违规";
			jubao(thid, str,controllType);
			alert.cancel();	
			break;
		case R.id.tv_jubao_xujiagg:
			str="虚假谣言";
			jubao(thid, str,controllType);
			alert.cancel();	
			break;
		}				
	}
	//进入私信
	private void toOtherAct(){
		// From a list, this opens the chat screen with the author's data. From the detail screen,
		// it returns result code 360 with "ok" and lets the caller act.
		if(from_where.equalsIgnoreCase("adapter")){//帖子列表跳到私信列表
			Intent intent = new Intent();
			intent.setClass(context, ChatActivity.class);
			intent.putExtra("author", author);
			intent.putExtra("uid", uid);
			intent.putExtra("headImage_url", avatar);
			intent.putExtra("sex", sex);
			intent.putExtra("feeling", feeling);
			intent.putExtra("rank", rank);
			intent.putExtra("rank_icon", rank_icon);
			startActivity(intent);
			finish();
		}else if(from_where.equalsIgnoreCase("activity")){//返回结果给调用界面
			Intent intent = new Intent();
			intent.putExtra("result", "ok");
			setResult(360,intent);
			finish();
		}
		
		
	}
	//分享
	private void share(){
		Intent intent = new Intent();
		intent.putExtra("tid", tid);
		intent.putExtra("thid", thid);
    	intent.putExtra("towntalk", towntalk);
    	intent.putExtra("shareType", 1);
    	intent.putExtra("image", image);
    	intent.putExtra("message", message);
    	intent.setClass(this, ShareActivity.class);
    	startActivity(intent);
    	// Finishing here keeps the panel from staying behind the share screen.
    	finish();
	}
	//显示举报
	public void showjubaoDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);				
		alert = builder.create();	
		// The custom layout is set on the window after show(), and the listeners are looked up in
		// that layout so that taps come back into onClick.
		alert.show();
		Window window = alert.getWindow();
		window.setContentView(R.layout.dgq_jubao_item_dialog);
		window.findViewById(R.id.tv_jubao_seqing).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_weifa).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_lajigg).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_reshengj).setOnClickListener(this);
		window.findViewById(R.id.tv_jubao_xujiagg).setOnClickListener(this);
	}
	
	//举报
	public void jubao(int thid,String message,final int jubaoType){
		String strParams = "";
		
		// Any jubaoType other than 1 or 2 leaves strParams empty, and it is still posted.
		if(jubaoType == 1){//主题
			strParams = apItxtParams.getTextParam1027(thid, message);
		}else if(jubaoType == 2){//私信
			 strParams = apItxtParams.getTextParam1026(thid, message);
		}
		
		http_Post.doPost(strParams, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,	Object resultData) {
				String txtString = "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。";
				// From a list, the panel finishes after any result, success or not. From the
				// detail screen it finishes only on success, passing the success text back with
				// code 330 for topics or 340 for messages; on failure it shows the server message
				// and stays open.
				if(from_where.equalsIgnoreCase("adapter")){
					switch (jubaoType) {
					case 1:
						if(status==0){
							
							sp.setValue("position", position);
							showTopDialog(txtString);
						}else{
							showTopDialog(resultMsg);
						}
						finish();
						break;
					case 2:
						if(status==0){
							showTopDialog(txtString);
						}else{
							showTopDialog(resultMsg);
						}
						finish();
						break;
					default:
						break;
					}
					
				}else if(from_where.equalsIgnoreCase("activity")){
					switch (jubaoType) {
					case 1:
						if(status==0){
							sp.setValue("position", position);
							Intent intent = new Intent();
							intent.setClass(context, CommentsActivity.class);
							intent.putExtra("result", txtString);
							setResult(330, intent);
							finish();
						}else{
							showTopDialog(resultMsg);
						}
						
						break;
					case 2:
						if(status==0){
							Intent intent = new Intent();
							intent.setClass(context, ChatActivity.class);
							intent.putExtra("result", txtString);
							setResult(340, intent);
							finish();
						}else{
							showTopDialog(resultMsg);
						}
						
						break;
					default:
						break;
					}
				}
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg,final Object resultData) {
				showTopDialog(resultMsg);
			}
		});
	}
	//屏蔽的接口
	private void pingbi(final int thid,final int type){
		// type is controllType, so the same 1/2 distinction as reporting selects the block kind.
		String strParams = apItxtParams.getTextParam1036(thid, type);
		
		http_Post.doPost(strParams, new HttpPostListener() {
			
			@Override
			public void OnHttpExecResult(int status, String resultMsg,Object resultData) {
				if(from_where.equalsIgnoreCase("adapter")){
					// Success needs both status 0 and non-null data. Otherwise the server message
					// is shown and the panel stays open.
					if(status==0&&resultData!=null){
						// Type 2 shows a fixed success text, and type 1 shows the server's
						// message. Both save position and then finish.
						if(type == 2){
							showLongToast("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							
							sp.setValue("position", position);
							finish();
						}else if(type == 1){
							showLongToast(resultMsg);
							
							sp.setValue("position", position);
							finish();
						}
					}else{	
						showLongToast(resultMsg);
					}
				}else if(from_where.equalsIgnoreCase("activity")){
					if(status==0&&resultData!=null){
						// Type 2 returns code 340 with a fixed success text. Type 1 saves position
						// and finishes without setting a result.
						if(type == 2){
							showLongToast(resultMsg);
							
							sp.setValue("position", position);
							Intent intent = new Intent();
							intent.setClass(context, ChatActivity.class);
							intent.putExtra("result", "屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
							setResult(340, intent);
							finish();
							
						}else if(type == 1){
							
							showLongToast(resultMsg);
							
							sp.setValue("position", position);
							
							finish();
						}
					}else{
						
						showLongToast(resultMsg);
					}
				}
				
			}
			
			@Override
			public void OnHttpError(int status, String resultMsg,final Object resultData) {
				
				showLongToast(resultMsg);
				
			}
		});
	}
	
	//屏蔽确认框：-1 取消，0 确认
	private void showPbDialog(){
		// Status -1 shows the panel again after onClick hid it, and 0 sends the block. Any other
		// status does nothing, so the panel stays hidden.
		alterDialog.showAlterDialog("爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！", new CAlterDialog.AlterListener() {
			
			@Override
			public void onAlterResult(int status) {
				switch (status) {
				case -1:
					rl_controll_main.setVisibility(View.VISIBLE);
					break;
				case 0:
					
					pingbi(thid, controllType);
					break;
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the superclass teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
	
}
