/*
 * Shows the invitation rules. loadData sets the header, shows the loading state and hides the
 * WebView's scrollbars. initViews asks InvitationGunzePresenter for the rules, and showPage
 * renders the page's contents as HTML or shows the error view when the page is null.
 */
package com.dalvario.app.Hongbao.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvario.app.Hongbao.presenter.InvitationGunzePresenter;
import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.widget.common.MultipleStatusView;

public class InvitationGunzeActivity extends CustomBaseActivity implements InvitationGunzeView {

    private InvitationGunzePresenter presenter;
    private WebView webView;
    private MultipleStatusView statusView;

    @Override
    protected int getLayoutResId() {
        return R.layout.invitation_gunze_activity;
    }

    @Override
    protected void loadData() {
        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        ((TextView) findView(R.id.dagongloan_tv_title)).setText("规则");
        webView = findViewById(R.id.tv_content);
        statusView = findViewById(R.id.in_guize_mu);

        statusView.showLoading();
        //滚动条去掉
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示
    }


    @Override
    protected void initViews() {
        presenter = new InvitationGunzePresenter(this, this);
        getIntent().getIntExtra("fromWhere", 0);
        // The loading view stays until showPage or showMessage replaces it.
        presenter.loadRules();
    }

    @Override
    public void showPage(ShareSinglePage page) {
        if (page != null) {
            statusView.showContent();
            // With a null base URL the HTML string is loaded directly as UTF-8, so relative links
            // or resources inside it have no base to resolve against.
            webView.loadDataWithBaseURL(null, page.contents, "text/html", "utf-8", null);
        }else {
            statusView.showError();
        }
    }

    @Override
    public void showMessage(String message) {
        // A failure message both switches to the error view and shows a toast.
        statusView.showError();
        showShortToast(message);
    }
}
