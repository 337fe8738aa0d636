/*
 * Shows the logged-in user's recent contacts as a swipeable list, or a prompt to log in or
 * register when no one is logged in. The contacts come from a friend DAO keyed by the user's uid,
 * are sorted, and are copied into the single friends list that the adapter reads. That list is
 * filled in place by initData, refreshed by onResume and by the static reloadFriends helper, so
 * the adapter always sees the same object. onResume also rebuilds a message handler and publishes
 * it in the app's data table, and onClick routes to login, registration or back navigation.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.loginManage.view.UserRegisterActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.adapter.MainMessageAdapter;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.FriendRepository;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.FriendRepositoryImpl;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.http.SessionManager;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuItem;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DgqMessageActivity extends BaseFragment
		implements View.OnClickListener {

	private TextView mightText;
	private TextView mightTitleText;
	private Button loginButton;
	private RelativeLayout loginNotLayout;
	private Button registerButton;
	private SwipeMenuListView contactsListView;
	FriendRepository friendRepository;
	FriendDao friendDao;
	private ConfirmDialog messageDialog;
	private ImageView headImage;
	private RelativeLayout messageLayout;
	MainMessageAdapter messageAdapter;
	/**
	 * The adapter is built on this exact list object, so every refresh must clear and refill it
	 * rather than assign a new list.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	/**
	 * Holds the last DAO result; it is replaced on each load and then copied into friends.
	 */
	List<Friend> recentFriends = new ArrayList<Friend>();
	int pendingCount = 0;
	SessionManager sessionManager;
	int selectedIndex = 0;
	private Handler messageHandler;
	private ImageView backButton;
	private LocalBroadcastManager broadcastManager;

	// Builds the swipe actions of a contact row: a titled blacklist item and a delete item.
	static void createSwipeMenu(DgqMessageActivity activity, SwipeMenu menu) {
		// The blacklist item is added first, so it sits before the delete item, and it is 90dp
		// wide against 70dp for the icon-only delete item.
		SwipeMenuItem blackListItem = new SwipeMenuItem(activity.context);
		blackListItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
		blackListItem.setWidth(DensityUtil.dpToPx(90.0F));
		blackListItem.setTitle("黑名单");
		blackListItem.applyTitleSize();
		blackListItem.applyTitleColor();
		menu.addMenuItem(blackListItem);
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
		deleteItem.setWidth(DensityUtil.dpToPx(70.0F));
		deleteItem.applyDeleteIcon();
		menu.addMenuItem(deleteItem);
	}

	// Reloads the recent contacts of the logged-in user and refreshes the list.
	static void reloadFriends(DgqMessageActivity activity) {
		// A uid of 0 means there is no user, and the current list is then left exactly as it was.
		if (BaseApp.userBaseInfos.uid != 0) {
			// Clearing before addAll keeps a second reload from showing every contact twice.
			activity.friends.clear();
			activity.recentFriends = activity.friendDao.findAll(BaseApp.userBaseInfos.uid);
			activity.friends.addAll(activity.recentFriends);
			if (activity.friends.size() != 0) {
				// Sorting uses the natural ordering of Friend; an empty list skips the sort.
				Collections.sort(activity.friends);
			}
			// Needed because the list was changed in place, so the adapter must be told to redraw.
			activity.messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.main_fragment_message;
	}

	@Override
	protected final void initViews(View view) {
		loginNotLayout = (RelativeLayout) view.findViewById(R.id.ll_login_not);
		loginButton = (Button) view.findViewById(R.id.btn_login);
		registerButton = (Button) view.findViewById(R.id.btn_register);
		contactsListView = (SwipeMenuListView) view.findViewById(R.id.mlv_main_message_recent_contacts);
		headImage = (ImageView) view.findViewById(R.id.iv_head);
		mightText = (TextView) view.findViewById(R.id.tv_might);
		mightTitleText = (TextView) view.findViewById(R.id.tv_might_title);
		messageLayout = (RelativeLayout) view.findViewById(R.id.rl_main_message);
		backButton = (ImageView) view.findViewById(R.id.btn_message_back);
	}

	@Override
	protected final void initData() {
		friendDao = new FriendDaoI(context);
		friendRepository = new FriendRepositoryImpl();
		messageDialog = new ConfirmDialog(context);
		broadcastManager = LocalBroadcastManager.getInstance(context);

		sessionManager = SessionManager.getInstance();

		// Only the not-logged-in state touches the header image and prompt texts; the logged-in
		// state just hides the prompt.
		if (BaseApp.isLogin()) {
			loginNotLayout.setVisibility(View.GONE);
		} else {
			loginNotLayout.setVisibility(View.VISIBLE);
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
		// Runs even when uid is 0, before any lookup by uid.
		friendDao.initSystemUID(BaseApp.userBaseInfos.uid);
		friends.clear();
		if (BaseApp.userBaseInfos.uid != 0) {
			recentFriends = friendDao.findAll(BaseApp.userBaseInfos.uid);
			friends.addAll(recentFriends);
			if (friends.size() != 0) {
				Collections.sort(friends);
			}
		}

		// The adapter keeps the friends reference, which is why later loads mutate that list
		// instead of replacing it.
		messageAdapter = new MainMessageAdapter(context, contactsListView, friends);
		contactsListView.setAdapter(messageAdapter);
		contactsListView.setItemsCanFocus(false);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The menu creator supplies each row's swipe actions, while separate listeners handle
		// swipe-item clicks and row clicks.
		MessageMenuCreator creator = new MessageMenuCreator(this);
		contactsListView.setMenuCreator(creator);
		contactsListView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));
		contactsListView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh handler is created on every resume and stored under "messageHandler", replacing
		// whichever one was stored before.
		messageHandler = new MessageHandler(this);
		BaseApp.getInstance().setDataTable("messageHandler",messageHandler);
		// Login state is checked again here because it can change while the fragment is paused,
		// for example after the login screen opened from onClick.
		if (BaseApp.isLogin()) {
			loginNotLayout.setVisibility(View.GONE);
			contactsListView.setVisibility(View.VISIBLE);
			if (BaseApp.userBaseInfos.uid != 0) {
				// Repeats the uid setup and the load so that a user who has just logged in gets
				// their own contacts.
				friendDao.initSystemUID(BaseApp.userBaseInfos.uid);
				recentFriends = friendDao.findAll(BaseApp.userBaseInfos.uid);
				friends.clear();
				friends.addAll(recentFriends);
				if (friends.size() != 0) {
					Collections.sort(friends);
				}
				messageAdapter.notifyDataSetChanged();
			}
		} else {
			loginNotLayout.setVisibility(View.VISIBLE);
			contactsListView.setVisibility(View.GONE);
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			// The login origin is set on BaseApp before the login page opens.
			BaseApp.loginFrom = LoginFrom.minelcfragment;
			bundle.putInt("type", 0);
			openPageWithBundle(Loging_Activity.class, bundle);
			break;
		case R.id.btn_register:
			Intent intent = new Intent();
			intent.setClass(context, UserRegisterActivity.class);
			bundle = new Bundle();
			bundle.putInt("type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_message_back:
			getActivity().onBackPressed();
			break;
		}
	}
}
