package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;

import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * 最近联系人列表 (同 MainMessageAdapter)
 */
public class RecentContactsAdapter extends MainMessageAdapter {

	public RecentContactsAdapter(Context context, SwipeMenuListView listView, List<Friend> data, Activity host) {
		super(context, listView, data);
	}
}
