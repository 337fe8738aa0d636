/*
 * Shows the result of a withholding payment, card binding or renewal, either by loading a payment
 * page in a WebView or by reading a result status passed in the Intent. Each show* method switches
 * the MultipleStatusView to its empty layout, looks up that layout's views, fills them and records
 * a numeric statue. Confirm, the next button and finish() all run onActionClick, which routes on
 * that statue: it finishes every tracked activity, sets flags on the shared FashionStatue object
 * and opens the repayment page or asks the presenter to query the order. Presenter callbacks
 * (handleResultCode, onOrderQueried, onFailure) feed results back into these screens.
 */
package com.dalvario.modules.dagongloan.RepayWithhold.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.modules.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.dagongloan.RepayWithhold.presenter.WithholdPresenter;
import com.dalvario.modules.dagongloan.data.OrderManager;
import com.dalvario.modules.dagongloan.loanmain.view.LoanActivity;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentActivity_new;
import com.dalvario.modules.dagongloan.repayment.view.RepaymentDialog;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * webview 代扣命令字
 * @ClassName: WithholdWebActivity
 */
public class WithholdWebActivity extends CustomBaseActivity implements WithholdView {

    private WebView webView;
    ProgressBar progressBar;
    WithholdPresenter presenter;
    /**
     * Intent extra "from", defaulting to 0; when isXq is set, 1 selects the renewal result layout.
     */
    int from;
    MultipleStatusView statusView;
    /**
     * Set before onActionClick runs, so the finish() calls made inside onActionClick skip the
     * action and run it only once.
     */
    private boolean confirmed;

    private int statue; //界面状态 1:显示绑定成功界面   2:显示绑定失败界面 3:显示还款成功界面 4:显示还款失败界面 5:提交成功界面 6:还款失败直接关闭 7:续期成功界面 8:续期失败界面
    private TextView hintText, waitStatue, waitDes, payStatue, payTitle, payHint;
    private Button nextButton;
    private ImageView waitIcon, payIcon;

    //续期的
    String errorMsg;
    /**
     * Renewal days and repayment date, filled from the "XuqiData" table only when it has at least
     * two entries.
     */
    private String renewalDays, repayDate;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_xieyi_web;
    }

    @Override
    protected final void initViews() {
        webView = findView(R.id.tv_web);
        hintText = (TextView) findView(R.id.dagongloan_tv_my_circle_red);
        hintText.setVisibility(View.GONE);
        waitIcon = (ImageView) findViewById(R.id.wait_icon);
        waitStatue = (TextView) findViewById(R.id.wait_statue);
        waitDes = (TextView) findViewById(R.id.wait_des);
        statusView = findView(R.id.result_msv);
    }

    @Override
    protected final void initData() {
        // The presenter reports back through the WithholdView methods below, so it is created
        // before any result is shown.
        presenter = new WithholdPresenter(context, this);
        from = getIntent().getIntExtra("from", 0);
    	// Picks the layout that showEmpty() will display: renewal content only for isXq with from
    	// == 1, otherwise the wait-result layout used by bindWaitViews.
    	if(FashionStatue.Builder().isXq){
    		//从续期进来的，显示续期状态的
    		if (from==1) {
    			statusView.setEmptyResId(R.layout.pay_content);
			}else{
				statusView.setEmptyResId(R.layout.activity_wait_result);
			}
    	}else{
    		statusView.setEmptyResId(R.layout.activity_wait_result);
    	}
    	
        statusView.setOnRetryClickListener(new RetryClickListener(this));
        // With isPayWeb set, the result comes from the web page; otherwise a statue already
        // decided elsewhere is shown straight away.
        if (FashionStatue.Builder().isPayWeb) { //代扣
            statusView.showContent();
            String url = getIntent().getStringExtra("url");
            //初始化ProgressBar
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // A 10-pixel-high bar at the top-left, placed inside the WebView as a child view; its
            // max of 100 fits a 0–100 percentage scale.
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                    10, 0, 0));
            Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
            progressBar.setProgressDrawable(drawable);
            progressBar.setMax(100);
            webView.addView(progressBar);

            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);// 设置是否支持javascript
            setting.setDomStorageEnabled(true);// 设置是否开启本地DOM储存
            setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许弹出
            // 此处使能webview的http和https系统混合模式(只对Android5.0及以上生效)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.setWebViewClient(new WebClient(this));
            webView.setWebChromeClient(new ChromeClient(this));
            // An empty or missing url leaves the WebView blank, but the progress bar and clients
            // are still installed.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        } else {
            Intent intent = getIntent();
            String errorMsg = intent.getStringExtra("ErrorMsg");
            // Only 2, 4 and 5 are handled; any other value leaves the field statue at 0, so a
            // later confirm falls into the default branch of onActionClick.
            int statue = intent.getIntExtra("statue", 0);
            if (statue == 2) { //2 绑定失败  4 还款失败  5 提交成功
                showBindFail(errorMsg);
            } else if (statue == 4) {
                showRepayFail(errorMsg);
            } else if (statue == 5) {
                showSubmitted();
            }
        }

    }

    /**
     * Delays the query by 2000 ms on a new Timer; countDown is handed on to QueryTask unchanged.
     */
    final void queryPayResult(int countDown) {
        showLoading("正在查询支付结果~", false);
        Timer timer = new Timer();
        timer.schedule(new QueryTask(this, countDown), 2000);
    }


    /**
     * Every caller calls statusView.showEmpty() first, so these lookups run once the empty layout
     * is displayed.
     */
    private void bindWaitViews() {
        waitIcon = (ImageView) findViewById(R.id.wait_icon);
        waitStatue = (TextView) findViewById(R.id.wait_statue);
        waitDes = (TextView) findViewById(R.id.wait_des);
    }

    private void showBindFail(String ErrorMsg) {
        statusView.showEmpty();
        bindWaitViews();
        statue = 2;
        waitIcon.setImageResource(R.drawable.pay_fail);
        waitStatue.setText("绑定失败");
        // The literal text "null" is treated the same as a missing message and clears the
        // description.
        if (ErrorMsg != null && !ErrorMsg.equals("null")) {
            waitDes.setText(ErrorMsg);
        } else {
            waitDes.setText("");
        }
    }

    final void showRepaySuccess() {
        if (FashionStatue.Builder().isXq) {
        	statusView.showEmpty();
            bindRenewalViews();
            statue = 7;
            ArrayList<String> xuqiList = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData", true);
            // With fewer than two entries the renewal fields keep their earlier values, which then
            // appear in the title and hint.
            if (xuqiList != null && xuqiList.size() > 1) {
                renewalDays = xuqiList.get(0); //续期天数
                repayDate = xuqiList.get(1); //还款时间
            }
            // The next button only exists once bindRenewalViews has run, which is why it comes
            // before this line.
            nextButton.setClickable(true);
            payTitle.setText("您已成功续期" + renewalDays + "天");
            payHint.setVisibility(View.VISIBLE);
            payHint.setText(("还款时间为" + repayDate));
            payStatue.setText("续期成功");
            payIcon.setImageResource(R.drawable.pay_success);
        } else {
            statusView.showEmpty();
            bindWaitViews();
            statue = 3;
            waitIcon.setImageResource(R.drawable.repayicon);
            waitStatue.setText("还款成功");
            waitDes.setText("您已成功还款，按时还款可成为安心记加班老用户，享受借钱VIP通道。");
        }

    }

    private void showRepayFail(String ErrorMsg) {
        if (FashionStatue.Builder().isXq) {
        	statusView.showEmpty();
            bindRenewalViews();
            statue = 8;
            payIcon.setImageResource(R.drawable.pay_fail);
            payStatue.setText("续期失败");
            payTitle.setVisibility(View.INVISIBLE);
            payHint.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ErrorMsg)) {
                // This one message yields an empty hint; any other non-empty message is shown as
                // is, and an empty one gets the default retry text.
                if ("请求已受理".equals(ErrorMsg))
                	payHint.setText("");
                else
                	payHint.setText(ErrorMsg);
            } else {
            	payHint.setText("很遗憾，续期没有成功，您可以点击确认重新申请续期");
            }
        } else {
        	statusView.showEmpty();
            statue = 4;
            bindWaitViews();
            waitIcon.setImageResource(R.drawable.pay_fail);
            waitStatue.setText("还款失败");
            if (ErrorMsg != null && !ErrorMsg.equals("null")) {
                waitDes.setText(ErrorMsg);
            } else {
                waitDes.setText("");
            }
        }
    }

    /**
     * 还款提交成功，结果未知
     */
    private void showSubmitted() {
        if (FashionStatue.Builder().isXq) {
        	statusView.showEmpty();
            bindRenewalViews();
            // In renewal mode the submitted state reuses statue 8 and leaves the layout's texts as
            // they are, so confirming returns to renewal.
            statue = 8;
        } else {
        	statusView.showEmpty();
            bindWaitViews();
            statue = 5;
            waitIcon.setImageResource(R.drawable.pay_wait);
            waitStatue.setText("");
            waitDes.setText("提交成功,请耐心等待还款结果");
        }
    }

    /**
     * Public method taking a View, the signature Android uses for click handlers.
     */
    public void Confirm(View view) {
        confirmed = true;
        onActionClick();
    }

    private void onActionClick() {
        switch (statue) {
            // Cases 1 and 4 share one path: goRenewal copies isXq, so a failed renewal payment
            // returns to the renewal flow and a bank bind or normal failure does not.
            case 1: //绑定成功
            case 4:
                BaseApp.ActivityTracker.getInstance().finishAll();
                FashionStatue.Builder().isDetails = true;
                if (FashionStatue.Builder().isXq) { //续期
                	FashionStatue.Builder().goRenewal = true;
                }else{
                	FashionStatue.Builder().goRenewal = false;
                }
                openActivity(RepaymentActivity_new.class);
                finish();
                break;
            case 2: //绑定失败
                finish();
                break;
            case 3: //还款成功
                BaseApp.ActivityTracker.getInstance().finishAll();
                // No navigation here; what happens next depends on onOrderQueried once the order
                // query returns.
                presenter.queryOrder();
                break;
            case 5: //未知状态
                BaseApp.ActivityTracker.getInstance().finishAll();
                FashionStatue.Builder().goRenewal = false;
                openActivity(RepaymentActivity_new.class);
                finish();
                break;
            case 7: //续期支付成功

                BaseApp.ActivityTracker.getInstance().finishAll();
                FashionStatue.Builder().goRenewal = false;
                presenter.queryOrder();
                break;
            case 8: //续期支付失败
                BaseApp.ActivityTracker.getInstance().finishAll();
                FashionStatue.Builder().goRenewal = true;
                openActivity(RepaymentActivity_new.class);
                finish();
                break;
            case 6:
                finish();
                break;
            default:
                showError("没有这个状态，请退出重试~");
                break;
        }
    }
    
    @Override
    public void finish() {
        // A close without a confirm still runs the statue's action first; onActionClick's own
        // finish() calls come back here with confirmed already true and go straight to
        // super.finish().
        if (!confirmed) {
            confirmed = true;
            onActionClick();
        }
        super.finish();
    }

	@Override
	public final void showBankInfo(List<RepayModel> bankinfoList) {
		// A null or empty list leaves the screen and statue unchanged; otherwise the list is
		// stored on FashionStatue for later screens.
		if (bankinfoList != null) {
			if (bankinfoList.size() > 0) {
				FashionStatue.Builder().bankinfoList = bankinfoList;
				statusView.showEmpty();
				statue = 1;
				bindWaitViews();
				waitIcon.setImageResource(R.drawable.repayicon);
				waitStatue.setText("绑定成功");
			}
		}
	}

	@Override
	public final void showError(String str) {
		showToast(str);
		statusView.showError();
	}

	@Override
	public final void handleResultCode(String resultCode,String ErrorMsg,String SubCode,int tag)  {
		dismissLoading();
		// An empty resultCode is ignored after the loading dialog closes, leaving the current
		// screen as it is.
		if(!TextUtils.isEmpty(resultCode)){
			if("02000002".equals(resultCode)){
				showRepaySuccess();
			}else if("02000003".equals(resultCode)){
				showRepayFail(ErrorMsg);
				if (!TextUtils.isEmpty(SubCode)) {
					// For these four sub-codes the failure screen is still shown, but statue 6
					// makes confirm simply close it.
					if ("201210".equals(SubCode)||"201730".equals(SubCode)||"20197".equals(SubCode)||"201739".equals(SubCode)) {
						this.statue = 6;
					}
				}
			}else{
				// Any other code counts as pending: with tag 1 another query is scheduled with
				// countDown 2, e.g. a pending first answer triggers a second query 2 s later; any
				// other tag ends on the submitted screen.
				if(tag==1){
					queryPayResult(2);
				}else{
					showSubmitted();
				}
			}
		}
	}

	@Override
	public final void onOrderQueried(int resultCode) {
		// Read before branching because the pid and status checks below depend on it; the pid
		// check is reached only when resultCode is none of the values tested before it.
		OrderNumber orderNumber=OrderManager.getOrderNumber();
		// Statue 7 is the renewal success screen: code 0 resets RepaymentDialog and returns to the
		// repayment page.
		if(this.statue==7){
			if(resultCode==0){
				RepaymentDialog.reset();
				openActivity(RepaymentActivity_new.class);
				finish();
			}else if(resultCode==-500){
				showToast("网络请求失败...");
			}else if(orderNumber.pid==0){
				showToast("请联系客服...");
			}else if(resultCode==4){
				showToast("订单状态异常");
			}
		}else{
			if(resultCode==0){
				// Codes 0 and 4 both end in checkLoanStatus, storing true or false under
				// "dgdGetOderTrue"; with code 0 an order status other than 0 stops the flow with a
				// toast.
				dataManager.putBoolean("dgdGetOderTrue", true);
				if (orderNumber.status==0) {
					presenter.checkLoanStatus();
				}else{
					showToast("您的订单有变化,请重新打开");
				}
			}else if(resultCode==4){
				dataManager.putBoolean("dgdGetOderTrue", false);
				presenter.checkLoanStatus();
			}else if(resultCode==-500){
				showToast("网络请求失败...");
			}else if(orderNumber.pid==0){
				showToast("请联系客服...");
			}
		}
	}

	@Override
	public final void onFailure(String msg, int code) {
		dismissLoading();
		showToast(msg);
		// Only code -500 switches to the error view; other failures show just the toast.
		if (code==-500) {
			statusView.showError();
		}
	}

    @Override
    public final void openLoanPage() {
        openActivity(LoanActivity.class);
        // This finish() also runs onActionClick first if the user has not confirmed yet.
        finish();
    }

    private void bindRenewalViews() {
        payIcon = (ImageView) findViewById(R.id.pay_icon);
        payTitle = (TextView) findViewById(R.id.pay_tv_1);
        payHint = (TextView) findViewById(R.id.pay_tv_2);
        nextButton = (Button) findViewById(R.id.renewalfragment_btn_next);
        payStatue = (TextView) findViewById(R.id.pay_statue);
        // Attached again on every call, replacing the listener each time the renewal views are
        // bound.
        nextButton.setOnClickListener(new ConfirmClickListener(this));
    }
}
