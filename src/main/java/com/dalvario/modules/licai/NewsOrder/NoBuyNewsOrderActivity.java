/*
 * Shows the finance-gold page for a user who has not bought, with a button that starts the comment
 * flow for earning finance gold and a link to the activity rules page. The comment route sets the
 * shared LicaiConstants.newbieMode to 1 and passes the product ids held in FinanceProduct to
 * CommentsActivity. The back control closes the page.
 */
package com.dalvario.modules.licai.NewsOrder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.Common.config.FinanceProduct;
import com.dalvario.modules.licai.Common.config.LcConstants;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.lcComments.CommentsActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 未买单，不显示理财金界面
 *
 */
public class NoBuyNewsOrderActivity extends CustomBaseActivity implements
        View.OnClickListener {

    private FrameLayout backLayout;
    private TextView titleText;

    private Button getMoneyButton;// 去评论获取理财金
    private TextView huodongHintText;// 活动说明

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_licai_money;
    }

    @Override
    protected void loadData() {
        backLayout = (FrameLayout) findView(R.id.fl_left_back);
        titleText = (TextView) findView(R.id.tv_center_txt);
        getMoneyButton = (Button) findView(R.id.btn_money_getlicaimoney);
        huodongHintText = (TextView) findView(R.id.tv_money_huodonghint);
    }

    @Override
    protected void initViews() {
        // Records an analytics event each time the views are set up.
        MobclickAgent.onEvent(this, "wd_lcjwlq");
        titleText.setText("我的理财金");

        getMoneyButton.setOnClickListener(this);
        huodongHintText.setOnClickListener(this);
        backLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_money_getlicaimoney:// 去评论获取理财金

                intent = new Intent();
                // Changes shared state in LicaiConstants before the comment screen starts. It is
                // not reset here, so it stays 1 after this page closes.
                LicaiConstants.newbieMode = 1;
                intent.putExtra("isFinance", 1);
                intent.putExtra("Id", FinanceProduct.id);
                intent.putExtra("prdId", FinanceProduct.prdId);
                // Marks this page as the caller through the fromwhere extra.
                intent.putExtra("fromwhere", "NoBuyActivity");
                intent.setClass(this, CommentsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_money_huodonghint:// 活动规则说明
                // Uses the same extras and target as the rules link in MyBBinActivity, so both
                // pages open the same activity introduction URL.
                intent = new Intent();
                intent.putExtra("topTitle", "活动说明");
                intent.putExtra("fromWhere", "XieYi");
                intent.setClass(context, TextWebActivity.class);
                intent.putExtra("loadurl", LcConstants.activityIntroUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                break;
            // Falls through into default, which only breaks.
            case R.id.fl_left_back:// 返回键
                finish();
            default:
                break;
        }
    }
}
