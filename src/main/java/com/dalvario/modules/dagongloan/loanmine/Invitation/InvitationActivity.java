/*
 * Runs the invitation share screen. InvitationHomePresenter loads a share page and the share
 * items, then calls back into showSharePage, showShareItems or showError. showShareItems keeps
 * only the items marked for display and hands them to SharePanel. Panel taps return to
 * onShareItemClick, which picks a share route from the item's type. Types 1 and 2 go through
 * InviteCodeHelper, types 3 and 4 start a WeChatShare task on a new thread, and type 5 opens
 * QRCodeDialogActivity with the item's URL. The other two views open the rules page and
 * ExchangeFeeActivity.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.Hongbao.presenter.InvitationHomePresenter;
import com.dalvario.app.Hongbao.view.ExchangeFeeActivity;
import com.dalvario.app.Hongbao.view.InvitationGunzeActivity;
import com.dalvario.app.Hongbao.view.ShareView;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.InviteCodeHelper;
import com.dalvario.dgq.wxapi.WeChatShare;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.common.StateButton;
import com.dalvario.widget.share.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends CustomBaseActivity implements View.OnClickListener, ShareView, SharePanel.ShareClickListener {
    private TextView guzeView;
    private StateButton huafeiButton;
    private MultipleStatusView statusView;
    //p
    InvitationHomePresenter invitePresenter;
    /**
     * allShareItems is the list passed to the presenter. shareItems holds only the visible subset,
     * and onShareItemClick indexes it by panel position.
     */
    private List<ShareItem> allShareItems;
    List<ShareItem> shareItems;
    private InviteCodeHelper shareHelper;
    WeChatShare weChatHelper;
    LinearLayout bottomLayout;
    private SharePanel sharePanel;


    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected final void loadData() {
        guzeView = (TextView) findView(R.id.to_guze);
        huafeiButton = (StateButton) findView(R.id.tv_dgd_huafei);
        statusView = (MultipleStatusView) findView(R.id.invitation_view);
        bottomLayout = (LinearLayout) findView(R.id.ll_invitation_bottom);
    }

    @Override
    protected final void initViews() {
        statusView.showContent();
        invitePresenter = new InvitationHomePresenter(this, this);
        invitePresenter.loadSharePage(2);
        shareItems = new ArrayList<>();
        allShareItems = new ArrayList<>();
        invitePresenter.loadShareItems(allShareItems, 2);
        shareHelper = new InviteCodeHelper(context, this);
        weChatHelper = new WeChatShare(context);

        statusView.setOnRetryClickListener(new RetryClickListener(this));

        // The panel renders into bottomLayout and reports taps back to this activity through
        // ShareClickListener.
        sharePanel = new SharePanel(context, this, bottomLayout);

        setOnClickListeners(this, guzeView, huafeiButton);

    }

    @Override
    public final void onShareItemClick(int position) {
        // A position at or beyond the filtered list is ignored. With 3 visible items, position 3
        // does nothing.
        if (shareItems.size() > position) {
            switch (shareItems.get(position).type) {
                case 1:
                    // Sharing needs the target app's package to be installed. If it is missing,
                    // the user gets a toast and nothing is shared.
                    if (DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                        opLogger.log("697", OpType.onClick);
                        String url = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String subject = shareItems.get(position).desc;
                        String imageUrl = shareItems.get(position).picture;
                        // The listener receives the shared URL so that it can act on the share
                        // result.
                        shareHelper.shareToQQ(InvitationActivity.this, url, title, subject, imageUrl, new QQShareListener(this, url));
                    } else {
                        BaseApp.showToast("您未安装QQ");
                    }
                    break;
                case 2:
                    if (DensityUtil.isAppInstalled("com.tencent.mobileqq")) {
                        opLogger.log("698", OpType.onClick);
                        String url = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String subject = shareItems.get(position).desc;
                        String imageUrl = shareItems.get(position).picture;
                        shareHelper.shareToQzone(InvitationActivity.this, url, title, subject, imageUrl, new QzoneShareListener(this, url));
                    } else {
                        BaseApp.showToast("您未安装QQ");
                    }
                    break;
                case 3:
                    if (DensityUtil.isAppInstalled("com.tencent.mm")) {
                        opLogger.log("699", OpType.onClick);
                        String url = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String subject = shareItems.get(position).desc;
                        String imageUrl = shareItems.get(position).picture;
                        // The session share runs on a new thread, so whatever work the task does
                        // stays off the main thread.
                        new Thread(new WeChatSessionShareTask(this, imageUrl, url, title, subject)).start();
                    } else {
                        BaseApp.showToast("您未安装微信");
                    }
                    break;
                case 4:
                    if (DensityUtil.isAppInstalled("com.tencent.mm")) {
                        opLogger.log("700", OpType.onClick);
                        String url = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String subject = shareItems.get(position).desc;
                        String imageUrl = shareItems.get(position).picture;

                        // Same route as type 3, but WeChatTimelineShareTask does the sharing.
                        new Thread(new WeChatTimelineShareTask(this, imageUrl, url, title, subject)).start();
                    } else {
                        BaseApp.showToast("您未安装微信");
                    }
                    break;
                case 5:
                    opLogger.log("706", OpType.onClick);
                    Intent intent = new Intent(InvitationActivity.this, QRCodeDialogActivity.class);
                    // The key "targeUrl" has to match the one QRCodeDialogActivity reads in
                    // initViews.
                    intent.putExtra("targeUrl", shareItems.get(position).shareUrl);
                    startActivity(intent);

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_guze:
                //跳转至规则
                Intent guizeIntent = new Intent(this, InvitationGunzeActivity.class);
                guizeIntent.putExtra("fromWhere", 1);
                openPage(InvitationGunzeActivity.class);
                break;
            case R.id.tv_dgd_huafei:
                // Opens the fee exchange screen with fromWhere set to 1.
                guizeIntent = new Intent(this, ExchangeFeeActivity.class);
                guizeIntent.putExtra("fromWhere", 1);
                startActivity(guizeIntent);
                break;
        }
    }

    @Override
    public final void showError(String msg) {
        // Puts the status view into its error state, which shows the retry that RetryClickListener
        // handles, and toasts the message.
        statusView.showError();
        showShortToast(msg);
    }

    @Override
    public final void showSharePage(ShareSinglePage page) {
        // A null page switches the screen to the error state rather than showing empty content.
        if (page != null) {
            statusView.showContent();
        } else {
            statusView.showError();
        }
    }

    @Override
    public final void showShareItems(List<ShareItem> shareItems) {
        this.shareItems.clear();
        // On a null or empty result, shareItems stays cleared and setShareItems is not called.
        // Otherwise only items with isShow equal to 1 are passed on, in their original order.
        if (shareItems != null && shareItems.size() > 0) {
            for (ShareItem shareItem : shareItems) {
                if (shareItem.isShow == 1) {
                    this.shareItems.add(shareItem);
                }
            }
            sharePanel.setShareItems(this.shareItems);
        }
    }

    // 缩放为 99x99 的缩略图
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        // Each axis is scaled separately to reach 99 px, so aspect ratio is not kept. A 200x100
        // bitmap gets scales 0.495 and 0.99 and becomes 99x99. The true argument turns on
        // filtering while scaling.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int setWidth = 99;
        int setHeight = 99;
        float scaleWidth = ((float) setWidth) / bitmapWidth;
        float scaleHeight = ((float) setHeight) / bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        return newbm;
    }

}
