/*
 * Opens as a list dialog over the items passed in the "list" extra, sizes it to 80% of the screen
 * width, and hands item taps to a DialogItemClickListener. When the first item's modelType is
 * "ContactsTitle", a text footer is added below the list.
 */
package com.dalvario.modules.dagongloan.loanmain.view;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.dagongloan.data.CityListBuilder;
import com.dalvario.modules.dagongloan.loanmain.adapter.DialogListAdapter;
import com.dalvario.modules.dagongloan.model.DialogModel;

import java.util.List;

public class ListViewDialog extends CustomBaseActivity
{
	private AutoListView listView;
	private View bottomView;
	private TextView bottomText;
	DialogListAdapter adapter;
	List<DialogModel> models;

	@Override
	protected final int getLayoutId()
	{
		return R.layout.dagongloan_loanmain_listviewdialog;
	}

	@Override
	protected final void initViews()
	{
		listView = (AutoListView) findView(R.id.listviewdialog_alv);
		bottomView =		getLayoutInflater().inflate(R.layout.dagongloan_loanmain_listviewdialog_bottom, null);
		bottomText = (TextView) bottomView.findViewById(R.id.listDialog_bottom_tv);
		// The footer text takes no clicks or focus of its own.
		bottomText.setClickable(false);
		bottomText.setFocusable(false);
	}

	@Override
	protected final void initData()
	{
		// A null or empty list skips all setup: the window keeps its default width and the list
		// gets no adapter and no click listener.
		models = (List<DialogModel>) getExtra("list");
		if(models != null && models.size()>0)
		{
			Window window = getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// For example, a 1080 px wide screen gives 1080 * 0.8 = 864 px, truncated to an int.
			wl.width = (int) (dm.widthPixels * 0.8);
			window.setAttributes(wl);
			
			if(models.get(0).modelType.equals("ContactsTitle"))
			{
				// The footer is added before setAdapter, which older ListView versions require for
				// footers.
				listView.addFooterView(bottomView);
				bottomText.setText("这个是李明明要加的底部视图");
				// The fixed default text is replaced when the shared builder holds a non-empty
				// contactsDesc.
				if(!TextUtils.isEmpty(CityListBuilder.getInstance().contactsDesc))
				{
					bottomText.setText(CityListBuilder.getInstance().contactsDesc);
				}
			}
			adapter = new DialogListAdapter(models,this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new DialogItemClickListener(this));
		}
	}

}
