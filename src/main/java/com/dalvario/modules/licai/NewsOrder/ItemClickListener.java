/*
 * Opens HavingCommentsActivity for a tapped finance-gold row, passing index 3 and the record's
 * financeGoldID.
 */
package com.dalvario.modules.licai.NewsOrder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.modules.licai.Main.HavingCommentsActivity;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

/**
 * 点一条理财金记录看详情
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MyBBinActivity activity;

    ItemClickListener(MyBBinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A null item or an item that is not a MyBBinEntity, such as a header row, fails
        // instanceof, so the tap does nothing.
        if (item instanceof MyBBinEntity) {
            Intent intent = new Intent(activity, HavingCommentsActivity.class);
            intent.putExtra("index", 3);
            intent.putExtra("id", ((MyBBinEntity) item).financeGoldID);
            activity.startActivity(intent);
        }
    }
}
