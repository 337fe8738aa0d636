/*
 * Lets the user pick a feeling from a two-level list: groups on the left, the tapped group's
 * feelings on the right. initViews reads the current feeling, its id and its group id from
 * BaseApp.userBaseInfos and fetches the groups; the response fills both lists and preselects the
 * current choice. Taps update feel, feelid, feelPid and the two row indexes. The OK button sends
 * feelid to the server, saves the choice and returns it with result code 300.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.LeftListAdapter;
import com.dalvario.dgq.adapter.RightAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.Feel;
import com.dalvario.dgq.entity.IEditorialFeel;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.EditorFeelAPI;

import java.util.ArrayList;
import java.util.List;

public class GetFeelingActivity extends BaseActivity{
	private ListView lv_seteditoria_rightlist, lv_seteditoria_leftlist;
	
	private ImageView iv_main_bussinesscard_back;
	
	private TextView tv_getfeel_ok;
	private APItxtParams apItxtParams;
	private EditorFeelAPI eAPI;
	private RightAdapter rightAdapter;
	private LeftListAdapter leftListAdapter;
	
	private Http_Post http_Post;
	/**
	 * Start from the shared user info, change on each right-list tap, and are written back by the
	 * OK button.
	 */
	private int feelid,feelPid;
	private String feel;
	int location=0;
	/**
	 * Rows of the last left and right taps; both stay 0 until a tap, and OK stores them in sp
	 * under leftlocation and rightlocation.
	 */
	int rightlocation, leftlocation;
	List<IEditorialFeel> iList =new ArrayList<IEditorialFeel>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_feeling);
		initViews();
		initEvents();
	}
	
	

	@Override
	protected void initViews() {
		http_Post=new Http_Post(this);
		apItxtParams=new APItxtParams(this);
		
		eAPI = new EditorFeelAPI();
		lv_seteditoria_rightlist = (ListView) findViewById(R.id.lv_seteditoria_rightlist);
		lv_seteditoria_leftlist = (ListView) findViewById(R.id.lv_seteditoria_leftlist);
		iv_main_bussinesscard_back = (ImageView) findViewById(R.id.iv_main_bussinesscard_back);
		
		tv_getfeel_ok= (TextView) findViewById(R.id.tv_getfeel_ok);
		//获取
		feel=BaseApp.userBaseInfos.feeling;
		feelid=BaseApp.userBaseInfos.feeling_id;
		feelPid=BaseApp.userBaseInfos.feeling_pid;

		// 初始化数据
		getEditorFeel();
	
		
	}

	@Override
	protected void initEvents() {
		location=sp.getValue("leftlocation",0);
		iv_main_bussinesscard_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The server request goes out first and its reply only shows a toast. The choice is then
		// saved to sp and the shared user info, and the intent carries feel and feel_id back with
		// result code 300.
		tv_getfeel_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			getFeelMessage();  
			sp.setValue("rightlocation", rightlocation);
			sp.setValue("leftlocation", leftlocation);
			BaseApp.userBaseInfos.setVaule("feeling", feel);
			BaseApp.userBaseInfos.setVaule("feeling_id", feelid);
			BaseApp.userBaseInfos.setVaule("feeling_pid", feelPid);
			Intent intent=new Intent();
			intent.setClass(GetFeelingActivity.this, SetIEditorialActivity.class);
			intent.putExtra("feel", BaseApp.userBaseInfos.feeling);
			intent.putExtra("feel_id", BaseApp.userBaseInfos.feeling_id);
			GetFeelingActivity.this.setResult(300, intent);
			finish();
			}
		});
		
	}
	
	//获取心情分类列表
		private void getEditorFeel (){
		String textJsonParam= apItxtParams.getTextParam1032();
		http_Post.doPost(textJsonParam, new HttpPostListener() {	
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				switch (status) {
				
				
				case 0:
					if (resultData != null) {
						String result=resultData.toString();
						
						iList=eAPI.getResult(result);
					}
					// Finds the current choice: group k whose id equals feelPid, then item l whose
					// id equals feelid. Example: if group 2 has that id and its fourth feeling
					// matches, left is 2 and right is 3; with no match both stay 0. The break
					// leaves only the inner loop.
					int left=0,right=0;
					for(int k=0;k<iList.size();k++){
						if(iList.get(k).getId()==feelPid){
							for(int l=0;l<iList.get(k).getfList().size();l++){
								if(iList.get(k).getfList().get(l).getId()==feelid){
									left=k;
									right=l;
									break;
								}
							}
						}
					}
					
					leftListAdapter = new LeftListAdapter(
							GetFeelingActivity.this, iList);
					
					// A position stored in sp by an earlier OK takes precedence; the computed left
					// is used only when no key is stored.
					leftListAdapter.setSelectedPosition(sp.getValue("leftlocation", left));
					lv_seteditoria_leftlist.setAdapter(leftListAdapter);
					
					
					// A left tap marks the group, builds a new right adapter for its feelings and
					// replaces the right list's listener, so later right taps read from the tapped
					// group through myloc.
					lv_seteditoria_leftlist
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										final View arg1, final int arg2, long arg3) {

									final int myloc = arg2;
									leftListAdapter
											.setSelectedPosition(arg2);
									leftListAdapter.notifyDataSetChanged();
									
									final List<Feel> rfList = iList.get(arg2).getfList();
									// 要动态改变组右侧内容则修改rightAdapter中的内容即可
									rightAdapter = new RightAdapter(
									getApplicationContext(), rfList,arg2);
									lv_seteditoria_rightlist.setAdapter(rightAdapter);
									leftlocation=arg2;
									
									lv_seteditoria_rightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

														@Override
														public void onItemClick(
																AdapterView<?> arg0,
																View arg1,
																final int position,
																long arg3) {
															
															// Unlike the initial listener, this one saves
															// rightlocation to sp at once.
															rightlocation=position;
															sp.setValue("rightlocation", rightlocation);
															/****控制选中项******/
															rightAdapter
																.setSelectedPosition(position);
															rightAdapter.notifyDataSetChanged();
														

															feel = iList.get(myloc).getfList().get(position).getFeel();
															feelid=iList.get(myloc).getfList().get(position).getId();
															feelPid=iList.get(myloc).getfList().get(position).getPid();
														}
													});

								}
							});
					// 默认显示当前所选组right的列表内容
					final List<Feel> fList = iList.get(left).getfList();
					rightAdapter = new RightAdapter(GetFeelingActivity.this, fList,left);
					rightAdapter.setSelectedPosition(sp.getValue("rightlocation", right));
					lv_seteditoria_rightlist.setAdapter(rightAdapter);
					lv_seteditoria_rightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int arg2, long arg3) {
							rightlocation=arg2;
							rightAdapter.setSelectedPosition(arg2);
							rightAdapter.notifyDataSetChanged();
							
							feel=fList.get(arg2).getFeel();
							feelid=fList.get(arg2).getId();
							feelPid=fList.get(arg2).getPid();
						}
					});
					
					break;
				// Any non-zero status only shows the message; no adapters are set.
				default:
					showShortToast(resultMsg);
					break;
				}

			}

			@Override
			public void OnHttpError(int status, String resultMsg,
					Object resultData) {
				showShortToast(resultMsg);
			}

		
		});	
		};
	
		/**
		 * Back finishes without setResult, so the caller gets RESULT_CANCELED and the shared user
		 * info stays unchanged. Every key returns false.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if(keyCode==KeyEvent.KEYCODE_BACK){
				finish();
			}
			return false;
		}
		/**
		 * Posts the selected feelid; both outcomes only show the server message.
		 */
		private void getFeelMessage(){
			String textJsonParam = apItxtParams.getTextParam1033(feelid);
			http_Post.doPost(textJsonParam, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
					switch (status) {
					case 0:
						
						showShortToast(resultMsg);	
						break;
					default:
						showShortToast(resultMsg);	
						break;
					}
				}
				
				@Override
				public void OnHttpError(int status, String resultMsg, Object resultData) {
						showShortToast(resultMsg);					
				}
			});
		}
		
		/**
		 * Swaps in the dgq_null_act layout before super.onDestroy.
		 */
		@Override
		protected void onDestroy() {
			setContentView(R.layout.dgq_null_act);
			super.onDestroy();
		}

	
}
