/*
 * Hosts the loan section's bottom tab bar, with home, center and mine tabs, and swaps fragments in
 * one container as tabs are tapped. initData reads an optional refusal record and popup parameters
 * from the intent, then simulates a tap on the home tab so a fragment shows from the start.
 * onClick hides every known fragment, restyles the three tabs, and adds or shows the chosen one.
 * onResume decides whether the raiders dot is visible from the stored version and ticket count,
 * and applies tab jumps requested through the shared FashionStatue flags.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.modules.dagongloan.Means.fragment.FoundFragment;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.loanmain.fragment.SelectMoneyFragment;
import com.dalvario.modules.dagongloan.loanmine.LoanMineFragment;
import com.dalvario.modules.dagongloan.model.PopupParams;
import com.dalvario.modules.dagongloan.model.Tickets;
import com.dalvario.modules.dagongloan.weight.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoanActivity extends CustomBaseActivity implements View.OnClickListener
{
  private LinearLayout bottomLeftLayout;//主页
  private LinearLayout bottomRightLayout;//我的
  private ImageView bottomLeftIcon;
  private TextView bottomLeftText;
  private ImageView bottomRightIcon;
  private TextView bottomRightText;
  private ImageView raidersDot;
  private LinearLayout bottomCenterLayout;
  private ImageView bottomCenterIcon;
  private TextView bottomCenterText;
  /**
   * When this is non-null, the home tab shows a SelectMoneyFragment built from it instead of
   * HomeFragment.
   */
  private DgdRefuse refuse;

	@Override
	protected final int getLayoutId()
	{
		return R.layout.dagongloan_loanmain_selectmoney_main;
	}


	@Override
	protected final void initViews()
	{
    bottomLeftLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_left);
    bottomRightLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_right);
    bottomLeftIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_left);
    bottomLeftText = (TextView) findView(R.id.dagongloan_tv_bottom_left);
    bottomRightIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_right);
    bottomRightText = (TextView) findView(R.id.dagongloan_tv_bottom_right);
    raidersDot = (ImageView)findView(R.id.loan_raiders_iv_dot);
    bottomCenterLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_center);
    bottomCenterIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_center);
    bottomCenterText = (TextView) findView(R.id.dagongloan_tv_bottom_center);
	}

	@Override
	protected final void initData()
	{

    BaseApp.ActivityTracker.getInstance().add(this);//存入List中
		refuse = (DgdRefuse) getIntent().getSerializableExtra("dgdRefuse");
		bottomLeftLayout.setOnClickListener(this);
		bottomRightLayout.setOnClickListener(this);
    bottomCenterLayout.setOnClickListener(this);
    // This must follow the refuse assignment and the listener setup: the simulated tap runs
    // onClick, which reads refuse to pick the home fragment, and it only fires once the listener
    // is set.
    bottomLeftLayout.performClick();// 默认为主页
    setOnClickListeners(this, bottomLeftLayout, bottomRightLayout);
    PopupParams param = (PopupParams) getIntent().getSerializableExtra("popupparams");
      if(param != null){
            // The popup appears only when the intent carried popupparams, and its value is handed
            // to the dialog.
            new PopupDialog(this, param.value).show();
          }
}

  //底部导航条的点击事件
    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SelectMoneyFragment selectMoneyFragment = null;
        LoanMineFragment loanMineFragment = null;
        HomeFragment homeFragment = null;
        FoundFragment foundFragment = null;
        try {
            // Each fragment is tagged with its class simple name when added below, so these
            // lookups find an existing instance and no duplicate is created.
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getSimpleName());
            loanMineFragment = (LoanMineFragment) fragmentManager.findFragmentByTag(LoanMineFragment.class.getSimpleName());
            selectMoneyFragment = (SelectMoneyFragment) fragmentManager.findFragmentByTag(SelectMoneyFragment.class.getSimpleName());
            foundFragment = (FoundFragment) fragmentManager.findFragmentByTag(FoundFragment.class.getSimpleName());
            // Every existing fragment is hidden first, so after the switch only the chosen tab's
            // fragment stays visible.
            if (homeFragment != null) {
            transaction.hide(homeFragment);
          }
            if (loanMineFragment != null) {
            transaction.hide(loanMineFragment);
          }
            if (selectMoneyFragment != null) {
            transaction.hide(selectMoneyFragment);
          }
            if (foundFragment != null) {
            transaction.hide(foundFragment);
          }
        } catch (Exception e) {
        }
        switch (v.getId()) {
            case R.id.dagongloan_ll_bottom_left:
                MobclickAgent.onEvent(this, "dgd-shouye");
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left_select);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
                bottomLeftText.setTextColor(Color.parseColor("#399cff"));
                bottomRightText.setTextColor(Color.parseColor("#858585"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                // The home tab's fragment depends on refuse, which is fixed in initData; whichever
                // type this tab adds first is the one shown here afterwards.
                if(refuse!=null){
                    if (selectMoneyFragment == null) {
                        transaction.add(R.id.selectmoney_main_fl, SelectMoneyFragment.newInstance(refuse), SelectMoneyFragment.class.getSimpleName());
                    } else {
                        transaction.show(selectMoneyFragment);
                    }
                }else {
                    if (homeFragment == null) {
                        transaction.add(R.id.selectmoney_main_fl, new HomeFragment(), HomeFragment.class.getSimpleName());
                    } else {
                        transaction.show(homeFragment);
                    }
                }
                break;
            case R.id.dagongloan_ll_bottom_right:
                MobclickAgent.onEvent(this, "dgd-wodeyeman");
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right_select);
                bottomLeftText.setTextColor(Color.parseColor("#858585"));
                bottomRightText.setTextColor(Color.parseColor("#399cff"));
                bottomCenterIcon.setImageResource(R.drawable.dgd_found_normal);
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                if (loanMineFragment == null) {
                    transaction.add(R.id.selectmoney_main_fl, new LoanMineFragment(), LoanMineFragment.class.getSimpleName());
                } else {
                    transaction.show(loanMineFragment);
                }
                break;
            // Unlike the other two tabs, the center tab sends no analytics event.
            case R.id.dagongloan_ll_bottom_center:
                bottomLeftIcon.setImageResource(R.drawable.dgd_rb_left);
                bottomRightIcon.setImageResource(R.drawable.dgd_rb_right);
                bottomCenterIcon.setImageResource(R.drawable.dgd_dound_press);
                bottomLeftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomRightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
                bottomCenterText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
                if (foundFragment == null) {
                    transaction.add(R.id.selectmoney_main_fl, new FoundFragment(), FoundFragment.class.getSimpleName());
                } else {
                    transaction.show(foundFragment);
                }
                break;
            // Any other view id only hides the fragments, which leaves the container empty.
            default:
                break;
        }
        // Commits even if the activity state was already saved; instead of throwing, the change
        // may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // versionNameLoan and ticketsSize are read here but not written in this class; their
        // defaults are "0" and 0.
        String oldVersion = dataManager.getString("versionNameLoan","0");
        String nowVersion = BaseContext.getVersionName();
        List<Tickets> list = CityListBuilder.getTickets();
        int selectNum = dataManager.getInt("ticketsSize",0);
        // Net effect of the two checks below: with tickets present, the dot ends visible only when
        // the version changed and the usable sum is above zero. Example: if the stored version
        // equals the current one, the dot is hidden. If the version changed and one qualifying
        // ticket of 50 exists, the sum is 50 and the dot is visible. If the version changed and no
        // ticket qualifies, the sum is 0 and the dot is hidden.
        if (list != null&&list.size()>0){
            if (list.size()==selectNum&&nowVersion.equals(oldVersion)){
                raidersDot.setVisibility(View.GONE);
            }else {
                raidersDot.setVisibility(View.VISIBLE);
            }
            int userfulTicketSum = 0;//总共有优惠券的钱数
            if (list != null&&list.size()>0){
                for (int i = 0;i < list.size();i ++){
                    // A ticket counts when DateUtils.compareDate of its invalidate date against
                    // today is <= 0 and its status is 0; its ticketMoney then adds to the sum.
                    if (DateUtils.compareDate(list.get(i).invalidate, DateUtils.getCurrentDate()) <= 0 && list.get(i).status == 0 ){//条件判断为可用优惠券
                        userfulTicketSum += list.get(i).ticketMoney;
                    }
                }
            }
            if (userfulTicketSum == 0 || nowVersion.equals(oldVersion)){
                raidersDot.setVisibility(View.GONE);
            }
        }else {
            // With a null or empty list, the dot shows only when the version changed.
            if (nowVersion.equals(oldVersion)){
                raidersDot.setVisibility(View.GONE);
            }else {
                raidersDot.setVisibility(View.VISIBLE);
            }
        }
        //====================回到主界面========================
        if (FashionStatue.Builder().goBackMain){//是否跳入主界面
          this.bottomLeftLayout.performClick();// 默认为主页
          FashionStatue.Builder().goBackMain = false;
        }
        //点击底部跳转
        int _index = FashionStatue.Builder().Repay_bottom_index;
        if(_index==1) this.bottomLeftLayout.performClick();
        else if(_index==2) this.bottomCenterLayout.performClick();
        else if(_index==3) this.bottomRightLayout.performClick();
        FashionStatue.Builder().Repay_bottom_index = 0;
    }

}
