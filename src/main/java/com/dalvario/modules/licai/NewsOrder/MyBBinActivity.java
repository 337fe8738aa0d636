/*
 * Shows the user's finance-gold orders in a list under a header of profit totals, plus one button
 * whose label and click behaviour follow the receiveStatus of the first order. Two MyBBinView
 * callbacks feed it: onListLoaded takes the first list item as currentEntity, and onEntityLoaded
 * stores latestEntity with the extracting and cumulative profit strings and fills the header. The
 * button acts only after both entities have arrived. When the status is 1 it opens bank selection
 * for a result, and a result code of 811 reloads the entity through the presenter and marks the
 * current order as status 2 locally.
 */
package com.dalvario.modules.licai.NewsOrder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.CashPostal.CPChooseBankActivity;
import com.dalvario.modules.licai.Common.config.LcConstants;
import com.dalvario.modules.licai.Common.util.TextUnitUtil;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;
import com.dalvario.modules.licai.NewsOrder.view.MyBBinView;
import com.dalvario.modules.licai.NewsOrder.adapter.MyBBinAdapter;
import com.dalvario.modules.licai.NewsOrder.presenter.MyBBinPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的BBin
 *
 */
public class MyBBinActivity extends CustomBaseActivity implements
        View.OnClickListener, MyBBinView {

    private ImageView rightImage;
    private FrameLayout backLayout;
    private TextView titleText;

    private TextView getMoneyText;

    private MyBBinEntity currentEntity;// 获取到的用户当前（最新）订单实体
    private MyBBinEntity latestEntity;// 获取到的用户最近订单实体
    /**
     * Starts as an empty string rather than null, so the equals check in onClick works before any
     * entity arrives. onError and a failed entity load set it back to empty, which blocks the
     * extraction path.
     */
    private String extractingAmount = "";// 要提取的收益
    private String profitAmount;// 累计收益

    private RelativeLayout topBar;
    private TextView getCashText, newsCashText, haveCashText;

    /**
     * Created in initViews with this activity as its view; onActivityResult calls loadEntity on
     * it.
     */
    MyBBinPresenter presenter;

    /** 订单列表 */
    List<MyBBinEntity> entityList = new ArrayList<MyBBinEntity>();
    /** 滑动控件 */
    private AutoListView listView;
    /**
     * Built over entityList, the same list object that getEntityList returns.
     */
    private MyBBinAdapter adapter;
    /** 头部View */
    private View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bbin;
    }

    @Override
    protected void loadData() {

        listView = (AutoListView) findView(R.id.alv_bbin_list);

        topBar = (RelativeLayout) findView(R.id.rl_top_main);

        backLayout = (FrameLayout) findView(R.id.fl_left_back);
        titleText = (TextView) findView(R.id.tv_center_txt);
        rightImage = (ImageView) findView(R.id.iv_right_image);

        getMoneyText = (TextView) findView(R.id.btn_bbin_getMymoney);

        // Inflated with no parent because the list adds it as a header in initViews. The three
        // header text views are looked up on it, not on the activity layout.
        headView = getLayoutInflater().inflate(
                R.layout.activity_my_bbin_head, null);
        getCashText = (TextView) headView.findViewById(R.id.tv_bbin_getCash);
        newsCashText = (TextView) headView
                .findViewById(R.id.tv_bbin_havenewsCash);
        haveCashText = (TextView) headView.findViewById(R.id.tv_bbin_haveCash);

    }

    @Override
    protected void initViews() {
        // Records an analytics event each time the views are set up.
        MobclickAgent.onEvent(this, "wd_lcj");
        topBar.setBackgroundColor(Color.parseColor("#FF6744"));

        presenter = new MyBBinPresenter(this);

        titleText.setText("我的理财金");

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.lc_news_problem);

        backLayout.setOnClickListener(this);

        listView.setRefreshMode(ALVRefreshMode.DISABLE);
        // The header is added with no data and as not selectable, so it is not treated as a list
        // item.
        listView.addHeaderView(headView, null, false);

        adapter = new MyBBinAdapter(this, entityList);

        listView.setOnRefreshListener(new RefreshListener(this));

        // The refresh listener is attached first so that the refresh started here reaches it.
        listView.startRefresh();

        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setAdapter(adapter);
        getMoneyText.setOnClickListener(this);
        rightImage.setOnClickListener(this);

        getMoneyText.setClickable(true);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fl_left_back:
                finish();
                break;
            case R.id.btn_bbin_getMymoney:// 提取金额
                // Nothing happens until both onListLoaded and onEntityLoaded have supplied an
                // entity.
                if (currentEntity == null || latestEntity == null)
                    return;
                // isTakeOut is checked before receiveStatus, so an order that cannot be taken out
                // shows the tip whatever its status.
                if (!currentEntity.isTakeOut) {
                    showTipDialog("暂无可取出");
                    return;
                }

                // Status 1 opens bank selection only when the extracting amount is not empty. For
                // example, status 1 with extractingProfits "12.50" sends id, repayMoney "12.50"
                // and type 1 under request code 811. Status 1 with an empty amount does nothing.
                if (currentEntity.receiveStatus == 1
                        && !extractingAmount.equals("")) {
                    MobclickAgent.onEvent(this, "wd_lcjan");
                    intent = new Intent();
                    intent.setClass(this, CPChooseBankActivity.class);
                    intent.putExtra("id", currentEntity.id);
                    intent.putExtra("repayMoney", extractingAmount);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 811);
                    overridePendingTransition(
                            R.anim.slide_in_from_right, 0);
                } else if (currentEntity.receiveStatus == 2) {
                    // profitAmount is the cumulative profit from onEntityLoaded or the capitalall
                    // value from onActivityResult, whichever was set last.
                    showShortToast("已提取" + profitAmount + "元,预计7个工作日内到账");
                } else if (currentEntity.receiveStatus == 3) {
                    showShortToast("您已成功领取理财金");
                }

                break;
            case R.id.iv_right_image:// 说明
                intent = new Intent();
                intent.putExtra("topTitle", "活动说明");
                intent.putExtra("fromWhere", "XieYi");
                intent.setClass(context, TextWebActivity.class);
                intent.putExtra("loadurl", LcConstants.activityIntroUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 811, the same number used as the request code when bank selection
        // was started.
        if (resultCode == 811) {
            presenter.loadEntity();
            String capitalall = data.getStringExtra("capitalall");
            // The button text is set directly here. onEntityLoaded writes the same kind of text
            // from cumulativeProfits while the status is 2.
            getMoneyText.setText("已提取" + capitalall + "元,预计7个工作日内到账");
            getMoneyText.setPadding(50, 15, 50, 15);
            // Setting status 2 locally makes later clicks show the already-extracted toast and
            // lets onEntityLoaded apply the extracted text, without waiting for a new list.
            currentEntity.receiveStatus = 2;
            profitAmount = capitalall;
        }
    }

    @Override
    public void onListLoaded(List<MyBBinEntity> entityList) {
        // The adapter is notified before the empty check, so an empty result still refreshes the
        // list.
        adapter.notifyDataSetChanged();
        if (entityList == null || entityList.size() <= 0)
            return;
        // Only the first order drives the button. Statuses other than 1, 2 or 3 leave its label
        // unchanged.
        currentEntity = entityList.get(0);
        if (currentEntity.receiveStatus == 1) {// 没有提取过，可以提取
            getMoneyText.setText("提取奖励");
        } else if (currentEntity.receiveStatus == 2) {// 已经提取过，未确认
            getMoneyText.setText("加载中...");
        } else if (currentEntity.receiveStatus == 3) {// 确认已经提取过，显示已领取
            getMoneyText.setText("已领取");
        }
    }

    @Override
    public void onError(String faultMessage) {
        this.showShortToast(faultMessage);
        extractingAmount = "";
    }

    @Override
    public List<MyBBinEntity> getEntityList() {
        return entityList;
    }

    @Override
    public void onEntityLoaded(MyBBinEntity data) {
        // A null entity or a missing cumulativeProfits counts as a failed load and only clears
        // extractingAmount.
        if (data != null && data.cumulativeProfits != null) {
            latestEntity = data;
            // A null extractingProfits becomes an empty string, which stops a status 1 click from
            // opening bank selection.
            extractingAmount = data.extractingProfits != null ? data.extractingProfits : "";
            profitAmount = data.cumulativeProfits;
            // Needs currentEntity, so the extracted text appears only if the list loaded before
            // this entity.
            if (currentEntity != null && currentEntity.receiveStatus == 2) {
                getMoneyText.setText("已提取" + profitAmount + "元,预计7个工作日内到账");
                getMoneyText.setPadding(50, 15, 50, 15);
            }
            // The extracting amount is shown without a unit, while the other two totals have 元
            // appended through TextUnitUtil.
            getCashText.setText(data.extractingProfits);
            newsCashText.setText(data.cumulativeProfits);
            TextUnitUtil.appendUnit(newsCashText, "元");
            haveCashText.setText(data.extractedProfits);
            TextUnitUtil.appendUnit(haveCashText, "元");
        } else {
            extractingAmount = "";
        }
    }

}
