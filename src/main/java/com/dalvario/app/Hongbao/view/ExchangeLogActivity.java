/*
 * Shows the user's exchange history in an AutoListView backed by ExchangeLogPresenter. loadData
 * finds the views, creates the presenter, shows the loading state and sets the empty view.
 * initViews then creates the log list, asks the presenter to load into it and attaches the
 * adapter. Results arrive through showLogs and failures through showMessage.
 */
package com.dalvario.app.Hongbao.view;

import android.view.View;
import android.widget.TextView;

import com.dalvario.app.Hongbao.adapter.ExchangeLogAdapter;
import com.dalvario.app.Hongbao.presenter.ExchangeLogPresenter;
import com.dalvario.app.Hongbao.model.ExchangeLog;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeLogActivity extends CustomBaseActivity implements ExchangeLogView {

    private List<ExchangeLog> logs;
    private ExchangeLogAdapter logAdapter;
    private ExchangeLogPresenter presenter;
    private AutoListView listView;
    private MultipleStatusView statusView;

    @Override
    protected int getLayoutResId() {
        return R.layout.exchangelogactivity;
    }

    @Override
    protected void loadData() {
        listView = findViewById(R.id.alv_exchange_log);
        statusView = findViewById(R.id.ex_mu);


        TextView titleView= findView(R.id.dagongloan_tv_title);
        titleView.setText("兑换纪录");

        findView(R.id.dagongloan_rl_message).setVisibility(View.GONE);

        presenter = new ExchangeLogPresenter(this,this);
        statusView.showLoading();
        // The empty view is shown in place of the list whenever the adapter has no rows.
        listView.setEmptyView(findViewById(R.id.alv_empaty));
    }



    @Override
    protected void initViews() {
        logs = new ArrayList<>();
        // The same list instance is handed to the presenter and then to the adapter.
        presenter.loadLogs(logs);
        logAdapter = new ExchangeLogAdapter(logs);
        listView.setAdapter(logAdapter);
    }

    @Override
    public void showMessage(String message) {
        // A failure switches to the error view as well as showing the toast.
        statusView.showError();
        showShortToast(message);
    }

    @Override
    public void showLogs(List<ExchangeLog> logs) {
        statusView.showContent();
        this.logs = logs;
        logAdapter.notifyDataSetChanged();
    }
}
