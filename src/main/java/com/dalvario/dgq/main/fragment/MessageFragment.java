/*
 * Shows the logged-in user's recent contacts, read from a local friend table, or a login and
 * register prompt when no user is logged in. onCreateView finds the views and then loads the list,
 * in that order. onResume reloads the list and registers a Handler under "messageHandler" in the
 * app data table, so any message posted to it reloads the list again. Swipe items either block a
 * contact after a confirmed HTTP request or delete it locally; both clear the contact's chat rows,
 * remove its row and broadcast "reddot". The friends list is shared by the adapter and every
 * listener, which index it by row position.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.dalvario.dgq.AgreeMineActivity;
import com.dalvario.dgq.AppealMineActivity;
import com.dalvario.dgq.CommentMineActivity;
import com.dalvario.dgq.NewFansActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SystemMessageActivity;
import com.dalvario.dgq.adapter.MainMessageAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.HXRegLogin;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuCreator;
import com.dalvario.dgq.swipemenulistview.SwipeMenuItem;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.dalvario.dgq.widget.CAlterDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息
 * 
 */
public class MessageFragment extends BaseFragment implements
		View.OnClickListener {
	private CAlterDialog cAlterDialog;
	private RelativeLayout ll_login_not;
	private Button btn_login;
	private Button btn_register;
	private SwipeMenuListView mlv_main_message_recent_contacts;

	private TextView tv_might_title, tv_might;
	private ImageView iv_head;
	private MainMessageAdapter mainMessageAdapter;
	private FriendDao friendDao;
	/**
	 * Backing list handed to MainMessageAdapter. It is cleared and refilled in place, never
	 * replaced, so the adapter keeps the same instance and notifyDataSetChanged shows the new
	 * rows.
	 */
	private List<Friend> friends = new ArrayList<Friend>();
	/**
	 * Holds the latest findAll result until it is copied into friends.
	 */
	private List<Friend> friends_temp = new ArrayList<Friend>();

	/**
	 * Rebuilt on every onResume and published through baseApp.setDataTable.
	 */
	private Handler messageHandler;
	private LocalBroadcastManager localBroadcastManager;
	private RelativeLayout rl_main_message;
	private ChatDao chatDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast means this fragment only works inside MainFragmentActivity. In the callback,
		// what 0 hides rl_main_message, 1 shows it, and other values leave it as it is.
		// rl_main_message is only assigned in initViews, so the callback relies on the view having
		// been created first.
		MainFragmentActivity activity = (MainFragmentActivity) getActivity();
		activity.setPostBgMessageClickedListener(new MainFragmentActivity.OnPostBgMessageClickedListener() {
			@Override
			public void onPostBg(int what) {
				switch (what) {
				case 0:
					rl_main_message.setVisibility(View.GONE);
					break;
				case 1:
					rl_main_message.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_message,
				container, false);
		// initEvents uses the views that initViews finds, so this order is required.
		initViews(view);
		initEvents();
		return view;
	}

	@Override
	protected void initViews(View v) {
		ll_login_not = (RelativeLayout) v.findViewById(R.id.ll_login_not);
		btn_login = (Button) v.findViewById(R.id.btn_login);// 登录
		btn_register = (Button) v.findViewById(R.id.btn_register);// 注册
		mlv_main_message_recent_contacts = (SwipeMenuListView) v
				.findViewById(R.id.mlv_main_message_recent_contacts);
		iv_head = (ImageView) v.findViewById(R.id.iv_head);
		tv_might = (TextView) v.findViewById(R.id.tv_might);
		tv_might_title = (TextView) v.findViewById(R.id.tv_might_title);
		rl_main_message = (RelativeLayout) v
				.findViewById(R.id.rl_main_message);
		@SuppressWarnings("unused")
		View view2 = View.inflate(context,
				R.layout.dgq_main_message_fragment_head, null);

	}

	@Override
	protected void initEvents() {
		// Creates the DAOs, dialog and broadcast manager that the listeners use later. initSwipe
		// runs last because its listeners read friends and mainMessageAdapter, which are set here.
		friendDao = new FriendDaoI(context);
		chatDao = new ChatDaoI(context);
		cAlterDialog = new CAlterDialog(context);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		if (BaseApp.isLogin()) {
			ll_login_not.setVisibility(View.GONE);
		} else {
			ll_login_not.setVisibility(View.VISIBLE);
			iv_head.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_denglutixing));
			tv_might.setText(R.string.not_login_message);
			tv_might_title.setText("打破沉默");
		}
		// initSystemUID runs even when uid is 0, but the list is only loaded for a non-zero uid.
		// With no uid, the adapter starts on an empty list.
		friendDao.initSystemUID(BaseApp.userBaseInfos.uid);
		friends.clear();
		if (BaseApp.userBaseInfos.uid != 0) {
			friends_temp = friendDao.findAll(BaseApp.userBaseInfos.uid);
			friends.addAll(friends_temp);
			if (friends.size() != 0) {
				// Uses Friend's natural ordering, so Friend must be Comparable.
				Collections.sort(friends);
			}
		}
		mainMessageAdapter = new MainMessageAdapter(context,
				mlv_main_message_recent_contacts, friends);
		mlv_main_message_recent_contacts.setAdapter(mainMessageAdapter);
		mlv_main_message_recent_contacts.setItemsCanFocus(false);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		initSwipe();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-creating the handler here keeps the data-table entry pointing at the current
		// instance.
		initHandler();
		if (BaseApp.isLogin()) {
			ll_login_not.setVisibility(View.GONE);
			mlv_main_message_recent_contacts.setVisibility(View.VISIBLE);
			// Same reload as LoadFriend, but initSystemUID is called first.
			if (BaseApp.userBaseInfos.uid != 0) {
				friendDao.initSystemUID(BaseApp.userBaseInfos.uid);
				friends_temp = friendDao.findAll(BaseApp.userBaseInfos.uid);
				friends.clear();
				friends.addAll(friends_temp);
				if (friends.size() != 0) {
					Collections.sort(friends);
				}
				mainMessageAdapter.notifyDataSetChanged();
			}

		} else {
			// Logged out: the list is hidden and the prompt gets the login drawable and texts.
			ll_login_not.setVisibility(View.VISIBLE);
			mlv_main_message_recent_contacts.setVisibility(View.GONE);
			iv_head.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_denglutixing));
			tv_might.setText(R.string.not_login_message);
			tv_might_title.setText("打破沉默");
		}
	}

	@Override public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Login opens with a bundle of type 0; register opens with no extras.
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			startActivity(LoginActivity.class, bundle);
			break;
		case R.id.btn_register:
			startActivity(RegisterOneActivity.class);
			break;
		case R.id.rl_main_message_comment_my:
			startActivity(CommentMineActivity.class);
			break;
		case R.id.rl_main_message_agree_my:
			startActivity(AgreeMineActivity.class);
			break;
		case R.id.rl_main_message_appeal_my:
			// Clears the "thread" preference flag and broadcasts "reddot" before opening the
			// appeal screen, so receivers of that action can refresh.
			sp.setValue("thread", false);
			intent = new Intent("reddot");
			localBroadcastManager.sendBroadcast(intent);
			startActivity(AppealMineActivity.class);
			break;		
		default:
			break;
		}
	}

	private void initSwipe() {
		// The menu depends on the row's view type: type 0 gets createMenu1's two items, type 1
		// gets createMenu2, and any other type gets nothing.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()) {
				case 0:
					createMenu1(menu);
					break;
				case 1:
					createMenu2(menu);
					break;
				}
			}
		};
		mlv_main_message_recent_contacts.setMenuCreator(creator);
		mlv_main_message_recent_contacts
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(int position, SwipeMenu menu,
							int index) {
						// index follows the order in which createMenu1 adds items: 0 is the
						// blacklist item and 1 is the delete item. position is used as an index
						// into friends.
						int friendUID = friends.get(position).getUid();
						switch (index) {
						case 0:
							dialog(friendUID, position);
							dialog(friendUID, position);
							break;
						case 1:
							// Local delete only, with no server call. It clears chat rows for the
							// pair, deletes the friend row, removes the list entry and broadcasts
							// "reddot".
							chatDao.clearZeroUid(BaseApp.userBaseInfos.uid,
									friendUID);
							friendDao.delFriend(BaseApp.userBaseInfos.uid,
									friendUID);
							friends.remove(position);
							mainMessageAdapter.notifyDataSetChanged();
							Intent intent = new Intent("reddot");
							localBroadcastManager.sendBroadcast(intent);
							break;
						}
					}
				});
		mlv_main_message_recent_contacts
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int position, long arg3) {
						// A row's uid picks the screen: -100 opens SystemMessageActivity, -200
						// CommentMineActivity, -300 AgreeMineActivity and -400 NewFansActivity.
						// Any other uid goes to chat.
						Friend itemData = friends.get(position);
						int uid = itemData.getUid();
						Intent intent;
						switch (uid) {
						case -100:
							startActivity(SystemMessageActivity.class);
							break;
						case -200:
							startActivity(CommentMineActivity.class);
							break;
						case -300:
							startActivity(AgreeMineActivity.class);
							break;
						case -400:
							startActivity(NewFansActivity.class);
							break;
						default:
							// Chat opens only when HXRegLogin reports a login; otherwise the tap
							// does nothing. The uid is passed as a string, so uid 42 becomes "42".
							boolean isHXLogin = HXRegLogin.hxIsLogin();
							if (isHXLogin) {
								intent = new Intent();
								intent.setClass(context, ChatActivity.class);
								intent.putExtra("author",
										itemData.getNickname());
								intent.putExtra("userId",
										itemData.getUid() + "");
								intent.putExtra("avatar",
										itemData.getAvatar());
								intent.putExtra("sex", itemData.getSex());
								intent.putExtra("feeling",
										itemData.getFeeling());
								intent.putExtra("rank", itemData.getRank());
								startActivity(intent);
							}
							break;
						}

					}

				});
	}

	/**
	 * Copies of the latest dialog arguments, read later by the HTTP callback. A second dialog call
	 * before the response arrives overwrites them, so the callback acts on the newer pair.
	 */
	int uid = 0, pos = 0;

	/**
	 * After confirmation, a status of 0 posts the request built by getTextParam1129 for the saved
	 * uid. Any other status does nothing.
	 */
	private void dialog(final int friendUID, final int position) {
		uid = friendUID;
		pos = position;
		cAlterDialog.showAlterDialog("拉黑后将不再接收对方的消息且无法取消拉黑，是否继续？",
				new CAlterDialog.AlterListener() {
					private String textJsonParam = "";

					@Override
					public void onAlterResult(int status) {
						switch (status) {
						case 0:
							textJsonParam = apItxtParams
									.getTextParam1129(uid);
							http_Post.doPost(textJsonParam, new HttpPostListener() {
										@Override
										public void OnHttpExecResult(int status,
												String resultMsg,
												Object resultData) {
											switch (status) {
											case 0:
												// On success it does the same cleanup as the delete
												// item, using the saved uid and pos. A duration of 0
												// is Toast.LENGTH_SHORT.
												Toast.makeText(context,
														"已被关进小黑屋...", 0)
														.show();
												chatDao.clearZeroUid(
														BaseApp.userBaseInfos.uid, uid);
												friendDao.delFriend(
														BaseApp.userBaseInfos.uid, uid);
												friends.remove(pos);
												mainMessageAdapter
														.notifyDataSetChanged();
												Intent intent = new Intent(
														"reddot");
												localBroadcastManager
														.sendBroadcast(intent);
												break;
											default:
												// A non-zero result shows the server message and
												// leaves the list and local tables unchanged.
												showShortToast(resultMsg);
												break;
											}
										}

										@Override
										public void OnHttpError(int status,
												String resultMsg, Object resultData) {
											showShortToast(resultMsg);
										}
									});
							break;
						default:
							break;
						}
					}

				});

	}

	/**
	 * Adds the blacklist item first and the delete item second, which sets the index values
	 * onMenuItemClick handles. Widths of 90 and 70 dp are converted to pixels by dip2px.
	 */
	private void createMenu1(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(context);
		openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
		openItem.setWidth(BaseContext.dip2px(90));
		openItem.setTitle("黑名单");
		openItem.setTitleSize(14);
		openItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(openItem);

		SwipeMenuItem deleteItem = new SwipeMenuItem(context);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setWidth(BaseContext.dip2px(70));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}

	private void createMenu2(SwipeMenu menu) {

	}

	private void initHandler() {
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Every what value, listed or not, calls LoadFriend, so any message posted here
				// reloads the list on the thread that created the handler.
				case 503:
					LoadFriend();
					break;
				case 504:
					LoadFriend();
					break;
				case 505:
					LoadFriend();
					break;
				case 506:
					LoadFriend();
					break;
				case 508:
					LoadFriend();
					break;
				case 512:
					LoadFriend();
					break;
				case 509:
					LoadFriend();
					break;
				case 513:
					LoadFriend();
					break;
				default:
					LoadFriend();
					break;
				}
			}
		};
		baseApp.setDataTable("messageHandler", messageHandler);
	}

	/*
	 * 从数据库中加载friend表，然后在ui中展示
	 */
	private void LoadFriend() {
		// While uid is 0 this does nothing and the current rows stay on screen.
		if (BaseApp.userBaseInfos.uid != 0) {
			friends.clear();
			friends_temp = friendDao.findAll(BaseApp.userBaseInfos.uid);
			friends.addAll(friends_temp);
			if (friends.size() != 0) {
				Collections.sort(friends);
			}
			mainMessageAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 将username加入到黑名单
	 */
	private void addUserToBlacklist(final String username) {
		// Runs the EaseMob call on a new thread and posts each result toast back through
		// getActivity().runOnUiThread. A null or empty username skips the call and shows the
		// failure toast.
		new Thread(new Runnable() {
			public void run() {
				try {
					if (username != null && !username.equals("")) {
						EMContactManager.getInstance().addUserToBlackList(
								username, true);
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getActivity(),
										R.string.Move_into_blacklist_success,
										Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								showShortToast("添加黑名单失败");
							}
						});
					}
				} catch (EaseMobException e) {
					// Both exception branches show the same failure toast; only EaseMobException
					// also prints its stack trace.
					e.printStackTrace();
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							showShortToast("添加黑名单失败");
						}
					});
				} catch (Exception e) {
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							showShortToast("添加黑名单失败");
						}
					});
				}
			}
		}).start();

	}
}
