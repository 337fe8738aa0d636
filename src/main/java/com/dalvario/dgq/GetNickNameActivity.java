/*
 * Shows the stored nickname from BaseApp.userBaseInfos in an editable field and warns with a toast
 * once the text passes 8 characters. Confirming posts the edited text with the 1029 request. Only
 * a type 0 result writes the new value back into userBaseInfos and closes the screen; any other
 * result or an error shows the server's text and leaves the screen open.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.RegisterAPI;

/**
 *
 * 文件名：com.dalvario.dgq.GetNickNameActivity.java
 * 功能说明：修改昵称
 */

public class GetNickNameActivity extends BaseActivity implements View.OnClickListener{
	/*********************************/
	private EditText tv_getnick_name;//昵称
	private Button btn_getnick_name;
	private Button btn_back;
	private TextView tv_back;
	String nickname;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private RegisterAPI registerAPI;
	String str;
	/*********************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_activity_get_nick_name);
		initViews();
		initEvents();
	}
	Context ctx;
	@Override
	protected void initViews() {
		ctx=this;
		tv_getnick_name = (EditText) findViewById(R.id.tv_getnick_name);//昵称
		btn_getnick_name = (Button) findViewById(R.id.btn_getnick_name);
		// Pre-fills the field with the saved nickname, so the user edits the current value rather
		// than starting from empty.
		tv_getnick_name.setText(BaseApp.userBaseInfos.nickname);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("编辑昵称");
	}
	@Override
	protected void initEvents() {
		// The request helpers are built here, before the click listeners are attached, because
		// getMessage reads apItxtParams and http_Post as soon as the confirm button is pressed.
		apItxtParams = new APItxtParams(this);
		http_Post = new Http_Post(this);
		registerAPI=new RegisterAPI(this);
		btn_back.setOnClickListener(this);
		btn_getnick_name.setOnClickListener(this);
		tv_getnick_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The check only warns and never shortens the text, so it fires again on every
				// edit while the length stays above 8 (for example a 9-character name), and
				// getMessage still posts whatever the field holds.
				if(s.length()>8){
					showLongToast("昵称不能超过8个字");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getnick_name:
			getMessage();//昵称 
			break;
		
		case R.id.btn_back://返回
			finish();
			break;
		}
	}
	/**
	 * 随机生成昵称
	 */
	private void geRandomNickname() {
		    String textJsonParam = apItxtParams.getTextParam1004();

			http_Post.doPost(textJsonParam, new HttpPostListener() {

				@Override
				public void OnHttpExecResult(int type, String result,
						Object jsonData) {
					if(type == 0){
						//昵称的显示
						registerAPI.getRandomNicknameResult(jsonData);
						nickname=registerAPI.nickname;
						tv_getnick_name.setText(nickname);
					}else{
						showShortToast("发送失败");
					}
				}
				
				@Override
				public void OnHttpError(int type, String message, Object jsonData) {
					showShortToast("发送失败");
				}
			});
		
	}
	
	/**
	 * 修改昵称
	 */
	private void getMessage() {
		// The nickname field keeps the text that was sent, so the success callback saves exactly
		// that value even if the field is edited while the request is running.
		nickname = tv_getnick_name.getText().toString();//昵称
		String textJsonParam = apItxtParams.getTextParam1029(nickname);
		http_Post.doPost(textJsonParam, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int type, String result, Object jsonData) {
				switch (type) {
				// The local profile changes only after the server accepts the name, so a failed
				// request keeps the old nickname in userBaseInfos.
				case 0:
					BaseApp.userBaseInfos.setVaule("nickname", nickname);
					finish();
					break;
				default:
					showShortToast(result);
					break;
				}
			}

			@Override
			public void OnHttpError(int type, String message, Object jsonData) {
				// The activity stays open on error so the user can press confirm again with the
				// same text.
				showShortToast(message);
			}
		});
	}

	/** 内存回收 */
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown, so the screen's views are released
		// from the window first.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
