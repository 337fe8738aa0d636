/*
 * Callbacks that the presenters use to push results into the post details screen and to read the
 * reply list and page number the screen owns.
 */
package com.dalvario.dgq.Comments.view;

import android.widget.ImageView;

import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.enums.ALVActionType;

import java.util.List;

/**
 * The newer post details screen, called back by its presenters
 */
public interface CommentsView {

    void onHeadLoaded(CommentsHead head);

    void onCommentsLoaded(CommentsData data, ALVActionType actionType);

    void onCommentAdded(CommentsData data);

    void onCommentRemoved();

    void onMusicListened();

    void setTopComments(List<CommentsData> topComments);

    List<CommentsData> getTopComments();

    int getPageNumber();

    void incrementPageNumber();

    List<CommentsData> getComments();

    void onExtraCommentsLoaded(List<CommentsData> extraComments);

    void refreshAdapter();

    /**
     * The presenters pass endMark 0 when a full page suggests more replies and 1 otherwise,
     * including after a failed load.
     */
    void setLoadState(boolean enabled, int endMark);

    void showToast(String toastText);

    void loadImage(ImageView imageView, String url);
}
