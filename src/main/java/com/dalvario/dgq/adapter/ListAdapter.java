package com.dalvario.dgq.adapter;

import android.widget.BaseAdapter;

/**
 * 列表适配器 (添加好友页的列表)
 */
public abstract class ListAdapter extends BaseAdapter {
}
