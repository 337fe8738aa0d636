/*
 * Two-line rows for system messages: the localized event type as the title and the localized
 * creation time as the detail.
 */
package com.dalvario.modules.licai.Main.adapter;

import android.content.Context;
import android.widget.ListView;

import com.dalvario.modules.licai.Common.Widget.TwoLineAdapter;
import com.dalvario.modules.licai.Main.Model.SysMessageEntity;

import java.util.List;

/**
 * 系统消息: 内容和时间
 */
public class SysMessageAdapter extends TwoLineAdapter<SysMessageEntity> {

	public SysMessageAdapter(Context context, List<SysMessageEntity> list, ListView listView) {
		super(context, list);
	}

	@Override
	protected String title(SysMessageEntity item) {
		return item.eventTypeLocal;
	}

	@Override
	protected String detail(SysMessageEntity item) {
		return item.createTimeLocal;
	}
}
