/*
 * On pull-to-refresh, reads the phone contacts, keeps them on the activity as pendingItems and
 * hands them to the contacts presenter. The presenter's done callback then ends the list's refresh
 * animation.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.R;
import com.dalvario.dgq.view.AutoListView;

/**
 * 通讯录页下拉刷新: 读手机通讯录, 交给 presenter 到服务器匹配
 */
public class ContactsRefreshListener implements AutoListView.OnRefreshListener {
    private final AddFriendActivity activity;

    public ContactsRefreshListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pendingItems = activity.contactsReader.read(activity);
        activity.contactsPresenter.loadContacts(activity.pendingItems, new Runnable() {
            @Override
            public void run() {
                // the contacts page is in the pager by the time the answer is in
                AutoListView list = (AutoListView) activity.findViewById(R.id.pull_contacts_list);
                // The list is looked up only when the answer arrives, and a null result is skipped
                // instead of failing.
                if (list != null) {
                    list.completeRefresh(true);
                }
            }
        });
    }
}
