/*
 * Two-line rows for finance-gold records: "理财金 " plus the amount and "元" on top, so 50 gives "理财金
 * 50元", with the creation time below.
 */
package com.dalvario.modules.licai.NewsOrder.adapter;

import android.content.Context;

import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

import java.util.List;

/**
 * 理财金领取记录
 */
public class MyBBinAdapter extends TwoLineAdapter<MyBBinEntity> {

    public MyBBinAdapter(Context context, List<MyBBinEntity> list) {
        super(context, list);
    }

    @Override
    protected String title(MyBBinEntity item) {
        return "理财金 " + item.amount + "元";
    }

    @Override
    protected String detail(MyBBinEntity item) {
        return item.createTime;
    }
}
