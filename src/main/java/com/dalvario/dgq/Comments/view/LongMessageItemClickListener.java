/*
 * For a long post, each adapter item is an EditData. Only type 1 items open
 * ExamineBigImgOneActivity, with their imagePath as "url" plus the activity's thid.
 */
package com.dalvario.dgq.Comments.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.ExamineBigImgOneActivity;
import com.dalvario.dgq.entity.EditData;

/**
 * A tap on a picture in a long post: shows it large
 */
public class LongMessageItemClickListener implements AdapterView.OnItemClickListener {

    private final CommentsActivity activity;

    public LongMessageItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is an EditData. A null item, or any type other than
        // 1, is ignored, so tapping those rows does nothing.
        EditData data = (EditData) parent.getAdapter().getItem(position);
        if (data != null && data.type == 1) {
            Intent intent = new Intent(activity, ExamineBigImgOneActivity.class);
            intent.putExtra("url", data.imagePath);
            intent.putExtra("thid", activity.thid);
            activity.startActivity(intent);
        }
    }
}
