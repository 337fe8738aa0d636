/*
 * The invitation landing screen. It shows a server-provided page in a WebView, a QR code built
 * from a share URL, a banner about gifted phone credit, and buttons to the credit screen, the
 * rules screen and a share dialog. loadData starts both presenter requests, for the page and the
 * share items, and wires retry and the clicks; initViews decides the banner from the intent and
 * stored preferences. showSharePage fills the title and content, and showShareItems keeps the
 * first item for ExchangeFeeActivity and draws the QR code.
 */
package com.dalvario.app.Hongbao.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.Hongbao.presenter.InvitationHomePresenter;
import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.util.QrCodeUtil;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.share.Tab3_ShareDialog;
import com.dalvario.widget.share.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class InvitationHomeActivity extends CustomBaseActivity implements View.OnClickListener, ShareView {

    private WebView webView;
    private ImageView qrImage;
    private TextView myHuafeiView, toGuzeView, shareView;
    private FrameLayout newMoneyLayout;
    private TextView newMoneyView;

    InvitationHomePresenter presenter;
    private MultipleStatusView statusView;
    private TextView titleView;

    @Override
    protected int getLayoutResId() {
        return R.layout.invitation_home_activity;
    }

    @Override
    protected void loadData() {

        statusView = (MultipleStatusView) findViewById(R.id.invitation_mu);
        titleView = findViewById(R.id.invitation_title);
        webView = findViewById(R.id.invitation_content);
        qrImage = findViewById(R.id.erweima);
        myHuafeiView = findViewById(R.id.tv_my_huafei);
        shareView = findViewById(R.id.tv_share);
        toGuzeView = findViewById(R.id.to_guze);
        newMoneyLayout = findViewById(R.id.fl_new_money);
        newMoneyView = findViewById(R.id.tv_new_money);


        statusView.showLoading();


        presenter = new InvitationHomePresenter(this, this);
        presenter.loadSharePage(1);
        // The list is created before the request, so the first load and every retry pass the same
        // list instance.
        shareItems = new ArrayList<>();
        presenter.loadShareItems(shareItems, 1);


        statusView.setOnRetryClickListener(new MultipleStatusView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats both the page request and the share-item request.
                presenter.loadSharePage(1);
                presenter.loadShareItems(shareItems, 1);
            }
        });


        myHuafeiView.setOnClickListener(this);
        toGuzeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        String newMoney = getIntent().getStringExtra("newMoney");
        String money = dataManager.getString("newmoney", "0");


        int newmoneyfirst = dataManager.getInt("newmoneyfirst", 0);
        // On the first visit, when the flag is 0, a missing or "0" extra becomes "10" and the flag
        // is set, so the default gift is announced only once.
        if (newmoneyfirst == 0) {
            if (TextUtils.isEmpty(newMoney) || newMoney.equals("0")) {
                newMoney = "10";
                dataManager.putInt("newmoneyfirst", 1);
            }
        }

        if (TextUtils.isEmpty(newMoney) || newMoney.equals("0")) {
            newMoneyLayout.setVisibility(View.GONE);
        } else {
            // The banner shows only when the value differs from the last stored one. A first
            // launch with no extra compares "10" with the default "0" and shows it; a later launch
            // with "10" again hides it.
            if (newMoney.equals(money)) {
                newMoneyLayout.setVisibility(View.GONE);
            } else {
                newMoneyLayout.setVisibility(View.VISIBLE);
                newMoneyView.setText("已送您" + newMoney + "元话费");
            }
        }

        // Stores the value for the next visit's comparison, whichever branch ran.
        dataManager.putString("newmoney", newMoney);

    }

    @Override
    public void showError(String message) {
        statusView.showError();
        showShortToast(message);
    }

    @Override
    public void showSharePage(ShareSinglePage page) {
        if (page != null) {
            statusView.showContent();
            // A blank title or blank contents leave the existing title text or WebView as they
            // were.
            if (!TextUtils.isEmpty(page.title)) {
                titleView.setText(page.title);
            }
            if (!TextUtils.isEmpty(page.contents)) {
                webView.loadDataWithBaseURL(null, page.contents, "text/html", "utf-8", null);
            }
        } else {
            statusView.showError();
        }
    }

    //type 为 5 的分享地址用于生成二维码
    @Override
    public void showShareItems(List<ShareItem> shareItems) {

        if (shareItems != null && shareItems.size() > 0) {
            // Kept for the credit screen's share button; it stays null until share items load, and
            // an empty or null list leaves it unchanged.
            firstShareItem = shareItems.get(0);
            String shareUrl = "";
            // Scans every item, so the last type-5 item wins; with none, an empty URL is passed to
            // QrCodeUtil.
            for (int i = 0; i < shareItems.size(); i++) {
                if (shareItems.get(i).type == 5) {
                    shareUrl = shareItems.get(i).shareUrl;
                }
            }
            // The launcher icon is passed along as the logo, and a null result leaves the image
            // unchanged.
            Bitmap bitmap = QrCodeUtil.createQrCode(shareUrl, BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            if (bitmap != null) {
                qrImage.setImageBitmap(bitmap);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_huafei:
                EventTracker.track("708", OpType.onClick);
                // Opening the credit screen hides the gift banner. No fromWhere extra is sent, so
                // that screen uses its default of 0 and may show its share-first button.
                newMoneyLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, ExchangeFeeActivity.class);
                intent.putExtra("ShareItem", firstShareItem);
                startActivity(intent);
                break;
            case R.id.to_guze:
                openPage(InvitationGunzeActivity.class);
                break;
            case R.id.tv_share:
                EventTracker.track("695", OpType.onClick);
                Tab3_ShareDialog shareDialog = new Tab3_ShareDialog(InvitationHomeActivity.this, InvitationHomeActivity.this, 1);
                shareDialog.show();
                break;
        }
    }

    private ShareItem firstShareItem;
    /**
     * Shared with the presenter and the retry listener, so both requests fill the same list.
     */
    List<ShareItem> shareItems;
}
