/*
 * Opens ExamineBigImgOneActivity for a tapped picture, passing the item's URL as "url" and the
 * activity's thid as "thid".
 */
package com.dalvario.dgq.Comments.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.ExamineBigImgOneActivity;

/**
 * A tap on one of the post's pictures: shows it large
 */
public class ImageItemClickListener implements AdapterView.OnItemClickListener {

    private final CommentsActivity activity;

    public ImageItemClickListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter, so it matches what is displayed at that position.
        // Items that are not Strings are ignored, and the tap does nothing.
        Object url = parent.getAdapter().getItem(position);
        if (url instanceof String) {
            Intent intent = new Intent(activity, ExamineBigImgOneActivity.class);
            intent.putExtra("url", (String) url);
            intent.putExtra("thid", activity.thid);
            activity.startActivity(intent);
        }
    }
}
