/*
 * Binds a list of SystemMessage entries to rows that show only a title, inside an AutoListView
 * that reports its scrolling back to this adapter. Tapping a title first posts a click record for
 * the entry's snid, then opens WebviewActivity on the entry's url under a fixed title. The HTTP
 * helper, the request-parameter builder and the device ID are set up once in the constructor and
 * shared by every click.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.WebviewActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

public class SignPicsAdapater extends OnScrollBaseAdapter {

	private Context context;
	private List<SystemMessage> data;
	private AutoListView listView;

	public SignPicsAdapater(Context context, List<SystemMessage> data,
			AutoListView listView) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		// Registers this adapter as the list's scroll listener, so listView must already be
		// non-null when the adapter is built.
		this.listView.set_OnScrollListener(this);
		// The device ID is read once here, so a later change in BaseApp.userBaseInfos is not seen
		// by this adapter.
		deviceID = BaseApp.userBaseInfos.deviceID;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout attributes on the row's root element are
			// not applied to it.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_sign_pics_list_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_sign_pics_title = (TextView) convertView
				.findViewById(R.id.tv_sign_pics_title);
		final SystemMessage sysMessage = data.get(position);
		holder.tv_sign_pics_title.setText(sysMessage.title);
		holder.tv_sign_pics_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is looked up again by position at click time, so a list changed since
				// the bind yields whatever now sits at that index.
				getClickRecord(data.get(position).snid);
				Uri.parse(data.get(position).url);
				Intent it = new Intent();
				it.setClass(context, WebviewActivity.class);
				it.putExtra("loadurl", data.get(position).url);
				it.putExtra("webView_title", "小助手帮助");
				context.startActivity(it);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_sign_pics_title;
	}

	@Override
	public void loadImage() {

	}

	@Override
	public void cancelTasks() {
	}

	String deviceID;
	Http_Post http_Post;
	APItxtParams apItxtParams;

	/**
	 * Builds the request text from snid and the stored deviceID and posts it; both callbacks are
	 * empty, so neither the result nor an error changes anything here.
	 */
	protected void getClickRecord(int snid) {
		String post = apItxtParams.getTextParam1086(snid, deviceID);
		http_Post.doPost(post, new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int requestID, String message,
					Object httpResult) {

			}

			@Override
			public void OnHttpError(int requestID, String message,
					Object httpResult) {

			}
		});
	}
}
