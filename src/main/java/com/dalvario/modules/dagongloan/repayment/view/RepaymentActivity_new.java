/*
 * Hosts three bottom tabs: repayment on the left, found in the centre and mine on the right. Each
 * tab swaps a fragment in the examineactivity_fragment container. Every switch first calls
 * prepareFragments, which starts a new transaction and hides any fragment already attached under
 * the three tags. The caller then shows the chosen fragment, or adds it if it is missing,
 * recolours the tab icons and text, and commits. onResume can choose a tab through FashionStatue's
 * Repay_bottom_index, selecting it with performClick, and then resets the index.
 */
package com.dalvario.modules.dagongloan.repayment.view;

import android.support.v4.app.Fragment;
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
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.modules.dagongloan.Means.fragment.FoundFragment;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.loanmine.LoanMineFragment;
import com.umeng.analytics.MobclickAgent;

public class RepaymentActivity_new extends CustomBaseActivity implements View.OnClickListener {
	private Fragment repaymentFragment;
	private Fragment mineFragment;
	private FragmentManager fragmentManager;
	/**
	 * Holds only the transaction from the latest prepareFragments call. A FragmentTransaction can
	 * be committed only once, so prepareFragments must run again before each new switch.
	 */
	private FragmentTransaction fragmentTransaction;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private LinearLayout centerLayout;//中间的布局
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView centerIcon;//中间的图片

	private TextView leftText;
	private TextView rightText;
	private TextView centerText;
	private Fragment foundFragment;
	/**
	 * Red dot that marks a newer app version. onResume toggles its visibility.
	 */
	private ImageView dotImage;

	@Override
	protected final int getLayoutId() {
		return R.layout.dagongloan_repayment_activity_new;
	}


	@Override
	protected final void initViews() {
		leftLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_left);
		rightLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_right);
		leftIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_left);
		leftText = (TextView) findView(R.id.dagongloan_tv_bottom_left);
		rightIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_right);
		rightText = (TextView) findView(R.id.dagongloan_tv_bottom_right);
		dotImage = (ImageView) findViewById(R.id.loan_raiders_iv_dot);
		centerLayout = (LinearLayout) findView(R.id.dagongloan_ll_bottom_center);
		centerIcon = (ImageView) findView(R.id.dagongloan_iv_bottom_center);
		centerText = (TextView) findView(R.id.dagongloan_tv_bottom_center);
	}

	@Override
	protected final void initData() {

		// Registers with the activity tracker. onDestroy removes the entry again.
		BaseApp.ActivityTracker.getInstance().add(this);
		prepareFragments();
		// The same op code and type the left-tab click logs, because the screen opens on that tab.
		opLogger.log("385",OpType.onPause);//统计
		leftIcon.setImageResource(R.drawable.dgd_rb_left_select);
		rightIcon.setImageResource(R.drawable.dgd_rb_right);
		leftText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
		rightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
		MobclickAgent.onEvent(this, "dgd-shouye");
		// Opens on the repayment tab, reusing a fragment already attached under its tag (for
		// example after recreation) instead of adding a second copy.
		if (repaymentFragment != null) {
			fragmentTransaction.show(repaymentFragment);
		} else {
			// 初始化还款的fragment
			fragmentTransaction.add(R.id.examineactivity_fragment,
					RepaymentDialog.newInstance(), "repaymenttwofragment");

		}
		fragmentTransaction.commit();// 这个方法完成事务的提交
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		centerLayout.setOnClickListener(this);

		setOnClickListeners(this,leftLayout,rightLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApp.ActivityTracker.getInstance().remove(this);
	}

	/*
	 * 准备碎片
	 */
	private void prepareFragments() {
		// The tags looked up here must match the tags used in the add calls. If they differ, each
		// click would add another copy of that fragment to the container.
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		repaymentFragment = fragmentManager
				.findFragmentByTag("repaymenttwofragment");
		mineFragment = fragmentManager.findFragmentByTag("loanMineFragment");
		foundFragment = fragmentManager.findFragmentByTag("FoundFragment");
		if (repaymentFragment != null) {
			fragmentTransaction.hide(repaymentFragment);// 隐藏之前的fragment
		}

		if (mineFragment != null) {
			fragmentTransaction.hide(mineFragment);
		}

		if (foundFragment !=null ){
			fragmentTransaction.hide(foundFragment);
		}
	}


	@Override
	public void onClick(View v) {
		// Hiding every tagged fragment first leaves only the one shown below visible after the
		// commit.
		prepareFragments();
		switch (v.getId()) {
			case R.id.dagongloan_ll_bottom_left://还款中的底部栏
				// The left tab logs "385" as onPause and the right tab logs it as onResume; the
				// centre tab logs nothing.
				opLogger.log("385",OpType.onPause);//统计
				leftIcon.setImageResource(R.drawable.dgd_rb_left_select);
				rightIcon.setImageResource(R.drawable.dgd_rb_right);
				centerIcon.setImageResource(R.drawable.dgd_found_normal);
				leftText.setTextColor(getResources().getColor(
						R.color.dgq_color_399cff));
				rightText.setTextColor(getResources().getColor(
						R.color.dgq_color_858585));
				centerText.setTextColor(getResources().getColor(
						R.color.dgq_color_858585));
				// Analytics event for the home (repayment) tab.
				MobclickAgent.onEvent(RepaymentActivity_new.this, "dgd-shouye");
				if (repaymentFragment != null) {
					fragmentTransaction.show(repaymentFragment);// 展示还款中的fragment

				} else {
					// 初始化还款中的fragment
					fragmentTransaction.add(R.id.examineactivity_fragment,
							RepaymentDialog.newInstance(),
							"repaymenttwofragment"); // 初始化还款中的fragment
				}
				break;
			case R.id.dagongloan_ll_bottom_right://我的的底部栏
				opLogger.log("385",OpType.onResume);//统计
				leftIcon.setImageResource(R.drawable.dgd_rb_left);
				rightIcon.setImageResource(R.drawable.dgd_rb_right_select);
				leftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
				rightText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				centerIcon.setImageResource(R.drawable.dgd_found_normal);
				centerText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
				// Analytics event for the mine tab.
				MobclickAgent.onEvent(this, "dgd-wodeyeman");
				if (mineFragment != null) {
					fragmentTransaction.show(mineFragment);// 展示我的的fragment

				} else {
					// 初始化我的fragment
					fragmentTransaction.add(R.id.examineactivity_fragment,
							new LoanMineFragment(), "loanMineFragment");

				}
				break;
			// The centre tab sends no op log and no analytics event.
			case R.id.dagongloan_ll_bottom_center://发现的底部栏
				leftIcon.setImageResource(R.drawable.dgd_rb_left);
				rightIcon.setImageResource(R.drawable.dgd_rb_right);
				centerIcon.setImageResource(R.drawable.dgd_dound_press);
				leftText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
				rightText.setTextColor(getResources().getColor(R.color.dgq_color_858585));
				centerText.setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				if (foundFragment != null){
					fragmentTransaction.show(foundFragment);
				} else {
					fragmentTransaction.add(R.id.examineactivity_fragment,new FoundFragment(),"FoundFragment");
				}
				break;
		}
		fragmentTransaction.commit();// 这个方法完成事务的提交

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The dot is hidden only when the stored versionNameLoan equals the current version name.
		// The default "0" keeps it visible until some other code stores the version.
		String versionNameLoan = dataManager.getString("versionNameLoan", "0");
		if (BaseContext.getVersionName().equals(versionNameLoan)) {
			dotImage.setVisibility(View.GONE);
		} else {
			dotImage.setVisibility(View.VISIBLE);
		}
		// 1 selects repayment, 2 found and 3 mine. Any other value keeps the current tab, and
		// performClick runs onClick as a real tap would.
		int flag = FashionStatue.Builder().Repay_bottom_index;
		if (flag == 1){
			leftLayout.performClick();//还款中
		} else if (flag == 2){
			centerLayout.performClick();//发现
		} else if (flag == 3){
			rightLayout.performClick();//我的
		}
		// Resetting the index means a requested tab is applied once. Without it, every later
		// resume would reselect that tab.
		FashionStatue.Builder().Repay_bottom_index = 0;
	}
}
