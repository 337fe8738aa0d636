/*
 * The contract between the add-friend screen and its presenters, listeners and adapter. Presenters
 * fill the list returned by getContactInfos, ask for a refresh, and report list end, bind status
 * and messages back through these calls.
 */
package com.dalvario.dgq.AddFriend.view;

import com.dalvario.dgq.AddFriend.adapter.SearchInviteAdapter;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.enums.ALVActionType;

import java.util.List;

/**
 * 查找和邀请好友页 (通讯录、老乡、同事三页) 给 presenter 和监听用的接口
 */
public interface AddFriendView {

    /** 通讯录里匹配到的和可邀请的联系人, presenter 往里填 */
    List<SearchOrInviteInfo> getContactInfos();

    /** 通讯录列表填好后刷新 */
    void refreshContacts();

    /** 通讯录列表出错或为空时刷新占位 */
    void refreshPlaceholder();

    /**
     * ContactsPresenter passes false and 1 here after every successful or empty contacts load.
     */
    void setListEnd(boolean canGetMore, int total);

    /** 绑定公司的审核状态, -1 审核中 */
    void setBindStatus(int bindStatus);

    void showToast(String message);

    /** 家乡设置好后显示老乡列表 */
    void showFellowList();

    /** 家乡没设置成功: 回到设置家乡的提示 */
    void clearHometown();

    void onSearchStart();

    void onSearchEnd(boolean canGetMore, int total);

    /** 老乡或同事列表的一页回来了 */
    void onSearchResult(SearchInviteAdapter listAdapter, AutoListView alv, List<SearchOrInviteInfo> oldResult,
            ALVActionType actionType, Object newResult, SearchAndInviteType type);

    void onSearchCancel();

    int getTotalCount();

    List<SearchOrInviteInfo> getSearchResults();

    void setSearchResults(List<SearchOrInviteInfo> results);
}
