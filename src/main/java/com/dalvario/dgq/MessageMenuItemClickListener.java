/*
 * Handles taps on a recent contact's swipe menu. Index 0 first asks through CAlterDialog and, if
 * the answer has status 0, sends a 1129 request for that uid. Index 1 removes the contact at once.
 * Both removal paths delete the friend from friendDao for the current user, drop the row from
 * friends, refresh messageAdapter and broadcast "reddot" locally. Other indexes are ignored.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.dalvario.dgq.widget.CAlterDialog;

/**
 * 最近联系人侧滑菜单的点击: 0 拉黑 (a 1129), 1 删除这一行
 */
public class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	private final DgqMessageActivity fragment;

	public MessageMenuItemClickListener(DgqMessageActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
		// The uid is read before any dialog or request, so the callbacks act on this friend. The
		// position captured here is the same index that is removed later.
		final int friendUID = fragment.friends.get(position).getUid();
		switch (index) {
		case 0:
			new CAlterDialog(fragment.context).showAlterDialog("拉黑后将不再接收对方的消息且无法取消拉黑，是否继续？",
					new CAlterDialog.AlterListener() {
						@Override
						public void onAlterResult(int status) {
							if (status == 0) {
								blackList(friendUID, position);
							}
						}
					});
			break;
		case 1:
			// The database row, the in-memory row and the adapter are updated together so the list
			// and storage agree.
			fragment.friendDao.delFriend(BaseApp.userBaseInfos.uid, friendUID);
			fragment.friends.remove(position);
			fragment.messageAdapter.notifyDataSetChanged();
			LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(new Intent("reddot"));
			break;
		}
	}

	private void blackList(final int friendUID, final int position) {
		fragment.http_Post.doPost(fragment.apItxtParams.getTextParam1129(friendUID), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// Only status 0 removes the contact locally. Other statuses and transport errors
				// only show a toast, and the row stays in place.
				if (status == 0) {
					fragment.showToast("已被关进小黑屋...");
					fragment.friendDao.delFriend(BaseApp.userBaseInfos.uid, friendUID);
					fragment.friends.remove(position);
					fragment.messageAdapter.notifyDataSetChanged();
					LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(new Intent("reddot"));
				} else {
					fragment.showToast(resultMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				fragment.showToast(resultMsg);
			}
		});
	}
}
