/*
 * Pull-to-refresh for a search list. It gets the refresh page from the list view's page tracker,
 * runs the search through its own ColleaguePresenter and reports back through the activity's
 * search hooks. The adapter, list view and backing list are only passed on to onSearchResult,
 * which fills them.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.AddFriend.adapter.SearchInviteAdapter;
import com.dalvario.dgq.AddFriend.presenter.ColleaguePresenter;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;

import java.util.List;

/**
 * 老乡或同事页下拉刷新: 取第一页, 结果交给页面的 onSearchResult
 */
public class SearchRefreshListener implements AutoListView.OnRefreshListener {
    private final AddFriendActivity activity;
    private final SearchInviteAdapter adapter;
    private final AutoListView listView;
    private final List<SearchOrInviteInfo> infos;
    private final SearchAndInviteType type;
    private final ColleaguePresenter presenter;

    public SearchRefreshListener(AddFriendActivity activity, SearchInviteAdapter adapter, AutoListView listView,
            List<SearchOrInviteInfo> infos, SearchAndInviteType type) {
        this.activity = activity;
        this.adapter = adapter;
        this.listView = listView;
        this.infos = infos;
        this.type = type;
        presenter = new ColleaguePresenter(activity);
    }

    @Override
    public void onRefresh() {
        // On success this start is closed with onSearchEnd, and on error with onSearchCancel.
        activity.onSearchStart();
        int page = listView.pageID.getPageID(ListenerType.onRefresh);
        presenter.search(type, page, new ColleaguePresenter.SearchCallback() {
            @Override
            public void onResult(Object data) {
                // The refresh indicator is stopped before the results are applied, with true on
                // success and false on error.
                listView.completeRefresh(true);
                activity.onSearchResult(adapter, listView, infos, ALVActionType.onRefresh, data, type);
                // infos.size() is read after onSearchResult, so it counts the list as that method
                // left it.
                activity.onSearchEnd(false, infos.size());
            }

            @Override
            public void onError(String msg) {
                listView.completeRefresh(false);
                activity.showToast(msg);
                activity.onSearchCancel();
            }
        });
    }
}
