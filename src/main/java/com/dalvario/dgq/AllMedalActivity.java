/*
 * Medal centre screen for the user given by the "uid" extra. It requests API 1130 for that uid
 * through HttpPostV2 with caching and fills two grids from the same response: that user's medals
 * and all medals. A success with status 0, an online-cache response and an offline-cache response
 * each go through deRefreshUI, and errors show a toast. Tapping a medal stores that grid's list in
 * the baseApp data table under "allmedal" and opens MedalShowActivity at that position. onResume
 * refetches when the "is_get" preference is 1. When the screen was opened from a task, onResume
 * also shows the medal dialog once, using extras read in initEvents.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MedalAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.dalvario.api.MedalAPI;
import com.dalvario.dgq.view.GrivdViewWithScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部勋章
 */
public class AllMedalActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_back;
    private TextView tv_back;
    private TextView tv_my_medal;
    private GrivdViewWithScrollView gv_my_medal;
    private GrivdViewWithScrollView gv_all_medal;
    private MedalAPI medalAPI;
    private MedalAdapter medalAdapter;
    private MedalAdapter medalAdapter2;
    private HttpPostV2 httpPostV2;
    private int uid;
    private List<MedalData> mymedalDatas;
    private List<MedalData> allmedalDatas;
    private String from;
    private String medal_name;
    private String icon;
    private int money;
    private int experience;
    private int um_id;
    private TextView tv_my_medal_count;
    private TextView tv_no_medal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_all_medal);
        initViews();
        initEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "is_get" flag triggers a single refetch and is then removed, so later resumes do not
        // fetch again because of it.
        int is_get = sp.getValue("is_get", 0);
        if(is_get == 1){
            getAllMedalList();
            sp.remove("is_get");
        }

        // onResume runs after initEvents, so from already holds the extra here. Setting it to ""
        // means the dialog opens only on the first resume.
        if (from != null && from.equals("task")) {
            Intent intent = new Intent(context, MedalAlertDailogActivity.class);
            intent.putExtra("um_id", um_id);
            intent.putExtra("medal_name", medal_name);
            intent.putExtra("icon", icon);
            intent.putExtra("experience", experience);
            intent.putExtra("money", money);
            intent.putExtra("is_get", 1);
            startActivity(intent);
            from = "";
        }
    }

    @Override
    protected void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText("勋章中心");
        tv_my_medal = (TextView) findViewById(R.id.tv_my_medal);
        tv_no_medal = (TextView) findViewById(R.id.tv_no_medal);
        gv_my_medal = (GrivdViewWithScrollView) findViewById(R.id.gv_my_medal);
        gv_all_medal = (GrivdViewWithScrollView) findViewById(R.id.gv_all_medal);
        tv_my_medal_count = (TextView) findViewById(R.id.tv_my_medal_count);
    }

    @Override
    protected void initEvents() {
        medalAPI = new MedalAPI();
        httpPostV2 = new HttpPostV2(context);
        // uid, money, experience and um_id all default to 0 when their extras are missing.
        uid = getIntent().getIntExtra("uid", 0);
        from = getIntent().getStringExtra("from");
        medal_name = getIntent().getStringExtra("medal_name");
        icon = getIntent().getStringExtra("icon");
        money = getIntent().getIntExtra("money", 0);
        experience = getIntent().getIntExtra("experience", 0);
        um_id = getIntent().getIntExtra("um_id", 0);

        mymedalDatas = new ArrayList<>();
        allmedalDatas = new ArrayList<>();
        // The last argument is 1 for the user's medals and 0 for all medals. The same values are
        // sent as medal_type when an item in that grid is tapped.
        medalAdapter = new MedalAdapter(context, mymedalDatas, uid, 1);
        gv_my_medal.setAdapter(medalAdapter);
        medalAdapter2 = new MedalAdapter(context, allmedalDatas, uid, 0);
        gv_all_medal.setAdapter(medalAdapter2);
        // The adapters are already bound to the empty lists, so the grids fill in when a callback
        // reaches deRefreshUI.
        getAllMedalList();

        // Compares against the logged-in user's uid to choose wording for the user's own medals or
        // for another user's.
        if (uid == BaseApp.userBaseInfos.uid) {
            tv_my_medal.setText("我的勋章");
            tv_no_medal.setText("你还未获得勋章，快去努力吧");
        } else {
            tv_my_medal.setText("TA的勋章");
            tv_no_medal.setText("TA还未获得勋章");
        }


        gv_my_medal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, MedalShowActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("medal_type", 1);
                intent.putExtra("uid", uid);
                // MedalShowActivity gets the list through the shared data table instead of the
                // intent, and position indexes into that list.
                baseApp.setDataTable("allmedal", mymedalDatas);
                startActivity(intent);
            }
        });

        gv_all_medal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private Intent intent;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                intent = new Intent(context, MedalShowActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("medal_type", 0);
                intent.putExtra("uid", uid);
                baseApp.setDataTable("allmedal", allmedalDatas);
                startActivity(intent);

            }
        });

        btn_back.setOnClickListener(this);
    }

    private void getAllMedalList() {

        ApiRequest apiRequest = httpPostV2.apiParamsV2.getApiParam1130(uid);
        httpPostV2.doPostWithCache(apiRequest, new HttpPostWithCacheListener() {
            @Override
            public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
                // Only status 0 refreshes the UI. Other statuses delivered to this callback are
                // ignored.
                switch (status) {
                    case 0:
                        deRefreshUI(resultData);
                        break;
                }
            }

            @Override
            public void OnHttpError(int status, String resultMsg, Object resultData) {
                showShortToast(resultMsg);
            }

            // Cached responses, online or offline, are rendered the same way as a fresh response.
            @Override
            public void OnHttpOnLineCache(int status, String resultMsg, Object resultData) {
                deRefreshUI(resultData);
            }

            @Override
            public void OnHttpOfflineCache(int status, String resultMsg, Object resultData) {
                deRefreshUI(resultData);
            }
        });
    }

    private void deRefreshUI(Object resultData) {
        // Both lists are cleared and passed to MedalAPI, and the fields keep the lists it returns.
        // Both adapters are then notified.
        mymedalDatas.clear();
        allmedalDatas.clear();
        mymedalDatas = medalAPI.getMyMedalData(mymedalDatas, resultData);
        allmedalDatas = medalAPI.getMedalData(allmedalDatas, resultData);
        // With no medals, the explanatory text replaces the grid. The count reads, for example,
        // "(0)" or "(3)".
        if (mymedalDatas.size() == 0) {
            tv_no_medal.setVisibility(View.VISIBLE);
            gv_my_medal.setVisibility(View.GONE);
        } else {
            tv_no_medal.setVisibility(View.GONE);
            gv_my_medal.setVisibility(View.VISIBLE);
        }
        tv_my_medal_count.setText("(" + mymedalDatas.size() + ")");
        medalAdapter2.notifyDataSetChanged();
        medalAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        setContentView(R.layout.dgq_null_act);
        super.onDestroy();
    }
}
