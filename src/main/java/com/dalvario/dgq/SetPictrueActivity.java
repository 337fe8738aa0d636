/*
 * Shows two pairs of mutually exclusive options, each pair backed by one boolean in the inherited
 * sp store. hd_push chooses between rows rl_hd_push and rl_pub_push, and pub_load chooses between
 * rl_hd_load and rl_pub_load. initViews reads the stored values, marks the chosen row of each pair
 * with the check drawable and paints the other row white. onClick moves the mark and stores the
 * new value. A third flag, check_main, only sets the drawable of tv_check_right.
 */
package com.dalvario.dgq;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;

/**
 * Description 设置图片上传
 * @ClassName SetPictrueActivity
 */
public class SetPictrueActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rl_hd_push;
	private RelativeLayout rl_pub_push;
	private RelativeLayout rl_hd_load;
	private RelativeLayout rl_pub_load;
	private TextView check_hd_push;
	private TextView check_pub_push;
	private TextView check_hd_load;
	private TextView check_pub_load;
	private ImageView iv_main_mine_setting;
	/**
	 * true selects the rl_hd_push row and false the rl_pub_push row; pub_load works the same way
	 * for rl_hd_load and rl_pub_load.
	 */
	boolean hd_push;
	boolean pub_load;
	private RelativeLayout rl_check_main;
	private TextView tv_check_right;
	boolean check_main;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_pictrue);
		this.initViews();
		this.initEvents();
	}

	@Override
	public void onClick(View v) {
		// The image iv_main_mine_setting acts as the back control. A tap on the row that is
		// already chosen does nothing, so sp is written only when the choice changes.
		switch(v.getId()){
			case R.id.iv_main_mine_setting:
				this.finish();
				break;
			case R.id.rl_hd_push:
				if(!hd_push){
					check_pub_push.setBackgroundColor(Color.WHITE);
					check_hd_push.setBackgroundResource(R.drawable.check);
					hd_push=true;
					sp.setValue("hd_push", hd_push);
				}
				break;
			case R.id.rl_pub_push:
				if(hd_push){
					check_hd_push.setBackgroundColor(Color.WHITE);
					check_pub_push.setBackgroundResource(R.drawable.check);
					hd_push=false;
					sp.setValue("hd_push", hd_push);
				}
				break;
			case R.id.rl_hd_load:
				if(!pub_load){
					check_hd_load.setBackgroundResource(R.drawable.check);
					check_pub_load.setBackgroundColor(Color.WHITE);
					pub_load=true;
					sp.setValue("pub_load", pub_load);
				}
				break;
			case R.id.rl_pub_load:
				if(pub_load){
					check_hd_load.setBackgroundColor(Color.WHITE);
					check_pub_load.setBackgroundResource(R.drawable.check);
					pub_load=false;
					sp.setValue("pub_load", pub_load);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void initViews() {
		rl_hd_push=(RelativeLayout) findViewById(R.id.rl_hd_push);
		rl_pub_push=(RelativeLayout) findViewById(R.id.rl_pub_push);
		rl_hd_load=(RelativeLayout) findViewById(R.id.rl_hd_load);
		rl_pub_load=(RelativeLayout) findViewById(R.id.rl_pub_load);
		check_hd_push=(TextView) findViewById(R.id.check_hd_push);
		check_pub_push=(TextView) findViewById(R.id.check_pub_push);
		check_hd_load=(TextView) findViewById(R.id.check_hd_load);
		check_pub_load=(TextView) findViewById(R.id.check_pub_load);
		rl_check_main=(RelativeLayout) findViewById(R.id.rl_check_main);
		tv_check_right=(TextView) findViewById(R.id.tv_check_right);
		// These two marks are provisional: the branches below repaint both views of each pair from
		// the stored values.
		check_pub_push.setBackgroundResource(R.drawable.check);
		check_hd_load.setBackgroundResource(R.drawable.check);
		iv_main_mine_setting=(ImageView) findViewById(R.id.iv_main_mine_setting);
		hd_push=sp.getValue("hd_push", false);
		pub_load=sp.getValue("pub_load", false);
		check_main=sp.getValue("check_main", false);
		if(pub_load){
			check_hd_load.setBackgroundResource(R.drawable.check);
			check_pub_load.setBackgroundColor(Color.WHITE);
		}else{
			check_hd_load.setBackgroundColor(Color.WHITE);
			check_pub_load.setBackgroundResource(R.drawable.check);
		}
		if(hd_push){
			check_hd_push.setBackgroundResource(R.drawable.check);
			check_pub_push.setBackgroundColor(Color.WHITE);
		}else{
			check_hd_push.setBackgroundColor(Color.WHITE);
			check_pub_push.setBackgroundResource(R.drawable.check);
		}
		// The check_main flag is shown inverted: true gives pic_close and false gives pic_open.
		if(check_main){
			tv_check_right.setBackgroundResource(R.drawable.pic_close);
		}else{
			tv_check_right.setBackgroundResource(R.drawable.pic_open);
		}
	}

	@Override
	protected void initEvents() {
		rl_hd_push.setOnClickListener(this);
		rl_pub_push.setOnClickListener(this);
		rl_hd_load.setOnClickListener(this);
		rl_pub_load.setOnClickListener(this);
		rl_check_main.setOnClickListener(this);
		iv_main_mine_setting.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// As in SetMessageActivity, the empty layout replaces this screen before super.onDestroy;
		// each choice was already written to sp when it was tapped.
		setContentView(R.layout.dgq_null_act);//销毁后清空xml界面
		super.onDestroy();
	}
}
