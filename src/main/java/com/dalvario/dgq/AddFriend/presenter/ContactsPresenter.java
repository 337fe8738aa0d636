/*
 * Matches the phone's contacts against the server and rebuilds the view's contact list in place.
 * Registered users from the reply come first, then every contact not among them as an invite row.
 * The done runnable runs first on every path, including an empty list and errors, so the list's
 * refresh always ends. On failure the view shows the message and its placeholder, and the old rows
 * stay as they were.
 */
package com.dalvario.dgq.AddFriend.presenter;

import com.dalvario.dgq.AddFriend.view.AddFriendView;
import com.dalvario.dgq.base.BaseNeedLoginActivity;
import com.dalvario.dgq.dalvario.api.SearchOrInviteAPI;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;

import java.util.List;
import java.util.Map;

/**
 * 通讯录好友: 把手机通讯录发给服务器 (1025), 已注册的联系人 (tag -2/2) 可关注, 其余 (tag -1/1) 可邀请
 */
public class ContactsPresenter {
	private final AddFriendView view;
	private final Http_Post http_Post;
	private final APItxtParams apItxtParams;

	public ContactsPresenter(BaseNeedLoginActivity activity) {
		// The activity must implement AddFriendView, or this cast throws ClassCastException at
		// construction.
		this.view = (AddFriendView) activity;
		http_Post = new Http_Post(activity);
		apItxtParams = new APItxtParams(activity);
	}

	/** done runs when the answer is in (the list's refresh can end) */
	public void loadContacts(final List<Map<String, Object>> contacts, final Runnable done) {
		final List<SearchOrInviteInfo> infos = view.getContactInfos();
		if (contacts.isEmpty()) {
			// With no contacts there is no request; the list is emptied and shown at once.
			done.run();
			infos.clear();
			view.refreshContacts();
			view.setListEnd(false, 1);
			return;
		}
		http_Post.doPost(apItxtParams.getTextParam1025(contacts), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String msg, Object data) {
				done.run();
				if (status != 0) {
					view.showToast(msg);
					view.refreshPlaceholder();
					return;
				}
				List<SearchOrInviteInfo> users = new SearchOrInviteAPI().getData(data, SearchAndInviteType.contacts);
				// The view's own list is cleared and refilled, so the adapter holding it shows the
				// new rows once refreshContacts runs.
				infos.clear();
				infos.addAll(users);
				int invites = 0;
				for (Map<String, Object> contact : contacts) {
					// Only digits are kept, so a number written with spaces, dashes or a plus sign
					// compares equal to the same digits from the server.
					String mobile = ((String) contact.get("mobile")).replaceAll("[^0-9]", "");
					if (registered(users, mobile)) {
						continue;
					}
					SearchOrInviteInfo info = new SearchOrInviteInfo();
					info.setNickname((String) contact.get("nickname"));
					info.setMobile(mobile);
					info.setFollow(-1);
					// The first invite row gets -1, which makes the adapter show the invite
					// header, and later ones get 1. For example, three contacts with one
					// registered give two invite rows tagged -1 and 1.
					info.setTag(invites == 0 ? -1 : 1);
					info.setSearchAndInviteType(SearchAndInviteType.contacts);
					infos.add(info);
					invites++;
				}
				view.refreshContacts();
				view.setListEnd(false, 1);
			}

			@Override
			public void OnHttpError(int status, String msg, Object data) {
				done.run();
				view.showToast(msg);
				view.refreshPlaceholder();
			}
		});
	}

	private static boolean registered(List<SearchOrInviteInfo> users, String mobile) {
		for (SearchOrInviteInfo user : users) {
			// Server numbers are reduced to digits in the same way before the comparison.
			if (mobile.equals(user.getMobile().replaceAll("[^0-9]", ""))) {
				return true;
			}
		}
		return false;
	}
}
