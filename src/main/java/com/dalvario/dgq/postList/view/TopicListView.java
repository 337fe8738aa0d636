/*
 * Contract a post list screen implements for its presenters. TopicNoticePresenter reads
 * getPostNotices to append a page, passes back a new list through setPostNotices and reports
 * errors through showToast.
 */
package com.dalvario.dgq.postList.view;

import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.postList.model.Them;

import java.util.List;

/**
 * 新版帖子列表页: 圈子资料、圈子明星、置顶公告, 关注和加热的结果
 */
public interface TopicListView {

    void setTopicInfo(JjbTolkInfo topicInfo);

    List<Them> getTopicStars();

    void setTopicStars(List<Them> topicStars);

    List<PostNoticeData> getPostNotices();

    void setPostNotices(List<PostNoticeData> postNotices);

    void onAttentionAdded();

    void onAttentionRemoved();

    void onHotAdded();

    void showToast(String message);
}
