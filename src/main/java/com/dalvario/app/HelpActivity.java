/*
 * Shows the help menu. The about row opens AboutActivity, and the seven article rows plus the
 * question row each open WebviewActivity with a fixed URL. The QQ group row asks HelpNavigator to
 * join a group, but only when a network connection is available. loadData binds the views and sets
 * the title, then initViews creates the navigator, starts the group-icon animator and registers
 * this activity as the click listener for every row and back control.
 */
package com.dalvario.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.anim.QqGroupAnimator;
import com.dalvario.app.base.AppConstants;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.app.helper.HelpNavigator;
import com.dalvario.app.user_info.AboutActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;

public class HelpActivity extends BaseActivity implements View.OnClickListener{
	
	private View backView;
	private ImageView backImage;
	private TextView titleText;
	
	RelativeLayout questionLayout,aboutLayout;
	RelativeLayout aboutLayout1,aboutLayout2,aboutLayout3,aboutLayout4,aboutLayout5
	,aboutLayout6,aboutLayout7;
	LinearLayout qqGroupLayout;

	ImageView qqGroupImage;

	/**
	 * Started once in initViews; animDelay is passed to it as its delay argument.
	 */
	private QqGroupAnimator qqGroupAnimator;

	private HelpNavigator presenter;

	/**
	 * Refreshed on every tap of the group row rather than cached from startup.
	 */
	private boolean hasNetwork = false;
	int animDelay = 500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_help_layout);
		// Views must be bound before initViews attaches listeners and hands qqGroupImage to the
		// animator.
		loadData();
		initViews();
	}
	@Override
	protected final void loadData() {
		backView = findViewById(R.id.v_back);
	    backImage = (ImageView)findViewById(R.id.btn_top_back);
	    titleText = (TextView)findViewById(R.id.tv_top_title);
	    titleText.setText("使用帮助");
		
		questionLayout = (RelativeLayout)findViewById(R.id.rl_help_question);
		aboutLayout = (RelativeLayout)findViewById(R.id.rl_help_about);
		aboutLayout1 = (RelativeLayout)findViewById(R.id.rl_help_about1);
		aboutLayout2 = (RelativeLayout)findViewById(R.id.rl_help_about2);
		aboutLayout3 = (RelativeLayout)findViewById(R.id.rl_help_about3);
		aboutLayout4 = (RelativeLayout)findViewById(R.id.rl_help_about4);
		aboutLayout5 = (RelativeLayout)findViewById(R.id.rl_help_about5);
		aboutLayout6 = (RelativeLayout)findViewById(R.id.rl_help_about6);
		aboutLayout7 = (RelativeLayout)findViewById(R.id.rl_help_about7);
		qqGroupLayout = (LinearLayout)findViewById(R.id.ll_help_qq_group);
		qqGroupImage = (ImageView)findViewById(R.id.iv_help_qq_group);
	}
	@Override
	protected final void initViews() {
		// Uses the context field from BaseActivity together with this activity.
		presenter = new HelpNavigator(this.context, this);
		qqGroupAnimator = new QqGroupAnimator(animDelay, qqGroupImage, context);
		qqGroupAnimator.start();
		backView.setOnClickListener(this);
		backImage.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		aboutLayout1.setOnClickListener(this);
		aboutLayout2.setOnClickListener(this);
		aboutLayout3.setOnClickListener(this);
		aboutLayout4.setOnClickListener(this);
		aboutLayout5.setOnClickListener(this);
		aboutLayout6.setOnClickListener(this);
		aboutLayout7.setOnClickListener(this);
		qqGroupLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// A fresh Intent is built for each click; only the web-page branches fill it and start it.
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_help_about:
			openPage(AboutActivity.class);
			break;
		case R.id.rl_help_about1:
			// Each article row opens WebviewActivity with a title, a URL, is_first set to false
			// and from_promote set to true. The rows differ only in title and URL.
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "什么是安心记加班？你需要吗？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=33");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about2:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "第一次用，有哪些基本设置？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=35");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about3:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何添加白/中/晚班补贴？按天计算补贴！");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=26");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about4:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何设置事假/病假/调休，扣款？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=27");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about5:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "按天（小时）计算工资，如何设置？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=25");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about6:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何估算当月工资，记月工资怎么用？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=36");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_about7:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			intent.putExtra("webView_title", "为什么我的话费还不到？");
			intent.putExtra("loadurl", "http://api.worktracker.example/index.php?m=article&c=index&a=index&id=34");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.rl_help_question:
			intent.setClass(HelpActivity.this, WebviewActivity.class);
			// Unlike the article rows, this branch passes no "webView_title" extra.
			intent.putExtra("loadurl","http://www.worktracker.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
		case R.id.ll_help_qq_group:
			// Without a connection the join is not attempted, and a network-check toast is shown
			// instead.
			hasNetwork = BaseContext.isNetworkConnected(context);
			if (hasNetwork)
				presenter.joinQqGroup(AppConstants.QQ_GROUP_KEY);
			else
				showShortToast(getResources().getString(R.string.toast_check_network));
			break;
		case R.id.v_back:
		case R.id.btn_top_back:
			// Both back controls only close the screen; nothing is saved here.
			finish();
			break;
		default:
			break;
		}
	}
	

}
