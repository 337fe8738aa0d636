/*
 * Topics tab of the personal center. It posts request 1064 for the uid in its arguments and shows
 * each returned item's title in a plain list. The adapter is built over the rows list in
 * initViews, so initData must run after it. The reply refills rows and then notifies the adapter.
 */
package com.dalvario.dgq.personalcenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.httpclient.HttpPostListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 个人中心的话题页: TA 关注的话题 (1064)
 */
public class LikeFragment extends BaseFragment {

    private ListView listView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> rows = new ArrayList<String>();

    public static LikeFragment create(int uid) {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dgq_personal_list_fragment;
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_personal_list);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        int uid = getArguments().getInt("uid");
        // Fixed values 0 and 1 are passed to getTextParam1064, and the list never asks again, so
        // only this one reply is ever shown.
        http_Post.doPost(apItxtParams.getTextParam1064(uid, 0, 1), new HttpPostListener() {

            @Override
            public void OnHttpExecResult(int resultCode, String msg, Object result) {
                // A nonzero result code or a null result leaves the current rows as they are.
                if (resultCode != 0 || result == null) {
                    return;
                }
                try {
                    JSONArray list = new JSONObject(result.toString()).optJSONArray("data");
                    if (list == null) {
                        return;
                    }
                    // Rows are cleared only after a "data" array is found, so a reply without one
                    // keeps the old list. An item with no "title" becomes an empty string.
                    rows.clear();
                    for (int i = 0; i < list.length(); i++) {
                        rows.add(list.getJSONObject(i).optString("title"));
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnHttpError(int resultCode, String msg, Object result) {
                showShortToast(msg);
            }
        });
    }
}
