/*
 * Lets the user pick a phone-credit amount of 30, 50 or 100 and redeem it from their balance to a
 * mobile number, either typed in or picked from contacts. loadData inflates the header and footer
 * around the fee list and shows the loading state. initViews builds the three fee rows, requests
 * the balance from ExchangeFeePresenter and wires the clicks. When showMoneyTotal receives the
 * total, it stores it and preselects the largest affordable amount; item taps can then change the
 * selection. Both write exchangeAmount, which the exchange button and the success dialog read, and
 * a share button sends the ShareItem from the intent to one of four share targets.
 */
package com.dalvario.app.Hongbao.view;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.Hongbao.adapter.ExchangeFeeAdapter;
import com.dalvario.app.Hongbao.presenter.ExchangeFeePresenter;
import com.dalvario.app.Hongbao.model.ExchangeFee;
import com.dalvario.app.Hongbao.model.MoneyTotal;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.InviteCodeHelper;
import com.dalvario.dgq.wxapi.WeChatShare;
import com.dalvario.dgq.wxapi.WeChatShareResultListener;
import com.dalvario.widget.TipDialog;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.share.model.ShareItem;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ExchangeFeeView for its presenter, so results come in through showMessage,
 * showMoneyTotal and showExchangeDialog.
 */
public class ExchangeFeeActivity extends CustomBaseActivity implements View.OnClickListener, ExchangeFeeView {

    /**
     * Always holds three rows in the order 30, 50, 100. showMoneyTotal indexes them 0 to 2
     * directly, and a list position minus one maps onto this index.
     */
    List<ExchangeFee> fees;
    ExchangeFeeAdapter feeAdapter;
    private TextView toPersonView;

    private EditText mobileEdit;
    private String mobile;
    private ListView listView;


    TextView lastMoneyView;
    TextView tipView;
    private ExchangeFeePresenter exchangePresenter;
    private ShareItem shareItem;
    private InviteCodeHelper shareHelper;
    WeChatShare weChatHelper;
    private TextView exchangeLogView;


    /**
     * Comes from the intent and defaults to 0. A value of 1 keeps the share-first button hidden,
     * since showMoneyTotal only reveals it when this is 0.
     */
    private int fromWhere;
    private MultipleStatusView statusView;
    private TextView exchangeView;

    @Override
    protected int getLayoutResId() {
        return R.layout.exchange_free_activity;
    }

    @Override
    protected void loadData() {
        // Finds the views that initViews and the callbacks use; initViews reads toShareFirstView,
        // so it relies on this method having run first.
        listView = findView(R.id.exchange_free_list);
        messageView = findView(R.id.dagongloan_iv_message);

        messageView.setText("邀请明细");
        TextView titleView = findView(R.id.dagongloan_tv_title);
        titleView.setText("我的话费");

        View headView = LayoutInflater.from(this).inflate(R.layout.exchange_free_head, null);
        mobileEdit = headView.findViewById(R.id.ed_mobile);
        tipView = headView.findViewById(R.id.tv_tip);
        toPersonView = headView.findViewById(R.id.ll_to_person);
        toShareFirstView = headView.findViewById(R.id.to_share_first);
        lastMoneyView = headView.findViewById(R.id.tv_desc);
        statusView = findViewById(R.id.exchange_free_mu);


        View footView = LayoutInflater.from(this).inflate(R.layout.exchange_free_footer, null);
        exchangeView = footView.findViewById(R.id.tv_to_exchange);
        exchangeLogView = footView.findViewById(R.id.exchange_log);
        // The header takes list position 0, which is why the item click subtracts one. Adding it
        // here, before initViews calls setAdapter, matters on older Android versions, which reject
        // headers added after an adapter is set.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false); //不显示底部分割线

        // The loading view stays up until showMoneyTotal switches to the content or the error
        // view.
        statusView.showLoading();
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        shareItem = (ShareItem) intent.getSerializableExtra("ShareItem");
        mobile = intent.getStringExtra("mobile");
        fromWhere = getIntent().getIntExtra("fromWhere", 0);

        if (fromWhere == 1) {
            toShareFirstView.setVisibility(View.GONE);
        }

        shareHelper = new InviteCodeHelper(context, this);
        weChatHelper = new WeChatShare(context);


        // Every row starts unselected with no exchange text; showMoneyTotal fills the text and may
        // select one row.
        fees = new ArrayList<>();
        ExchangeFee fee = new ExchangeFee();
        fee.isSelected = 0;
        fee.money = 30;
        ExchangeFee fee2 = new ExchangeFee();
        fee2.isSelected = 0;
        fee2.money = 50;
        ExchangeFee fee3 = new ExchangeFee();
        fee3.isSelected = 0;
        fee3.money = 100;

        fees.add(fee);
        fees.add(fee2);
        fees.add(fee3);
        exchangePresenter = new ExchangeFeePresenter(this);
        exchangePresenter.loadMoneyTotal();

        // The adapter wraps the same fees list, so changes to isSelected or exchange show up after
        // notifyDataSetChanged.
        feeAdapter = new ExchangeFeeAdapter(fees, true);
        listView.setAdapter(feeAdapter);

        toPersonView.setOnClickListener(this);
        toShareFirstView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);
        exchangeLogView.setOnClickListener(this);
        messageView.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                // The amount is reset and every row is rewritten, so
                                                // at most one row stays selected. Tapping position 2
                                                // selects index 1 and sets 50, while a tap on the
                                                // header or footer matches no index and leaves
                                                // nothing selected with amount 0.
                                                exchangeAmount = 0;
                                                for (int j = 0; j < fees.size(); j++) {
                                                    if (i - 1 == j) {
                                                        fees.get(j).isSelected = 1;
                                                        exchangeAmount = fees.get(j).money;
                                                    } else {
                                                        fees.get(j).isSelected = 0;
                                                    }
                                                }
                                                feeAdapter.notifyDataSetChanged();
                                            }
                                        }

        );
    }

    @Override
    public void showMessage(String message) {
        showShortToast(message);
    }

    @Override
    public void showExchangeDialog(MoneyTotal moneyTotal) {

        // The message embeds exchangeAmount, which still holds the amount just requested.
        TipDialog tipDialog = new TipDialog(this, "温馨提示", "您已成功兑换" + exchangeAmount + "元话费，我们的工作人员会在3个工作日内帮您充值，届时请注意查看短信。", "", "知道了");
        tipDialog.show();
        tipDialog.setLeftListener(new TipDialog.LeftListener() {
            @Override
            public void leftBtnClick() {
                tipDialog.dismiss();
                // Here moneyTotal is the dialog's parameter, which shadows the field; a null value
                // skips the button update.
                if (moneyTotal != null) {
                    // The button is re-enabled only if the account may exchange and at least 30,
                    // the smallest option, remains. For example, lastMoney 29.5 leaves it disabled
                    // with the insufficient-balance text.
                    if (moneyTotal.canExchange == 1 && moneyTotal.lastMoney >= 30) {
                        exchangeView.setText("兑换话费");
                        exchangeView.setEnabled(true);
                    } else {
                        exchangeView.setText("余额不足");
                        exchangeView.setEnabled(false);
                    }
                }

                // The activity closes in either case; a modelType of "home" goes through
                // backActivity instead of a plain finish.
                if (moneyTotal != null && "home".equals(moneyTotal.modelType)) {
                    ExchangeFeeActivity.this.backActivity();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void showMoneyTotal(MoneyTotal moneyTotal) {
        if (moneyTotal != null) {
            // This is the only place the field is set, and the exchange button depends on it.
            this.moneyTotal = moneyTotal;
            statusView.showContent();
            // Rows 0, 1 and 2 take their text from exchange30, exchange60 and exchange100 in that
            // order.
            fees.get(0).exchange = moneyTotal.exchange30;
            fees.get(1).exchange = moneyTotal.exchange60;
            fees.get(2).exchange = moneyTotal.exchange100;
            // lastMoney is a float, so it prints with a decimal part, for example 45.0.
            lastMoneyView.setText(moneyTotal.lastMoney + "");

            // Preselects the largest option the balance covers. A balance of 65.5 selects the 50
            // row and sets exchangeAmount to 50, and 120 selects the 100 row.
            if (moneyTotal.lastMoney >= 30 && moneyTotal.lastMoney < 50) {
                fees.get(0).isSelected = 1;
                exchangeAmount = 30;
            } else if (moneyTotal.lastMoney >= 50 && moneyTotal.lastMoney < 100) {
                fees.get(1).isSelected = 1;
                exchangeAmount = 50;
            } else if (moneyTotal.lastMoney >= 100) {
                fees.get(2).isSelected = 1;
                exchangeAmount = 100;
            } else {
                // Below 30 nothing is selected and exchangeAmount stays 0, so the exchange button
                // can only show the not-enough toast. The tip appears, and the share-first button
                // is shown unless fromWhere is 1.
                tipView.setVisibility(View.VISIBLE);
                if (fromWhere == 0) {
                    toShareFirstView.setVisibility(View.VISIBLE);
                }
                listView.setClickable(false);
            }
            feeAdapter.notifyDataSetChanged();
        } else {
            // A null total leaves the rows untouched and shows the error view.
            statusView.showError();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dagongloan_iv_message:
                openPage(InvitationDetialActivity.class);
                break;
            case R.id.tv_to_exchange:

                // Trims the input and then strips inner spaces, so digits typed in space-separated
                // groups still count as 11 characters. Any other length is rejected before a
                // request is made.
                String phone = mobileEdit.getText().toString().trim();
                //去掉所有的空格
                phone = phone.replace(" ", "");
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showShortToast("请输入正确的手机号");
                    return;
                }

                // An amount of 0 means no row is selected. Otherwise the balance must cover the
                // amount: a lastMoney of 45 with 50 selected only shows the insufficient-balance
                // toast.
                if (exchangeAmount > 0) {
                    if (moneyTotal.lastMoney >= exchangeAmount) {
                        showShortToast("正在兑换");
                        exchangePresenter.exchange(exchangeAmount, phone);
                    } else {
                        showShortToast("余额不足");
                    }
                } else {
                    showShortToast("你还不够兑换金额");
                }
                break;
            case R.id.exchange_log:
                openPage(ExchangeLogActivity.class);
                break;
            case R.id.to_share_first:
                EventTracker.track("709", OpType.onClick);
                // With no ShareItem in the intent, this button does nothing beyond the tracking
                // event.
                if (shareItem != null) {

                    // Type 1 calls shareToQQ, 2 shareToQzone, 3 shareToSession and 4
                    // shareToTimeline; any other type only shows a failure toast.
                    switch (shareItem.type) {
                        case 1: {
                            final String url = shareItem.shareUrl;
                            final String title = shareItem.title;
                            final String desc = shareItem.desc;
                            final String thumbnailUrl = shareItem.picture;
                            shareHelper.shareToQQ(ExchangeFeeActivity.this, url, title, desc, thumbnailUrl, new WeChatShareResultListener() {
                                @Override
                                public void getResult(BaseResp baseResp) {
                                    shareSuccess(url, baseResp);
                                }
                            });
                        }
                        break;
                        case 2: {
                            final String url = shareItem.shareUrl;
                            final String title = shareItem.title;
                            final String desc = shareItem.desc;
                            final String thumbnailUrl = shareItem.picture;
                            shareHelper.shareToQzone(ExchangeFeeActivity.this, url, title, desc, thumbnailUrl,new WeChatShareResultListener() {
                                @Override
                                public void getResult(BaseResp baseResp) {
                                    shareSuccess(url, baseResp);
                                }
                            });
                        }
                        break;
                        case 3: {
                            final String url = shareItem.shareUrl;
                            final String title = shareItem.title;
                            final String desc = shareItem.desc;
                            final String thumbnailUrl = shareItem.picture;
                            // The two WeChat cases call getHttpBitmap and the share method on a
                            // new thread rather than the main thread. Their callbacks may
                            // therefore arrive off the UI thread, which shareSuccess handles.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    weChatHelper.shareToSession(getHttpBitmap(thumbnailUrl), url, title, desc, new WeChatShareResultListener() {
                                        @Override
                                        public void getResult(BaseResp baseResp) {
                                            shareSuccess(url, baseResp);
                                        }
                                    });
                                }
                            }).start();
                        }
                        break;
                        case 4: {
                            final String url = shareItem.shareUrl;
                            final String title = shareItem.title;
                            final String desc = shareItem.desc;
                            final String thumbnailUrl = shareItem.picture;

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    weChatHelper.shareToTimeline(getHttpBitmap(thumbnailUrl), url, title, desc, new WeChatShareResultListener() {
                                        @Override
                                        public void getResult(BaseResp baseResp) {
                                            shareSuccess(url, baseResp);
                                        }
                                    });
                                }
                            }).start();
                        }
                        break;

                        default:
                            showShortToast("请求失败！");
                            break;

                    }
                }
                break;
            case R.id.ll_to_person:
                // Catches the case where starting the picker fails, for example when no app can
                // handle ACTION_PICK.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    // Request code 1 is the value onActivityResult matches.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        //此处得到选择的联系人信息
                        Uri uri = data.getData();
                        // Reads the contact that the picker returned; a null cursor skips filling
                        // the field.
                        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String phone = getContactPhone(cursor);
                            if (!TextUtils.isEmpty(phone)) {
                                // Spaces and a +86 prefix are removed, so a stored number with the
                                // country code and spaces becomes the bare 11 digits that the
                                // exchange check expects.
                                phone = phone.replaceAll(" ", "");
                                if (phone.contains("+86")) {
                                    phone = phone.replaceAll("\\+86", "");
                                }
                                // Only fills the field; the user still has to tap the exchange
                                // button to submit.
                                mobileEdit.setText(phone);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * 根据从系统中获取到的联系人返回的信息，获取该联系人的详情
     */
    private String getContactPhone(Cursor cursor) {
        int phoneNum = 0;
        String phoneResult = "";

        try {
            // 取得电话号码(可能存在多个号码)
            phoneNum = cursor
                    .getInt(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

            // A contact with HAS_PHONE_NUMBER equal to 0 skips the lookup and returns the empty
            // string.
            if (phoneNum > 0) {
                // 获得联系人的ID号
                String contactId = cursor.getString(cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));

                // 获得联系人电话的cursor
                Cursor phone = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                                + contactId,
                        null,
                        null);
                // Walks every number the contact has and overwrites phoneResult each time, so the
                // last row wins when there are several.
                if (phone.moveToFirst()) {
                    for (; !phone.isAfterLast(); phone.moveToNext()) {
                        int index = phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int typeindex = phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

                        int phone_type = phone.getInt(typeindex);
                        phoneResult = phone.getString(index);// 手机号可以用这个取
                    }
                    if (!phone.isClosed()) {
                        phone.close();
                    }
                }
            }
        } catch (Exception e) {
            // On any failure, whatever was found before it is returned, which is the empty string
            // if nothing was read.
            e.printStackTrace();
        }
        return phoneResult;
    }

    /**
     * Scales to exactly 99 by 99 using separate x and y factors, so the aspect ratio is not kept.
     * A 198 by 396 bitmap gets factors of 0.5 and 0.25.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 99;
        int newHeight = 99;
        float scaleWidth = 0f;
        float scaleHeight = 0f;
        scaleWidth = ((float) newWidth) / width;
        scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true asks for filtering while scaling, which smooths the shrunken image.
        Bitmap newb = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                true);
        return newb;
    }

    private TextView messageView, toShareFirstView;
    /**
     * Holds the last non-null total from showMoneyTotal; the exchange button compares its
     * lastMoney with the selected amount.
     */
    private MoneyTotal moneyTotal;
    /**
     * Holds the selected row's amount, or 0 when nothing is selected. It is written by
     * showMoneyTotal and by item taps, and read by the exchange button and the success dialog.
     */
    int exchangeAmount;

    /** 分享的结果：成功、取消或失败各给一句提示（回调可能来自后台线程）。 */
    void shareSuccess(final String url, final BaseResp resp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resp == null) {
                    showShortToast("分享失败");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    showShortToast("分享成功");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    showShortToast("分享已取消");
                } else {
                    // Uses the SDK's errStr when it is non-empty, and otherwise a generic failure
                    // text.
                    showShortToast(resp.errStr != null && resp.errStr.length() > 0 ? resp.errStr : "分享失败");
                }
            }
        });
    }
}
