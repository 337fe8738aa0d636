/*
 * Lets the user edit a signature and hand it back to the calling screen. onCreate sets the layout,
 * then loadData finds the views and builds a SignController with this activity as its SignView,
 * and initViews fills the field from the "sign" extra, shows its length against 50 and attaches
 * the listeners. Confirm returns the trimmed text as "NEWSIGN" with RESULT_OK; back finishes with
 * no result set.
 */
package com.dalvario.dgq.information.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.information.presenter.SignController;

public class InformationSignActivity extends BaseActivity implements View.OnClickListener,SignView {
	
	String signText;
	EditText nickInput;
	TextView confirmButton;
	TextView countText;
	private ImageView backButton;
	Context context19;
	private SignController controller;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_sign_act_layout);
		// loadData must run before initViews, which uses the views found here; in the other order
		// initViews would throw NullPointerException.
		loadData();
		initViews();
	}
	
	@Override
	protected final void loadData() {
		context19 = this;
		controller = new SignController(context19,this);
		nickInput = (EditText) findViewById(R.id.tv_getnick_name);
		confirmButton = (TextView) findViewById(R.id.btn_getnick_name);
		backButton = (ImageView) findViewById(R.id.btn_back);
		countText = (TextView)findViewById(R.id.sign_count);
		nickInput.setFocusable(true);
	}

	@Override
	protected final void initViews() {
		String strinfrom = getIntent().getStringExtra("sign");
		if(!TextUtils.isEmpty(strinfrom)){
			nickInput.setText(strinfrom);
			// Shows the prefilled length against the limit of 50, e.g. a 12-character sign shows
			// (12/50).
			countText.setText("("+strinfrom.length()+"/50)");
			confirmButton.setTextColor(Color.parseColor(""));
		}else{
			nickInput.setText("");
			countText.setText("(0/50)");
			confirmButton.setTextColor(Color.parseColor(""));
		}
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);	
		// Later edits go to a SignTextWatcher that is given this activity.
		nickInput.addTextChangedListener(new SignTextWatcher(this));
		nickInput.setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_getnick_name:
				Intent intent = new Intent();
		        // Spaces at both ends are dropped, and an empty field returns an empty string, not
		        // null.
		        intent.putExtra("NEWSIGN", nickInput.getText().toString().trim());
		        setResult(RESULT_OK, intent);
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
