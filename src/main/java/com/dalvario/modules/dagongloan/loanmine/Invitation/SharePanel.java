/*
 * Builds one tappable text button per ShareItem in a given LinearLayout and forwards each tap to
 * ShareClickListener with the item's list index; the caller maps that index back to its share
 * item.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

/**
 * 邀请页底部的分享方式：每种方式一个按钮（QQ、QQ 空间、微信、朋友圈、二维码），点了交给 ShareClickListener。
 */
public class SharePanel {

    /**
     * Receives the zero-based index of the tapped item in the list last passed to setShareItems.
     */
    public interface ShareClickListener {
        void onShareItemClick(int position);
    }

    private final Context context;
    private final ShareClickListener listener;
    private final LinearLayout container;

    public SharePanel(Context context, ShareClickListener listener, LinearLayout container) {
        this.context = context;
        this.listener = listener;
        this.container = container;
    }

    public void setShareItems(List<ShareItem> items) {
        // Clears earlier buttons so a second setShareItems call replaces the row instead of
        // appending to it.
        container.removeAllViews();
        // the buttons share one row (each weight 1, width 0)
        container.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            // The anonymous listener needs a final copy of the loop index.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i).title);
            item.setGravity(Gravity.CENTER);
            item.setPadding(8, 24, 8, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onShareItemClick(position);
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
