/*
 * Hosts a two-page ViewPager with a tab header, used either as the investment list or as the
 * transaction-record list. The intent's "index" extra picks the labels, and in investment mode
 * "isSuccessBuyer" chooses between the pager and an empty-state layout with a buy link. Both modes
 * load the same two fragments. Tab clicks set the pager's current item. onPageSelected then
 * recolours the tab titles and toggles their indicator bars, so the header follows both taps and
 * swipes through that one method.
 */
package com.dalvario.modules.licai.Transaction;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.modules.licai.Main.adapter.TransactionPagerAdapter;
import com.dalvario.modules.licai.Transaction.fragment.TransactionListFragment;
import com.dalvario.modules.licai.Transaction.fragment.TransactionRecordFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TransactionListActivity extends CustomBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
	private TextView centerTitleText,buyingTitleText,goingOutTitleText,rightBuyText;
	private FrameLayout backLayout;
	private ViewPager viewPager;
	private LinearLayout topLayout,goingOutTitleLayout,buyingTitleLayout,noBuyItemLayout;
	private View buyingIndicator,goingOutIndicator;
	/**
	 * Position in this list is the pager position: 0 is TransactionListFragment under the first
	 * tab, and 1 is TransactionRecordFragment under the second.
	 */
	private List<Fragment> fragments=new ArrayList<Fragment>();
	@Override
	protected int getLayoutId() {
		return R.layout.activity_transaction_layout;
	}

	@Override
	protected void initViews() {
		centerTitleText=(TextView)findViewById(R.id.tv_center_txt);
		backLayout=(FrameLayout)findViewById(R.id.fl_left_back);
		viewPager=(ViewPager)findViewById(R.id.transaction_viewpager);
		buyingTitleText=(TextView)findViewById(R.id.tv_buying_title);
		buyingIndicator=findViewById(R.id.v_buying_title);
		goingOutTitleText=(TextView)findViewById(R.id.tv_goingout_title);
		goingOutIndicator=findViewById(R.id.v_goingout_title);
		goingOutTitleLayout=findView(R.id.ll_goingout_title);
		buyingTitleLayout=findView(R.id.ll_buying_title);
		topLayout=findView(R.id.ll_trans_top);
		noBuyItemLayout=findView(R.id.ll_trans_nobuy_item);
		rightBuyText=findView(R.id.tv_trans_rightbuy);
	}

	@Override
	protected void initData() {
		//获取ViewPager展示的Index
		Intent intent=getIntent();
		// Here index only chooses the mode. 1 gives the investment labels, and any other value,
		// including the default 0, gives the record labels.
		int index=intent.getIntExtra("index", 0);
		// Read in both modes but checked only when index is 1. Value 1 shows the tabs and pager;
		// any other value shows only the empty-state layout.
		int isSuccessBuyer=intent.getIntExtra("isSuccessBuyer", 0);
		if(index==1){
			  centerTitleText.setText("我的投资");
			  buyingTitleText.setText("持有中");
			  goingOutTitleText.setText("已结束");
			  if(isSuccessBuyer==1){
				  topLayout.setVisibility(View.VISIBLE);
				  viewPager.setVisibility(View.VISIBLE);
				  noBuyItemLayout.setVisibility(View.GONE);
			  }else{
				  noBuyItemLayout.setVisibility(View.VISIBLE);
				  topLayout.setVisibility(View.GONE);
				  viewPager.setVisibility(View.GONE);
			  }
		  }else{
			   // The analytics event is logged only in record mode.
			   MobclickAgent.onEvent(context, "wd_lsjy");//我的交易记录
		       topLayout.setVisibility(View.VISIBLE);
			   viewPager.setVisibility(View.VISIBLE);
			   noBuyItemLayout.setVisibility(View.GONE);
			   centerTitleText.setText("交易记录");
			   buyingTitleText.setText("买入");
			   goingOutTitleText.setText("取出");
		  }
		  // The fragments are added in both modes, even when the pager is hidden by the empty
		  // state.
		  fragments.add(TransactionListFragment.newInstance());
          fragments.add(TransactionRecordFragment.newInstance());
		  TransactionPagerAdapter adapter=new TransactionPagerAdapter(getSupportFragmentManager(), fragments); 
		  viewPager.setAdapter(adapter);
		  viewPager.addOnPageChangeListener(this);
		  buyingTitleLayout.setOnClickListener(this);
		  goingOutTitleLayout.setOnClickListener(this);
		  backLayout.setOnClickListener(this);
		  rightBuyText.setOnClickListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Position 0 highlights the first tab; any other position highlights the second. With two
		// pages that means position 1.
		if(position==0){
			buyingTitleText.setTextColor(getResources().getColor(R.color.lc_blue));
			buyingIndicator.setVisibility(View.VISIBLE);
			goingOutTitleText.setTextColor(getResources().getColor(R.color.lc_nopre));
			goingOutIndicator.setVisibility(View.INVISIBLE);
		}else{
			buyingTitleText.setTextColor(getResources().getColor(R.color.lc_nopre));
			buyingIndicator.setVisibility(View.INVISIBLE);
			goingOutTitleText.setTextColor(getResources().getColor(R.color.lc_blue));
			goingOutIndicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		   case R.id.fl_left_back:
			  finish();
			  break;
		  // Tab taps only move the pager, and the resulting page change runs onPageSelected to
		  // update the header.
		  case R.id.ll_buying_title:
			 viewPager.setCurrentItem(0);
			 break;
		  case R.id.ll_goingout_title:
			 viewPager.setCurrentItem(1); 
			 break;
		  // Hands off to MainFragmentActivity and then finishes, so this list does not stay behind
		  // it on the back stack.
		  case R.id.tv_trans_rightbuy:
			  //跳转到主页去购买
			  openPage(MainFragmentActivity.class);
			  finish();
			  break;
		 }
	}
}
