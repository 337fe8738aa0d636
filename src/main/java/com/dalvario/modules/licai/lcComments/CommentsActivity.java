/*
 * Shows one investment product's details and starts the purchase flow from it. initData reads the
 * intent extras, sets up a full-screen popup and the click listeners, and asks CommentsPresenter
 * for the product and for a list of tips. The presenter reports back through setProductInfo
 * followed by showProduct, which fills the rate, term and profit texts and reveals the invest
 * button, and through setCommList, which starts a tip line that rotates every three seconds on the
 * Handler. Each buy button runs buy(), which walks a chain of app login, phone, network and
 * licai-login checks. When user info must be fetched first, the flow continues in showUserInfo
 * and, in newbie mode, in handleNewbieCheck.
 */
package com.dalvario.modules.licai.lcComments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.util.Encoder;
import com.dalvario.modules.licai.Common.config.LicaiConstants;
import com.dalvario.modules.licai.Common.config.ProductIds;
import com.dalvario.modules.licai.Common.util.ContinueStatusUtil;
import com.dalvario.modules.licai.Common.util.LcPreferences;
import com.dalvario.modules.licai.Common.util.TextViewUtils;
import com.dalvario.modules.licai.LianLianAndProtocol.TextWebActivity;
import com.dalvario.modules.licai.LianLianAndProtocol.XieYiWenBenActivity;
import com.dalvario.modules.licai.Main.ProductCommActivity;
import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.model.LcUserInfo;
import com.dalvario.modules.licai.lcComments.presenter.CommentsPresenter;
import com.dalvario.modules.licai.lcComments.presenter.LcUserPresenter;
import com.dalvario.modules.licai.lcComments.view.CommentsView;
import com.dalvario.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends CustomBaseActivity implements CommentsView, View.OnClickListener {

    private TextView titleText;
    private FrameLayout backLayout;
    private TextSwitcher tipSwitcher;
    private TextView rateText;
    private TextView minInvestText;
    private TextView timeLongText;
    private LinearLayout securityLayout;
    private TextView investButton;
    private TextView payOneText; //购买x元试试看
    private TextView payThreeText;//购买x元到期可赚x元
    private PopupWindow popupWindow;
    private LinearLayout touziLayout;
    private LinearLayout commLayout;
    private LinearLayout qixiLayout;
    private LinearLayout buyHundredLayout;//购买100试试
    private LinearLayout buyThousandLayout;
    private LinearLayout productLayout;
    private TextView popCloseText;
    private FrameLayout popCloseLayout;
    private LinearLayout popQixiLayout;
    private LinearLayout popLicaiLayout;
    private LinearLayout financeLayout;
    private LinearLayout questionLayout;
    private Animation slideInAnim;

    /**
     * Set by setProductInfo before showProduct reads it; when null, showProduct shows placeholder
     * texts, and the product-comments page opens without extras.
     */
    private LcCommEntity product;
    private TextView bankProfitText;
    /**
     * Chosen in showProduct from product.deadlineUnit for units 1 to 3 and appended to the term
     * text.
     */
    private String unitSuffix;
    /**
     * 0 until showProduct has filled the views once; both branches there set it to 1, so later
     * calls only re-show and re-animate the invest button.
     */
    private int loadedFlag = 0;
    private String phone;
    private String uid;
    private String fromWhere;
    private int type;
    private CommentsPresenter commPresenter;
    private LcUserPresenter userPresenter;
    private LcPreferences dataHelper;
    private String title;
    private View newOrderView;


    /**
     * Rotates the tip line: each message moves tipIndex forward and wraps it back to 0 at 2, so
     * only entries 0 and 1 alternate (0, 1, 0, …). It then posts itself again after 3000 ms, so
     * the loop runs until onDestroy clears the queue.
     */
    Handler handler = new Handler(){
        public void dispatchMessage(android.os.Message msg) {
            tipIndex++;
            if (tipIndex==2){
                tipIndex=0;
            }
            // Skips the update when the list is shorter than the index, for example an empty or
            // one-entry list.
            if (commList.size() > tipIndex)
                tipSwitcher.setText(commList.get(tipIndex).tipsTitle);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    };
    int tipIndex;
    /**
     * Starts empty so the handler's size check holds before setCommList replaces it with the
     * presenter's list.
     */
    List<LcCommEntity> commList = new ArrayList<LcCommEntity>();


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    protected final void initViews() {
        titleText = (TextView) findView(R.id.tv_center_txt);
        backLayout = (FrameLayout) findView(R.id.fl_left_back);
        tipSwitcher = (TextSwitcher) findView(R.id.tv_comm_vertecil);
        rateText = (TextView) findView(R.id.tv_capital_comm);
        minInvestText = (TextView) findView(R.id.tv_comm_minInvestamt);
        timeLongText = (TextView) findView(R.id.tv_comm_timeLong);
        securityLayout = (LinearLayout) findView(R.id.ll_comm_security);
        investButton = (TextView) findView(R.id.tv_right_away_invest);
        payOneText = (TextView) findView(R.id.tv_comm_payone);
        payThreeText = (TextView) findView(R.id.tv_comm_paythree);
        touziLayout = (LinearLayout) findView(R.id.ll_comm_touzi);
        commLayout = (LinearLayout) findView(R.id.ll_comm);
        qixiLayout = (LinearLayout) findView(R.id.ll_comm_qixi);
        buyHundredLayout = (LinearLayout) findView(R.id.ll_comm_buyhundred);
        buyThousandLayout = (LinearLayout) findView(R.id.ll_comm_buythousand);
        productLayout = (LinearLayout) findView(R.id.ll_comments_productcomm);
        financeLayout = (LinearLayout) findView(R.id.ll_comm_finance_huodong);
        newOrderView = findView(R.id.view_neworder);
        questionLayout = (LinearLayout) findView(R.id.ll_comm_wenti);
        bankProfitText = (TextView) findView(R.id.tv_bank_profit);
    }

    @Override
    protected final void initData() {
        // The loading indicator stays up until showProduct, showUserInfo, onError or the buy()
        // checks hide it.
        showLoading(true);
        commPresenter = new CommentsPresenter(this);
        userPresenter = new LcUserPresenter(this);
        dataHelper = LcPreferences.getInstance(this);
        Intent intent = getIntent();
        // Falls back to product id 1 when the extra is missing.
        int productId = intent.getIntExtra("", 1);
        title = intent.getStringExtra("");
        // The title is only shown and stored when one was passed; otherwise the title view keeps
        // its layout text.
        if (title!=null){
            titleText.setText(title);
            dataHelper.put("",title);
        }
        // The newbie finance entry and its separator view are shown only while the global newbie
        // mode is 1.
        if (LicaiConstants.newbieMode==1){
            financeLayout.setVisibility(View.VISIBLE);
            newOrderView.setVisibility(View.VISIBLE);
        }else{
            financeLayout.setVisibility(View.GONE);
            newOrderView.setVisibility(View.GONE);
        }
        fromWhere = intent.getStringExtra("fromwhere");
        // Of all possible senders, only "NoBuyActivity" triggers the notice; a null or empty value
        // skips it.
        if (fromWhere!=null&&!"".equals(fromWhere)){
            if ("NoBuyActivity".equals(fromWhere)){
                showNotice("必须购买新手标才能获得理财金哦~");
            }
        }
        type = intent.getIntExtra("",0);
        // Results come back through the CommentsView callbacks: setProductInfo and showProduct for
        // the product, and setCommList for the tips.
        commPresenter.loadProduct(productId);
        commPresenter.loadCommList();
        // The ¥100 in this fixed text is the trial amount offered by the buy-hundred row, which
        // calls buy(2).
        payOneText.setText(Html.fromHtml("购买&nbsp<font color='#399cff'>\u00A5100</font> 试试看"));

        View popView = getLayoutInflater().inflate(
                R.layout.lc_common_pop, null, false);
        // Height is the screen height minus the status bar, so the popup covers everything below
        // the status bar.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - StatusBarUtil.getStatusBarHeight(this), true);
        popupWindow.setFocusable(true);
        // A non-null background drawable is what lets a focusable PopupWindow react to touches and
        // the back key on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches outside do not dismiss it; the two close views in onClick do.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.lc_pop_anim_style);
        popCloseText = (TextView) popView.findViewById(R.id.tv_pop_close);
        popCloseLayout = (FrameLayout) popView.findViewById(R.id.fl_pop_close);
        popQixiLayout = (LinearLayout) popView.findViewById(R.id.ll_pop_qixitime);
        popLicaiLayout = (LinearLayout) popView.findViewById(R.id.ll_pop_licaiqixian);

        popCloseText.setOnClickListener(this);
        popCloseLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        securityLayout.setOnClickListener(this);
        investButton.setOnClickListener(this);
        touziLayout.setOnClickListener(this);
        qixiLayout.setOnClickListener(this);
        buyHundredLayout.setOnClickListener(this);
        buyThousandLayout.setOnClickListener(this);
        financeLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);

        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.lc_translate_in);
        slideInAnim.setDuration(400);
        // Hidden until showProduct reveals it with slideInAnim, so a purchase cannot start before
        // the product is known.
        investButton.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_left_back:
                finish();
                break;
            case R.id.fl_pop_close:
            case R.id.tv_pop_close:
                // Dismiss only when it is actually showing, so a close tap on a hidden popup does
                // nothing.
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            case R.id.ll_comm_security:
                MobclickAgent.onEvent(this,"");
                openWebPage("","http://finance.app.example/web/safe/index.html");
                break;
            case R.id.tv_right_away_invest:
                MobclickAgent.onEvent(this,"");
                buy(1);
                break;
            case R.id.ll_comm_touzi:
                MobclickAgent.onEvent(this,"");
                // The same popup serves two rows; these visibility toggles pick which section it
                // shows before it opens.
                popQixiLayout.setVisibility(View.GONE);
                popLicaiLayout.setVisibility(View.VISIBLE);
                if (popupWindow != null)
                    popupWindow.showAtLocation(commLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_comm_qixi:
                MobclickAgent.onEvent(this,"");
                popQixiLayout.setVisibility(View.VISIBLE);
                popLicaiLayout.setVisibility(View.GONE);
                if (popupWindow != null)
                    popupWindow.showAtLocation(commLayout, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_comm_buyhundred://购买100试试
                buy(2);
                break;
            case R.id.ll_comm_buythousand:
                buy(3);
                break;
            case R.id.ll_comm_finance_huodong:
                openWebPage("", LicaiConstants.financeActivityUrl);
                break;
            case R.id.ll_comments_productcomm:
                MobclickAgent.onEvent(this,"");
                Intent currentIntent = new Intent();
                currentIntent.setClass(this, ProductCommActivity.class);
                // Without a loaded product the page still opens, just without the name, deadline
                // and yield extras.
                if(product!=null){
                    currentIntent.putExtra("productName",product.productName );
                    currentIntent.putExtra("deadline",product.deadline);
                    currentIntent.putExtra("annualizedYield",product.annualizedYield);
                }
                startActivity(currentIntent);
                break;
            case R.id.ll_comm_wenti:
                MobclickAgent.onEvent(this,"");
                openPage(XieYiWenBenActivity.class);
                break;
        }
    }

    /**
     * Opens TextWebActivity with the given title and URL, and slides it in from the right with no
     * exit animation for this screen.
     */
    private void openWebPage(String topTitle,String loadUrl){
        Intent intent = new Intent();
        intent.putExtra("topTitle", topTitle);
        intent.putExtra("fromWhere", "");
        intent.setClass(context, TextWebActivity.class);
        intent.putExtra("loadurl", loadUrl);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, 0);
    }

    /**
     * way is copied into the global LicaiConstants.buyWay (1 = invest button, 2 = ¥100 trial, 3 =
     * ¥2,000 row); any other value keeps the previous setting. Checks run in order: app login,
     * then a non-empty phone other than "0", then the network, then the licai login. An empty or
     * "0" phone ends the call silently.
     */
    private void buy(int way) {
        if (way == 1) {
            LicaiConstants.buyWay = 1;
        } else if (way == 2) {
            LicaiConstants.buyWay = 2;
        }else if (way == 3){
            LicaiConstants.buyWay = 3;
        }
        if (com.dalvario.dgq.base.BaseApp.isLogin()) {
            // The numeric uid is encoded before it goes to loadUserInfo together with the phone.
            uid = Encoder.encode(sessionInitializer.user.jjbUid + "");
            phone = com.dalvario.dgq.base.BaseApp.userBaseInfos.mobile;
            if (!"".equals(phone) && !"0".equals(phone)) {
                if (DensityUtil.isNetworkAvailable()) {
                    // With a licai session the purchase starts at once, unless newbie mode is on
                    // and a newbie purchase is already recorded.
                    if (com.dalvario.dgq.base.BaseApp.isLicaiLoggedIn()) {
                        hideLoading();
                        if (LicaiConstants.newbieMode == 1) {
                            if (BaseApp.licaiInfo.boughtNewbie)
                                showTipDialog("你已购买新手标,不能再次购买");
                            else
                                ContinueStatusUtil.goBuy(this);
                        } else {
                            ContinueStatusUtil.goBuy(this);
                        }
                    } else {
                        if (!com.dalvario.dgq.base.BaseApp.isLicaiLoggedIn() || com.dalvario.dgq.base.BaseApp.licaiInfo.status == 0) {
                            showLoading(false);
                            // Without a licai session, user info is fetched first and the purchase
                            // continues in showUserInfo.
                            userPresenter.loadUserInfo(uid,phone);
                        }
                    }
                } else {
                    showShortToast("小丸子一直在努力，网络实在不给力~~");
                }
            }
        } else {
            // Not logged in to the app: the login source is recorded in BaseApp.loginFrom before
            // the login screen opens.
            hideLoading();
            MobclickAgent.onEvent(context, "lc_denglu");
            com.dalvario.dgq.base.BaseApp.loginFrom = LoginFrom.commlcActivity;
            openPage(Loging_Activity.class);
        }
    }

    @Override
    public final void showMessage(String msg) {
        showShortToast(msg);
    }

    /**
     * Saves the fetched info and marks it loaded. In newbie mode, if no newbie purchase is
     * recorded locally, the presenter checks again and the answer arrives in handleNewbieCheck;
     * outside newbie mode buying starts directly.
     */
    @Override
    public final void showUserInfo(LcUserInfo lcUserInfo) {
        hideLoading();
        ContinueStatusUtil.saveUserInfo(lcUserInfo);
        LicaiConstants.userInfoLoaded = true;
        if (LicaiConstants.newbieMode == 1) {
            if (!BaseApp.licaiInfo.boughtNewbie){
                commPresenter.checkNewbie();
            }
            else {
                showTipDialog("你已购买新手标,不能再次购买");
            }
        } else {
            ContinueStatusUtil.goBuy(this);
        }
    }

    /**
     * This exact message or error type 19 is taken to mean a licai login already exists, so
     * isLogin is set to true in licaiInfo. Other errors only hide the loading indicator.
     */
    @Override
    public final void onError(String msg, int type) {
        hideLoading();
        if (msg
                .equals("您已登录，不可重复登录。")
                || type == 19) {
            BaseApp.licaiInfo.put("isLogin",
                    true);
        }
    }

    @Override
    public final void setProductInfo(LcCommEntity product) {
        this.product = product;
    }

    /**
     * Runs after setProductInfo; the invest button is revealed and animated on every call, but the
     * detail views are filled only on the first.
     */
    @Override
    public final void showProduct() {
        hideLoading();
        investButton.setVisibility(View.VISIBLE);
        investButton.startAnimation(slideInAnim);

        if (loadedFlag == 0) { //如果第一次进入，就显示详情
            if (product != null) {
                // Expected profit for the product's yield and deadline, shown in the payThreeText
                // line for the fixed ¥2,000 amount.
                String yiqiPrice = ContinueStatusUtil.calculateProfit("",
                        product.annualizedYield, product.deadline
                        + "");

                bankProfitText.setText("银行活期利息为"+ContinueStatusUtil.calculateProfit("","",product.deadline+"")+"");
                payThreeText.setText(Html.fromHtml("购买&nbsp<font color='#399cff'>\u00A52,000</font> 到期可赚 <font color='#399cff'>\u00A5" + yiqiPrice + "</font>"));

                // Product fields are copied into the static ProductIds fields, so other classes
                // can read them after this screen has run.
                ProductIds.continueStatus = product.continueStatus;
                ProductIds.id = product.id;
                // Integer.parseInt throws NumberFormatException if productIDIn9F is not a decimal
                // integer, which stops the rest of this branch.
                ProductIds.productIdIn9F = Integer.parseInt(product.productIDIn9F);
                ProductIds.productName = product.productName;
                ProductIds.annualizedYield=product.annualizedYield;
                ProductIds.deadline=product.deadline;

                switch (product.deadlineUnit) {
                    case 1:
                        unitSuffix = "";
                        break;
                    case 2:
                        unitSuffix = "";
                        break;
                    case 3:
                        unitSuffix = "";
                        break;
                }

                this.rateText.setText(product.annualizedYield+"%");
                minInvestText.setText(product.minInvestamt + "");
                timeLongText.setText(product.deadline + "" + unitSuffix);

                dataHelper.put("", product.productName);
                dataHelper.put("", product.productIDIn9F);
                dataHelper.put("continueStatus",product.continueStatus);
                loadedFlag = 1;
            } else {
                // Placeholder values when no product was delivered; loadedFlag is still set, so a
                // later call will not fill in real data.
                TextViewUtils.setText(rateText,"0.00%");
                TextViewUtils.setTextSize(rateText,"",26);
                minInvestText.setText("");
                timeLongText.setText("");
                loadedFlag = 1;
            }

        }
    }

    /**
     * Result of checkNewbie: only a user who is not an old user may continue to buy; others get
     * the already-bought dialog.
     */
    @Override
    public final void handleNewbieCheck(boolean isOldUser) {
        if (!isOldUser){
            ContinueStatusUtil.goBuy(this);
        }else{
            showTipDialog("你已购买新手标,不能再次购买");
        }
    }

    @Override
    public final List<LcCommEntity> getCommList() {
        return commList;
    }

    /**
     * Replaces the list that the handler reads, sets up the switcher's text views, shows entry
     * tipIndex at once, and starts the rotation loop with a first message in 3000 ms.
     */
    @Override
    public final void setCommList(List<LcCommEntity> commList) {
        this.commList = commList;
        tipSwitcher.setFactory(new ViewFactory() {

            @Override
            public View makeView() {
                // Small grey text that is cut in the middle, so long tips keep both their start
                // and their end.
                TextView textView = new TextView(CommentsActivity.this);
                textView.setTextSize(11);
                textView.setTextColor(0xffaaaaaa);
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                return textView;
            }

        });
        handler.sendEmptyMessageDelayed(1, 3000);

        if (this.commList.size() > tipIndex)
            tipSwitcher.setText(this.commList.get(tipIndex).tipsTitle);
        tipSwitcher.setInAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_in_bottom));
        tipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_out_up));
    }

    /**
     * Clears every pending handler message so the self-posting tip loop stops and never touches
     * views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
