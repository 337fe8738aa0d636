/*
 * Collects the recipient's name, phone, address and postal code for redeeming the goods item whose
 * id arrives in the intent, validates them and posts them. The phone field is prefilled from the
 * SIM when the number read there is 11 characters long. On result code 0, the server message is
 * shown along with a full-screen success popup. Touching the popup dismisses it and finishes the
 * activity. The success bitmap read for the popup is recycled in onDestroy.
 */
package com.dalvario.dgq.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.SIMCardInfo;

public class MineInfoActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_dgq_mine_info_top;
	private ImageView iv_mine_info_back;
	private EditText et_mine_info_account;
	private EditText et_mine_info_phone;
	private EditText et_mine_info_location;
	private EditText et_mine_info_zipcode;
	private Button btn_mine_info_query;
	private SIMCardInfo simCardInfo;
	private Context context;
	/**
	 * Phone number read from the SIM; it stays an empty string until initEvents runs.
	 */
	private String getPhoneNum ="";
	private int position;
	private int goods_id;
	private PopupWindow popwindow;
	/**
	 * Success-tip bitmap owned by this activity and recycled in onDestroy.
	 */
	private Bitmap bm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_info);
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		rl_dgq_mine_info_top = (RelativeLayout)findViewById(R.id.rl_dgq_mine_info_top);
		iv_mine_info_back = (ImageView)findViewById(R.id.iv_mine_info_back);
		et_mine_info_account = (EditText)findViewById(R.id.et_mine_info_account);
		et_mine_info_phone = (EditText)findViewById(R.id.et_mine_info_phone);
		et_mine_info_location = (EditText)findViewById(R.id.et_mine_info_location);
		et_mine_info_zipcode = (EditText)findViewById(R.id.et_mine_info_zipcode);
		btn_mine_info_query = (Button)findViewById(R.id.btn_mine_info_query);
	}

	@Override
	protected void initEvents() {
		context = MineInfoActivity.this;
		simCardInfo = new SIMCardInfo(context);
		getPhoneNum = simCardInfo.getNativePhoneNumber();
		// Only an 11-character number is placed in the field; the SIM result is used directly, so
		// a null return would throw here.
		if (getPhoneNum.toString().length() == 11) {
			et_mine_info_phone.setText(getPhoneNum);
		}
		et_mine_info_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (getPhoneNum.equals(s.toString())) {
					int length = s.length();// 获取输入的长度
					if (length == 11) {

					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();// 获取输入的长度
				if (length == 11) {

				}
			}
		});
		Intent intent =getIntent();
		// position defaults to 1 and goods_id to 0 when the extras are missing.
		position = intent.getIntExtra("position", 1);
		goods_id = intent.getIntExtra("goods_id", 0);

		iv_mine_info_back.setOnClickListener(this);
		btn_mine_info_query.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_info_back://返回key
			finish();
			break;
		case R.id.btn_mine_info_query://提交key
			//获取各输入框数据
			String account = et_mine_info_account.getText().toString().trim();
			String phone = et_mine_info_phone.getText().toString().trim();
			String location = et_mine_info_location.getText().toString().trim();
			String zipcode = et_mine_info_zipcode.getText().toString().trim();
			// Checks run in order and stop at the first failure with a single toast: name, phone
			// present, phone length 11, leading digit 1, address, postal code present, then a
			// six-digit postal code.
			if (account.equals("")) {
				showShortToast("姓名不能为空!");
				break;
			}
			if (phone.equals("")) {
				showShortToast("手机号不能为空!");
				break;
			}
			if (phone.length() != 11) {
				showShortToast("手机号输入错误!");
				break;
			}
			if (!phone.startsWith("1")) {
				showShortToast("手机号输入错误!");
				break;
			}
			if (location.equals("")) {
				showShortToast("地址不能为空!");
				break;
			}
			if (zipcode.equals("")) {
				showShortToast("邮编不能为空!");
				break;
			}
			// Example: 100080 matches, while 10008 and 10008A fail.
			String regex = "^\\d{6}$";//验证邮编规则
			if (! zipcode.matches(regex)) {
				showShortToast("邮编格式不正确");
				break;
			}
			//请求网络并处理数据
			String Txtdata = apItxtParams.getTextParam1050(goods_id,account,phone,location,zipcode);
			http_Post.doPost(Txtdata, new HttpPostListener(){
				@Override
				public void OnHttpExecResult(int code, String error, Object json) {
					// Code -1 only shows the server message; 0 shows it and opens the success
					// popup; other codes do nothing.
					switch(code){
					case  -1:
						showShortToast(error);
						break;
					case 0:
						showShortToast(error);
						initPOPAddGuid(rl_dgq_mine_info_top);
						break;
					}

				}
				@Override
				public void OnHttpError(int code, String error, Object json) {

				}
			});
			
			break;

		default:
			break;
		}

	}
	
	/**
	 * Inflates the popup, fills it with the success-tip bitmap and shows it focusable and
	 * full-screen, anchored below the given layout.
	 */
	public void initPOPAddGuid(RelativeLayout ll) {
		View popView = getLayoutInflater().inflate(R.layout.dgq_mine_coin_cent_pop, null, false);
		ImageView iv_coin_cent_pop = (ImageView) popView.findViewById(R.id.iv_coin_cent_pop);
		// Overwrites bm; only the bitmap held at destroy time is recycled.
		bm = ImageUtil.readBitmap(context, R.drawable.dgq_success_tip);
		iv_coin_cent_pop.setImageBitmap(bm);
		popwindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popwindow.setAnimationStyle(R.style.dgq_AnimationFade); 
		popwindow.showAsDropDown(ll, 0, 0);
		popView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup view dismisses it and closes the activity; returning
				// false leaves the event unconsumed.
				if (popwindow != null && popwindow.isShowing()) {
					popwindow.dismiss();
					popwindow = null;
				}
				finish();
				return false;
			}
			
		});
	}
	@Override
	protected void onDestroy() {
		// Recycles only an existing bitmap that is not already recycled; any exception from
		// recycle is swallowed.
		if (null != bm) {
			if (!bm.isRecycled()) {
				try {
					bm.recycle();
					bm = null;
				} catch (Exception e) {
				}
			}
		}
		super.onDestroy();
	}
}
