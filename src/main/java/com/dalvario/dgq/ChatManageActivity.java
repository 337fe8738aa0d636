/*
 * Toggles whether private chat is limited for the current user. The last known state is read from
 * shared preferences under "islimited" and picks the switch image. A tap sends the opposite state
 * (1 to limit, 0 to allow). Only a successful reply updates the image, the field and the stored
 * value; a failure leaves them unchanged and shows the server's message. sp, apItxtParams and
 * http_Post are inherited from BaseActivity.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.HttpPostListener;

/**
 *聊天管理
 */
public class ChatManageActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_back; // 返回按钮

	private TextView tv_back;
	private RelativeLayout rl_limit_private;
	private TextView check_limit_private;
	private boolean islimited;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_chat_manage);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText("聊天管理");
		rl_limit_private = (RelativeLayout) findViewById(R.id.rl_limit_private);
		check_limit_private = (TextView) findViewById(R.id.check_limit_private);
		// Defaults to false (not limited) when nothing has been saved yet.
		islimited = sp.getValue("islimited", false);
		if (islimited) {
			check_limit_private.setBackgroundResource(R.drawable.pic_open);
		} else {
			check_limit_private.setBackgroundResource(R.drawable.pic_close);
		}

	}

	@Override
	protected void initEvents() {
		rl_limit_private.setOnClickListener(this);
		check_limit_private.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rl_limit_private:
		// The row and the switch image share one handler, so tapping either one toggles the
		// setting.
		case R.id.check_limit_private:
			if (islimited) {
				setLimited(0);
			} else {
				setLimited(1);
			}
			break;
		case R.id.btn_back:// 返回
			finish();
			break;
		}
	}

	/**
	 * im_status is final so the callback can read it: 1 turns the limit on, 0 turns it off.
	 */
	private void setLimited(final int im_status) {
		String textParams = apItxtParams.getTextParam1092(im_status);
		http_Post.doPost(textParams, new HttpPostListener() {
		@Override
		public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
			if (status==0) {
				if (im_status == 0) {
					check_limit_private.setBackgroundResource(R.drawable.pic_close);
					islimited = false;
				} else {
					check_limit_private.setBackgroundResource(R.drawable.pic_open);
					islimited = true;
				}
				// The value is saved only after the server accepts it, so the stored state follows
				// the last successful change.
				sp.setValue("islimited", islimited);
			} else {
                showLongToast(resultMsg);
            }
		}
		@Override
		public void OnHttpError(int status, String resultMsg, Object resultData) {
			showLongToast(resultMsg);
		}
	});
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base class tears the activity down.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
