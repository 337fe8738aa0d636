/*
 * Base for the invitation detail pages. A subclass names the endpoint in path and formats one JSON
 * record in rowText; onCreateView does the loading and display.
 */
package com.dalvario.app.Hongbao.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvario.app.net.JjbApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 邀请明细的一页：从 path 读出的记录，每条一行
 */
abstract class InvitationListFragment extends Fragment {

    abstract String path();

    abstract String rowText(JSONObject row);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ListView is returned at once and stays empty until the reply arrives and an adapter
        // is set.
        final ListView list = new ListView(getActivity());
        JjbApi.post(path(), new HashMap<String, String>(), new JjbApi.Callback() {
            @Override
            public void onResult(int status, String msg, JSONObject reply) {
                // The status is not checked. A missing reply or data array gives an empty list.
                JSONArray data = reply != null ? reply.optJSONArray("data") : null;
                List<String> rows = new ArrayList<String>();
                for (int i = 0; data != null && i < data.length(); i++) {
                    rows.add(rowText(data.optJSONObject(i)));
                }
                // The reply may arrive after the fragment is detached. getActivity then returns
                // null, and no adapter is made.
                if (getActivity() != null) {
                    list.setAdapter(new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_list_item_1, rows));
                }
            }
        });
        return list;
    }
}
