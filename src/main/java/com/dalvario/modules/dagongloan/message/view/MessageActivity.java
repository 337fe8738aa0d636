/*
 * Shows the user's message list in an AutoListView that supports both pull-to-refresh and
 * load-more, plus back controls and a button that opens a customer-service chat. Loading is handed
 * to MessagePresenter, which calls back through the MessageView methods here: setEditorialEntity
 * stores the chat profile, getPage and nextPage track paging, finishLoad ends the list's loading
 * state and refreshList redraws it. initData clears two stored message flags and builds the
 * presenter and adapter over one shared list. It then starts the first load, and onRefresh and
 * onLoad trigger every later load.
 */
package com.dalvario.modules.dagongloan.message.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginChecker;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;
import com.dalvario.modules.dagongloan.message.adapter.MessageAdapter;
import com.dalvario.modules.dagongloan.message.presenter.MessagePresenter;
import com.dalvario.modules.dagongloan.model.MessageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块
 */
public class MessageActivity extends CustomBaseActivity implements View.OnClickListener,
        AutoListView.OnRefreshListener, AutoListView.OnLoadListener, MessageView {

    private View backView;
    private ImageView backButton;
    private AutoListView listView;
    private Button kefuButton;
    private LinearLayout kefuLayout;
    /**
     * Page number the presenter reads through getPage. It starts at 1, goes back to 1 on each
     * pull-to-refresh, and goes up by one only when nextPage is called.
     */
    private int page = 1;
    private Context context;
    private MessagePresenter presenter;
    private List<MessageModel.ResultsBean> messages;
    private MessageAdapter adapter;
    /**
     * Stays null until the presenter calls setEditorialEntity. While it is null, or lacks userInfo
     * or rankInfo, the chat button sends the fixed service-centre profile instead.
     */
    private EditorialEntity editorialEntity; //客服实体类
    private LinearLayout emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.dagongloan_message_activity;
    }

    @Override
    protected void initViews() {
        backView = findView(R.id.v_back);
        backButton = (ImageView) findView(R.id.btn_back);
        listView = (AutoListView) findView(R.id.message_lv_showmessage);
        kefuButton = (Button) findView(R.id.message_btn_kefu);
        kefuLayout = (LinearLayout) findView(R.id.message_ll_kefu);
        emptyView = (LinearLayout) findView(R.id.ll_empty);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        opLogger.log("349", OpType.onClick);
    }

    @Override
    protected void initData() {
        dataManager.putBoolean("dgd_msg", false);  //清除标记
        dataManager.putBoolean("homeMessage",false); //清除首页消息的标记
        context = this;
        presenter = new MessagePresenter(this, context);
        // The presenter and the adapter are handed this same list instance, so items the presenter
        // puts into it are what notifyDataSetChanged displays.
        messages = new ArrayList<>();
        setOnClickListeners(this, backView, backButton, kefuButton);
        adapter = new MessageAdapter(messages, false);
        presenter.loadMessages(ALVActionType.onRefresh, messages);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.startRefresh();
        listView.setOnLoadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_back: {
                finish();
            }
            break;
            case R.id.message_btn_kefu: {
                // The chat opens only when the chat login check passes; otherwise the user sees
                // just a toast.
                if (ChatLoginChecker.isLoggedIn()) {
                    opLogger.log("375", OpType.onClick);
                    Intent intent = new Intent();
                    intent.setClass(this, ChatActivity.class);
                    // Profile extras come from editorialEntity only when it, its userInfo and its
                    // rankInfo are all present. Any missing piece sends the same fixed
                    // service-centre defaults as the null case.
                    if (editorialEntity != null) {
                        if (editorialEntity.userInfo != null && editorialEntity.userInfo.rankInfo != null) {
                            intent.putExtra("author", editorialEntity.nickname);
                            intent.putExtra("userId", "" + editorialEntity.uid);
                            intent.putExtra("avatar", editorialEntity.fullAvatar);
                            intent.putExtra("rank", editorialEntity.userInfo.rankInfo.rank);
                            intent.putExtra("is_waiter", editorialEntity.userInfo.isWaiter);
                        } else {
                            intent.putExtra("author", "客服中心");
                            intent.putExtra("userId", "30000");
                            intent.putExtra("rank", 20);
                            intent.putExtra("is_waiter", 1);
                        }
                    } else {
                        intent.putExtra("author", "客服中心");
                        intent.putExtra("userId", "30000");
                        intent.putExtra("rank", 20);
                        intent.putExtra("is_waiter", 1);
                    }
                    // These extras are added on every path, after whichever profile branch ran.
                    intent.putExtra("attrType", HxAttrType.kefu);
                    intent.putExtra("chatType", ChatActivity.CHATTYPE_SINGLE);
                    intent.putExtra("sex", 1);
                    intent.putExtra("is_fans", 1);
                    startActivity(intent);
                } else {
                    showToast("环信未登录");
                }
            }
            break;
        }

    }


    @Override
    public void setEditorialEntity(EditorialEntity editorialEntity) {
        this.editorialEntity = editorialEntity;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setMessages(List<MessageModel.ResultsBean> messages) {
        this.messages = messages;
    }

    @Override
    public void finishLoad(boolean result, int endPageMark) {
        // Ends the list's refresh indicator with the presenter's result and hands the end-of-pages
        // mark to the list.
        listView.completeRefresh(result);
        listView.setEndMark(endPageMark);
    }

    @Override
    public void refreshList() {
        // The empty view is attached only once a load has reported back, just before the adapter
        // redraws.
        listView.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void nextPage() {
        page++;
    }


    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 before asking the presenter to reload into the shared
        // list.
        page = 1;
        presenter.loadMessages(ALVActionType.onRefresh, messages);
    }

    @Override
    public void onLoad() {
        // Loading more keeps the current page value; it only advances when nextPage is called.
        presenter.loadMessages(ALVActionType.onload, messages);
    }

}
