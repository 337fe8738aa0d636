/*
 * Shows a product introduction built from the intent extras productName, deadline and
 * annualizedYield, plus fixed risk and fund-source texts. One row opens the protocol text page and
 * another opens ZqInfoActivity. The button and the back frame both close the page.
 */
package com.dalvario.modules.licai.Main;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.ZqInfoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 产品介绍描述
 *
 */
public class ProductCommActivity extends CustomBaseActivity implements View.OnClickListener {
    private LinearLayout detailLayout, fundInfoLayout;
    private FrameLayout backLayout;
    private TextView fundSourceText;
    private Button knowButton;
    private TextView titleText, riskHintText, productNameText, profitText, durationText, controlText;
    /**
     * initViews prepends the product name to this buffer. A new buffer is made for each instance,
     * so one initViews call inserts it once.
     */
    private StringBuffer descriptionBuffer = new StringBuffer("是示例应用从示例金融控股集团有限责任公司引入的一款优选固定收益产品，融资主要用于优质借款人补充流动性资金。借款人主要为公司白领、企业事业单位工作人、小微企业主等高成长人群，每个借款人经过双层严格筛选，小额分散。所有标的均适用于示例金融资金安全保障计划，满足用户更便捷的投资需求。历史统计的往期收益目标均能100%达成。");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_productcomm;
    }

    @Override
    protected void bindViews() {
        fundSourceText = findView(R.id.tv_zijin_twoTxt);
        riskHintText = findView(R.id.tv_product_touzibaozhang_three);
        titleText = findView(R.id.tv_center_txt);
        backLayout = findView(R.id.fl_left_back);
        detailLayout = findView(R.id.ll_product_comm_xianqin);
        fundInfoLayout = findView(R.id.ll_product_comm_zijin);
        knowButton = findView(R.id.btn_product_know);
        productNameText = findView(R.id.tv_product_productname);
        profitText = findView(R.id.tv_product_profit);
        durationText = findView(R.id.tv_product_timelong);
        controlText = findView(R.id.tv_product_control);
    }

    @Override
    protected void initViews() {
        titleText.setText("产品详情");
        riskHintText.setText(Html.fromHtml("具体风险提示内容参见<font color='#ff6744'>《风险提示函》</font>。"));
        fundSourceText.setText(Html.fromHtml("\t第二还款来源：通过示例应用发布的理财服务，理财服务项目如出现逾期，示例金融承诺通过其贷后管理费专用账户资金进行垫付，确保投资人资金安全。具体规则参见<font color='#ff6744'>《示例金融投资资金风险控制计划》</font>"));

        Intent productIntent = getIntent();
        String productName = productIntent.getStringExtra("productName");
        // A missing deadline defaults to 0 and shows as "0天".
        int deadline = productIntent.getIntExtra("deadline", 0);
        String annualizedYield = productIntent.getStringExtra("annualizedYield");

        // A missing name extra is concatenated as "null", giving "null简介".
        productNameText.setText(productName + "简介");
        // For example, a yield of "8.5" shows as "8.5%".
        profitText.setText(annualizedYield + "%");
        durationText.setText(deadline + "天");

        descriptionBuffer.insert(0, productName);
        controlText.setText(descriptionBuffer);
        backLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        fundInfoLayout.setOnClickListener(this);
        knowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_product_comm_xianqin:
                // Passes the same fromwhere value 1 as MineActivity's agreement row.
                openPageWithExtra(XieYiWenBenActivity.class, "fromwhere", 1);
                break;
            case R.id.ll_product_comm_zijin:
                MobclickAgent.onEvent(ProductCommActivity.this, "xq_jkxx");//借款信息
                openPage(ZqInfoActivity.class);
                break;
            // The button and the back frame share one case, and both finish the page.
            case R.id.btn_product_know:
            case R.id.fl_left_back:
                finish();
                break;
        }
    }
}
