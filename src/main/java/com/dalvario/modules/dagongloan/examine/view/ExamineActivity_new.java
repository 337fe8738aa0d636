/*
 * Hosts three bottom tabs (examine, loan-mine and found) that swap fragments inside the single
 * container R.id.examineactivity_fragment. onClick is the only switch point. It looks the
 * fragments up by tag and hides whichever exist, then shows the chosen one or adds it under its
 * tag the first time. It also recolors the tab icons and texts and commits while allowing state
 * loss. initData builds the ExamineFragment from the "status" extra and opens the left tab.
 * onResume may jump to a tab named by FashionStatue's Repay_bottom_index, then clears that index.
 * It also shows a red dot until the stored "versionNameLoan" matches the current version name.
 * onActivityResult forwards results to CreditApp.
 */
package com.dalvario.modules.dagongloan.examine.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.Means.fragment.FoundFragment;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.loanmine.LoanMineFragment;
import com.umeng.analytics.MobclickAgent;

public class ExamineActivity_new extends CustomBaseActivity implements View.OnClickListener {
	private LinearLayout bottomLeftLayout,bottomRightLayout;
    private ImageView bottomLeftIcon,bottomRightIcon;
    private TextView bottomLeftTv,bottomRightTv,titleTv;
    /**
     * Created in initData but only added on the first left-tab click; after that it is found again
     * through the tag "examineFragment".
     */
    private ExamineFragment examineFragment;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private Fragment examineTab, loanMineTab,foundTab;
    private ImageView redDot;
    
    LinearLayout bottomCenterLayout;
    ImageView bottomCenterIcon;
    TextView bottomCenterTv;
    private int status = 0;
    private int bigStatus ;

    @Override
    protected final int getLayoutId() {
        return R.layout.dagongloan_examine_activity_examine_new;
    }
    
    @Override
    protected final void initViews() {
        bottomLeftLayout = findView(R.id.dagongloan_ll_bottom_left);
        bottomRightLayout = findView(R.id.dagongloan_ll_bottom_right);
        bottomLeftIcon = findView(R.id.dagongloan_iv_bottom_left);
        bottomLeftTv = findView(R.id.dagongloan_tv_bottom_left);
        bottomRightIcon = findView(R.id.dagongloan_iv_bottom_right);
        bottomRightTv = findView(R.id.dagongloan_tv_bottom_right);
        titleTv = (TextView) findViewById(R.id.dagongloan_tv_title);
        redDot = (ImageView) findViewById(R.id.loan_raiders_iv_dot);
        bottomCenterLayout = findView(R.id.dagongloan_ll_bottom_center);
        bottomCenterIcon = findView(R.id.dagongloan_iv_bottom_center);
        bottomCenterTv = findView(R.id.dagongloan_tv_bottom_center);
    }
    
    @Override
    protected final void initData() {
    	titleTv.setText("");
    	status = getIntent().getIntExtra("status", 0);
    	bigStatus = getIntent().getIntExtra("bigStatue", 0);
        // The "status" extra, default 0, is passed to the fragment when it is created.
        examineFragment = ExamineFragment.newInstance(status);
        
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        bottomCenterLayout.setOnClickListener(this);
        // performClick runs onClick synchronously, so the left tab's fragment is added during
        // initData.
        bottomLeftLayout.performClick(); 
        
        setOnClickListeners(this, bottomLeftLayout, bottomRightLayout);
    }
    
    @Override
    public void onClick(View v) {
        // A new transaction is started on every click, because a transaction can be committed only
        // once.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // These tags must match the ones used in the add calls below; otherwise each click would
        // add another copy of the fragment.
        examineTab = fragmentManager.findFragmentByTag("examineFragment");
        loanMineTab = fragmentManager.findFragmentByTag("loanMineFragment");
        foundTab = fragmentManager.findFragmentByTag("FoundFragment");
        // Hiding every existing tab first leaves only the one shown or added below visible.
        if (examineTab != null) transaction.hide(examineTab);
        if (loanMineTab != null) transaction.hide(loanMineTab);
        if (foundTab != null) transaction.hide(foundTab);
        switch (v.getId()) {
            case R.id.dagongloan_ll_bottom_right:
            	bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
            	bottomRightIcon.setImageResource(R.drawable.dgd_rb_right_select);
            	bottomLeftTv.setTextColor(Color.parseColor(""));
            	bottomRightTv.setTextColor(Color.parseColor(""));
            	bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
            	bottomCenterTv.setTextColor(getResources().getColor(R.color.dgq_color_858585));
            	MobclickAgent.onEvent(ExamineActivity_new.this, "dgd-wodeyeman");
            	if(loanMineTab != null){
            		transaction.show(loanMineTab);
            	}else{
            		transaction.add(R.id.examineactivity_fragment, new LoanMineFragment(),"loanMineFragment");
            	}
                break;
                
            case R.id.dagongloan_ll_bottom_left:
            	MobclickAgent.onEvent(ExamineActivity_new.this, "dgd-shouye");
            	bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left_select);
            	bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
            	bottomLeftTv.setTextColor(Color.parseColor(""));
            	bottomRightTv.setTextColor(Color.parseColor(""));
            	bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
            	bottomCenterTv.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                if(examineTab != null){
                    transaction.show(examineTab);
                }else{
                    transaction.add(R.id.examineactivity_fragment, examineFragment, "examineFragment");
                }
                break;
            case R.id.dagongloan_ll_bottom_center:
            	bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
            	bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
            	bottomCenterIcon.setImageResource(R.drawable.dgd_dound_press);
            	bottomLeftTv.setTextColor(getResources().getColor(R.color.dgq_color_858585));
            	bottomRightTv.setTextColor(getResources().getColor(R.color.dgq_color_858585));
            	bottomCenterTv.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
            	if(foundTab != null){
                    transaction.show(foundTab);
                }else{
                    transaction.add(R.id.examineactivity_fragment, new FoundFragment(), "FoundFragment");
                }
                break;
            
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch run even after state has been saved, for example
        // when onResume triggers performClick. The change may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The default "0" means the red dot shows until a version name has been stored that equals
    	// the current one.
    	String versionName = dataManager.getString("versionNameLoan", "0");
    	if (BaseContext.getVersionName().equals(versionName)) {
			redDot.setVisibility(View.GONE);
		} else {
			redDot.setVisibility(View.VISIBLE);
		}
    	
    	// An index of 1 opens the left tab, 2 the center tab and 3 the right tab; any other value
    	// keeps the current tab.
    	int select_Index = FashionStatue.Builder().Repay_bottom_index;
    	
    	if (select_Index == 1) {
    		bottomLeftLayout.performClick();
		} else if (select_Index == 2) {
			bottomCenterLayout.performClick();
		} else if (select_Index == 3) {
			bottomRightLayout.performClick();
		}
    	// Resetting the index to 0 makes the requested tab switch happen only once.
    	FashionStatue.Builder().Repay_bottom_index = 0;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results are forwarded to CreditApp after the base class has handled them.
    	CreditApp.onActivityResult(requestCode, resultCode, data);
    }
}
