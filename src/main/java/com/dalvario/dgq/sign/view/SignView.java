/*
 * Lists the calls a presenter makes to push results onto the sign-in calendar screen: totals and
 * day details, sign results and errors, share info, and two rankings, each with its own page and
 * end-mark calls.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.sign.model.SignDetial;
import com.dalvario.dgq.sign.model.SignTotal;

import java.util.List;

/**
 * 签到日历页
 */
public interface SignView {
    void showSignTotal(SignTotal total);

    void showSignDetails(List<SignDetial> list);

    void showSignResult(SignTotal total);

    void showSignError(String msg);

    void showMessage(String msg);

    void setShareInfo(String shareText, String shareUrl);

    /** 签到排行的一页 */
    void appendPage(List<SignTotal> list);

    void showEndMark(int endMark);

    /** 点赞排行的一页 */
    void showRefresh(List<SignTotal> list);

    void showEndMarkAlt(int endMark);
}
