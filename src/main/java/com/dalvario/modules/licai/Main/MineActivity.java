/*
 * Shows the user's wealth-management account summary and routes taps to related pages. On start,
 * refreshFinanceHint checks login and purchase state in the BaseApp statics. It then either asks
 * MinePresenter for the money summary, fetches user info through ContinueStatusUtil, or zeroes the
 * amounts. Results come back through the MineView and LcUserInfoCallback methods, which fill the
 * texts or reset them. Gated rows go through jumpToPage, which may fetch user info with a tag;
 * onUserInfoLoaded then acts on that same tag. A full-height popup holds asset details, and a
 * dialog can appear when the page is opened with a "from" extra.
 */
package com.dalvario.modules.licai.Main;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.licai.CashPostal.CashPostalActivity;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.Common.util.LcUserInfoCallback;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.Main.Model.MineMoneyEntity;
import com.dalvario.modules.licai.Main.presenter.MinePresenter;
import com.dalvario.modules.licai.Main.view.MineView;
import com.dalvario.modules.licai.NewsOrder.MyBBinActivity;
import com.dalvario.modules.licai.NewsOrder.NoBuyNewsOrderActivity;
import com.dalvario.modules.licai.SecurityAndSupporting.MyMeansActivity;
import com.dalvario.modules.licai.Transaction.TransactionListActivity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的界面
 *
 */
public class MineActivity extends CustomBaseActivity implements View.OnClickListener, LcUserInfoCallback, MineView {

    private LinearLayout myInvestLayout, financeLayout, dataLayout, agreementLayout, insuranceLayout, questionLayout;
    private ImageView newsCancelIcon;
    private LinearLayout rootLayout, withdrawLayout;
    private FrameLayout popCloseLayout, backLayout;
    private PopupWindow assetPopup;
    private ImageView assetIcon;
    private LinearLayout popAssetLayout;
    private TextView popCloseText, yesterdayIncomeText, earningsText, haveEarnedText, totalCapitalText, transactionText,
            holdingText, withdrawableText, financeHintText;
    /**
     * Copied from isSuccessBuyer on each successful load. It stays 0 until then and is passed on
     * when the invest row opens TransactionListActivity.
     */
    private int successBuyerFlag;
    /**
     * Only whether this extra is null matters; its value is never read.
     */
    private String fromPage;
    /**
     * Built in initViews before refreshFinanceHint runs, because that method may call
     * loadMineMoney on it.
     */
    private MinePresenter minePresenter;
    private ImageView leftBackIcon;

    @Override
    public final void onMineMoneyLoaded(Object object) {
        MineMoneyEntity minemodel = (MineMoneyEntity)object;
        MineActivity.this.hideLoading();
        if (minemodel != null) {
            if (minemodel.returnCode == 0) {
                successBuyerFlag = minemodel.isSuccessBuyer;
                earningsText.setText(minemodel.earnings);
                String cashCount = minemodel.cashCount;
                // Server strings go into the HTML as they are, so markup in them is interpreted.
                // For example, cashCount "50.00" renders as a coloured 50.00 followed by 元.
                withdrawableText.setText(Html.fromHtml("<font color = '#ff6744'>" + cashCount + "</font>元"));
                String haveEarninged = minemodel.haveEarninged;
                haveEarnedText.setText(haveEarninged);
                // The total is principal plus earnings, parsed from the server strings. For
                // example, capital "1000.00" and earnings "12.50" show as "1012.5". The sum is
                // exact; trailing zeros are dropped down to one decimal, so the result is not
                // padded to two decimals. A null or non-numeric string throws.
                String capital = minemodel.capital;
                String earnings = minemodel.earnings;
                BigDecimal capitalAmount = new BigDecimal(capital.trim());
                BigDecimal earningsAmount = new BigDecimal(earnings.trim());
                BigDecimal total = capitalAmount.add(earningsAmount).stripTrailingZeros();
                String totalText = total.setScale(Math.max(total.scale(), 1)).toPlainString();
                totalCapitalText.setText(totalText);
                String countOrderItemIng = minemodel.countOrderItemIng;
                holdingText.setText(countOrderItemIng);
                String yesterdayIncome = minemodel.yesterdayCapitalSum;

                yesterdayIncomeText.setText(Html.fromHtml("昨日收益<font color='#ff6744'>" + yesterdayIncome + "</font>元"));
            } else {
                showShortToast(minemodel.returnMessage);
                // On a non-zero code the amounts are zeroed, not left from an earlier load.
                resetAmounts();
            }
        }
    }

    // 请求我的资产详情接口失败时清空现有数据信息
    private void resetAmounts()
    {
        MineActivity.this.hideLoading();
        earningsText.setText("0.00");
        holdingText.setText("0");
        totalCapitalText.setText("0.00");
        haveEarnedText.setText("0.00");
        withdrawableText.setText("0.00元");
        financeHintText.setText("没有新的理财金可领");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_lc;
    }

    @Override
    protected void bindViews() {
        // initViews dereferences all of these fields, so each id must exist in the layout returned
        // by getLayoutId.
        yesterdayIncomeText = findView(R.id.tv_mine_daoqichuli);
        totalCapitalText = findView(R.id.tv_capital);
        earningsText = findView(R.id.tv_main_qitou);
        haveEarnedText = findView(R.id.tv_main_yizuan);//已赚金额
        holdingText = findView(R.id.tv_main_zaitou);//在投单数量
        withdrawableText = findView(R.id.tv_mine_keti);//可提现金额
        transactionText = findView(R.id.tv_mine_trans);//交易记录
        myInvestLayout = findView(R.id.ll_mine_wodetouzi);
        financeLayout = findView(R.id.ll_mine_licaijin);
        dataLayout = findView(R.id.ll_mine_ziliao);
        agreementLayout = findView(R.id.ll_mine_xieyi);
        insuranceLayout = findView(R.id.ll_mine_baozhang);
        questionLayout = findView(R.id.ll_mine_wenti);
        rootLayout = findView(R.id.ll_mine);
        assetIcon = findView(R.id.iv_mine_gerenzichan);
        withdrawLayout = findView(R.id.ll_mine_kequchu);
        financeHintText = findView(R.id.tv_mine_licaijin_hint);
        leftBackIcon = findView(R.id.iv_left_back);
        backLayout = findView(R.id.fl_mine_back);
    }

    @Override
    protected void initViews() {
        MobclickAgent.onEvent(this, "lc_wode");
        // Closed later by hideLoading in the money callback, the error callbacks, resetAmounts or
        // jumpToPage.
        MineActivity.this.showCancelableProgress("加载中");
        minePresenter = new MinePresenter(this);

        // Needs minePresenter and financeHintText set first, because it may call loadMineMoney or
        // write the hint.
        refreshFinanceHint();
        View view = getLayoutInflater().inflate(R.layout.lc_common_pop, null, false);
        // Height fills the screen below the status bar. For example, a 1920 px screen with a 60 px
        // status bar gives a 1860 px popup.
        assetPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, screenHeight - StatusBarUtil.getStatusBarHeight(MineActivity.this), true);
        assetPopup.setFocusable(true);
        assetPopup.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches do not close the popup; the two close views wired below dismiss it in
        // onClick.
        assetPopup.setOutsideTouchable(false);
        assetPopup.setAnimationStyle(R.style.lc_pop_anim_style);
        popCloseText = (TextView) view.findViewById(R.id.tv_pop_close);
        popCloseLayout = (FrameLayout) view.findViewById(R.id.fl_pop_close);
        popAssetLayout = (LinearLayout) view.findViewById(R.id.ll_pop_gerenzichan);
        // The inflated layout's asset section is made visible for this page.
        popAssetLayout.setVisibility(View.VISIBLE);
        popCloseText.setOnClickListener(this);
        popCloseLayout.setOnClickListener(this);

        // 从其他页面进入时弹出新手标提示
        fromPage = getIntent().getStringExtra("from");
        // The newbie dialog appears only when the page is opened with a "from" extra, for a
        // userType 1 user who has bought the newbie order. The shared flag records it was shown.
        if (fromPage != null) {
            if (LicaiConstants.userType == 1) {
                if (BaseApp.licaiInfo.boughtNewbie) {
                    // The dialog is shown first and its window content is replaced afterwards with
                    // the custom layout. The close icon and the button both only dismiss it.
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                    MobclickAgent.onEvent(MineActivity.this, "wd_lcjtc");
                    // Set every time the dialog appears; it is not read in this class.
                    LicaiConstants.newbieAlertShown = true;
                    Window window = alertDialog.getWindow();
                    window.setContentView(R.layout.lc_xinshoubiao_alert);
                    newsCancelIcon = (ImageView) window.findViewById(R.id.iv_news_cancel);
                    newsCancelIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    Button rightLookBtn = (Button) window.findViewById(R.id.btn_news_rightlook);
                    rightLookBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        }
        // Every view listed here is handled by onClick through its id.
        transactionText.setOnClickListener(this);
        myInvestLayout.setOnClickListener(this);
        financeLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        insuranceLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        assetIcon.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        leftBackIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.fl_mine_back:
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_mine_trans:
                jumpToPage(TransactionListActivity.class, "Transaction");
                break;
            case R.id.iv_mine_gerenzichan:
                MobclickAgent.onEvent(MineActivity.this, "bz_wdzc");
                if (assetPopup != null) {
                    // The popup is anchored to the bottom of the root layout.
                    assetPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                }

                break;
            case R.id.fl_pop_close:
            case R.id.tv_pop_close:
                if (assetPopup != null && assetPopup.isShowing()) {
                    assetPopup.dismiss();
                }
                break;
            case R.id.ll_mine_wodetouzi:
                MobclickAgent.onEvent(MineActivity.this, "wd_wdtz");
                // Reuses this activity's own intent, so any extras it arrived with, such as
                // "from", also reach TransactionListActivity. It adds index 1 and the buyer flag.
                Intent mIntent = getIntent();
                mIntent.putExtra("index", 1);
                mIntent.putExtra("isSuccessBuyer", successBuyerFlag);
                mIntent.setClass(MineActivity.this, TransactionListActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                break;
            case R.id.ll_mine_kequchu:
                MobclickAgent.onEvent(MineActivity.this, "wd_kqcje");
                jumpToPage(CashPostalActivity.class, "CashPostal");
                break;
            case R.id.ll_mine_licaijin:
                // Buyers of the newbie order go to MyBBinActivity, or to login first if not logged in.
                // Everyone else goes to NoBuyNewsOrderActivity without a login check.
                if (BaseApp.licaiInfo.boughtNewbie) {
                    if (BaseApp.isLogin()) {
                        openPage(MyBBinActivity.class);
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                    } else {
                        // loginFrom is set before the login page starts so it can tell where the
                        // login began.
                        BaseApp.loginFrom = LoginFrom.minelcfragment;
                        startActivity(new Intent(MineActivity.this, Loging_Activity.class));
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                    }
                } else {
                    openPage(NoBuyNewsOrderActivity.class);
                    overridePendingTransition(R.anim.slide_in_from_right, 0);

                }
                break;
            case R.id.ll_mine_ziliao:
                MobclickAgent.onEvent(MineActivity.this, "wd_wdzl");
                jumpToPage(MyMeansActivity.class, "Security");
                break;
            case R.id.ll_mine_xieyi:
                MobclickAgent.onEvent(MineActivity.this, "wd_ptxy");
                // fromwhere 1 opens the protocol text; the question row passes 2 to the same page.
                openPageWithExtra(XieYiWenBenActivity.class, "fromwhere", 1);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                break;
            case R.id.ll_mine_baozhang:

                MobclickAgent.onEvent(MineActivity.this, "wd_aqbz");
                // The title, the page address under "loadurl" and "fromWhere" are all passed as
                // extras to TransactionListActivity's sibling web page, TextWebActivity.
                Intent intent = new Intent();
                intent.putExtra("topTitle", "安全保障");
                intent.setClass(context, TextWebActivity.class);
                intent.putExtra("loadurl", "http://financ.develop.example/web/safe/index.html");
                intent.putExtra("fromWhere", "XieYi");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                break;
            case R.id.ll_mine_wenti:
                MobclickAgent.onEvent(MineActivity.this, "wd_cjwt");

                openPageWithExtra(XieYiWenBenActivity.class, "fromwhere", 2);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Not logged in resets the amounts. When logged in and the user info is ready, buyStatus 1
     * loads the money summary and sets the hint by boughtNewbie; any other status resets.
     * Otherwise user info is requested with tag "main".
     */
    private void refreshFinanceHint() {
        if (BaseApp.isLogin()) {
            // A uid of "" or "0" counts as ready without fetching the user info.
            if (BaseApp.isLcUserLoaded() || "".equals(BaseApp.userBaseInfos.uid) || "0".equals(BaseApp.userBaseInfos.uid)) {
                if (BaseApp.licaiInfo.buyStatus == 1) {
                    minePresenter.loadMineMoney();
                    if (BaseApp.licaiInfo.boughtNewbie) {
                        financeHintText.setText("没有新的理财金可领");
                    } else {
                        financeHintText.setText(Html.fromHtml("<font color='#ff6744'>18888</font>元"));
                    }
                } else {
                    resetAmounts();
                }
            } else {
                // The "main" tag matches neither page tag in onUserInfoLoaded, so that callback
                // ends by calling loadMineMoney.
                ContinueStatusUtil.requestUserInfo(MineActivity.this, "main");
            }
        } else {
            resetAmounts();
        }
    }

    /**
     * The tag selects the gate. "CashPostal" and "Transaction" require buyStatus 1, and fetch
     * the user info first if it is not loaded yet. "Security" needs only a login. Any other tag
     * does nothing when logged in.
     */
    private void jumpToPage(final Class<?> clz, String tag) {
        if (BaseApp.isLogin()) {
            if ("CashPostal".equals(tag) || "Transaction".equals(tag)) {
                if (BaseApp.isLcUserLoaded()) {
                    if (BaseApp.licaiInfo.buyStatus == 1) {
                        startActivity(new Intent(MineActivity.this, clz));
                        overridePendingTransition(R.anim.slide_in_from_right, 0);
                    } else {
                        if ("CashPostal".equals(tag)) {
                            showTipDialog("你还未购买任何理财产品,暂无可提现金额");
                        } else {
                            showTipDialog("你还未购买任何理财产品,暂无交易历史记录");
                        }
                    }
                } else {
                    // isLcUserLoaded is already false in this branch, so only a uid of "" or "0"
                    // shows the tip without a fetch.
                    if (BaseApp.isLcUserLoaded() || "".equals(BaseApp.userBaseInfos.uid) || "0".equals(BaseApp.userBaseInfos.uid)) {
                        MineActivity.this.hideLoading();
                        if ("CashPostal".equals(tag)) {
                            showTipDialog("你还未购买任何理财产品,暂无可提现金额");
                        } else {
                            showTipDialog("你还未购买任何理财产品,暂无交易历史记录");
                        }
                    } else {
                        // After saving the info, onUserInfoLoaded opens the page for this tag
                        // directly.
                        ContinueStatusUtil.requestUserInfo(MineActivity.this, tag);
                    }
                }
            } else if ("Security".equals(tag)) {
                MineActivity.this.hideLoading();
                // Logs the same event id as the safety row in onClick.
                MobclickAgent.onEvent(context, "wd_aqbz");
                startActivity(new Intent(MineActivity.this, clz));
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            }
        } else {
            // Logged-out users go to login for every tag, "Security" included.
            MineActivity.this.hideLoading();
            BaseApp.loginFrom = LoginFrom.minelcfragment;
            startActivity(new Intent(MineActivity.this, Loging_Activity.class));
            overridePendingTransition(R.anim.slide_in_from_right, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when currentPage is "mine", then sets it to "auther", so later resumes
        // skip the refresh until it is set back to "mine". licaiInfo is refreshed first because
        // refreshFinanceHint reads its flags.
        if (LicaiConstants.currentPage.equals("mine")) {
            LicaiConstants.currentPage = "auther";
            BaseApp.licaiInfo.refresh();
            refreshFinanceHint();
        }

    }

    @Override
    public final void onUserInfoLoaded(LcUserInfo userInfo, String tag) {
        try {
            ContinueStatusUtil.saveUserInfo(userInfo);
            if (BaseApp.licaiInfo.boughtNewbie) {
                financeHintText.setText("没有新的理财金可领");
            } else {
                financeHintText.setText(Html.fromHtml("<font color='#ff6744'>18888</font>元"));
            }
            if ("CashPostal".equals(tag)) {
                startActivity(new Intent(this, CashPostalActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            } else if ("Transaction".equals(tag)) {
                Intent mIntent = new Intent();
                // This path passes index 0 in a fresh intent, while the invest row passes index 1
                // in the reused intent.
                mIntent.putExtra("index", 0);
                mIntent.setClass(MineActivity.this, TransactionListActivity.class);
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
            } else {
                // Any other tag, including "main", loads the money summary.
                minePresenter.loadMineMoney();
            }
        } catch (Exception e1) {
        }
    }

    @Override
    public final void onRequestError(String errorMsg) {
        // Amounts keep their current values; only the message is shown.
        this.hideLoading();
        this.showShortToast(errorMsg);
    }

    @Override
    public final void onLoadFailed(String errorMsg) {
        this.hideLoading();
        // hideLoading runs twice here, because resetAmounts also calls it.
        this.resetAmounts();
    }
}
