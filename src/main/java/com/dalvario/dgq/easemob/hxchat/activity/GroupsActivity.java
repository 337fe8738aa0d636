/*
 * Lists the groups known to the chat SDK and opens a group chat on tap. The names are reloaded
 * from EMGroupManager on every resume, and taps are mapped back to grouplist by position.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表
 */
public class GroupsActivity extends BaseActivity {
	/**
	 * Static handle set in onCreate and cleared in onDestroy. It is null when the screen is not
	 * alive.
	 */
	public static GroupsActivity instance;

	private ListView groupListView;
	private List<EMGroup> grouplist = new ArrayList<EMGroup>();
	private ArrayAdapter<String> groupAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_fragment_groups);
		instance = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		groupListView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected void initEvents() {
		// The adapter holds only display names. The matching EMGroup objects stay in grouplist at
		// the same indexes.
		groupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new ArrayList<String>());
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				// position indexes grouplist because the adapter is filled from it in the same
				// order.
				intent.putExtra("groupId", grouplist.get(position).getGroupId());
				intent.putExtra("groupName", grouplist.get(position).getGroupName());
				startActivity(intent);
			}
		});
	}

	/**
	 * 群组有变化时由主界面调用, 刷新列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so the list reflects groups that changed while the screen was
		// away.
		grouplist = EMGroupManager.getInstance().getAllGroups();
		groupAdapter.clear();
		for (EMGroup group : grouplist) {
			groupAdapter.add(group.getGroupName());
		}
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
