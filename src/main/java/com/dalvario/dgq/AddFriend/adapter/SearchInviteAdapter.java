/*
 * A list adapter shared by the contacts, fellow and colleague pages. Each row shows a person and a
 * button whose action depends on the page and the row's tag. On the contacts page, rows tagged -1
 * or 1 get a default avatar, the mobile number and an add button that opens an SMS invite. All
 * other rows load the avatar, show the signature and a follow icon chosen from the follow state,
 * and their button toggles following through a network request. The list is the caller's own
 * object, so changes to it appear after notifyDataSetChanged.
 */
package com.dalvario.dgq.AddFriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.view.util.RelationshipImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 查找好友三页的列表. 通讯录页: tag -2/2 是已注册的联系人 (可关注), tag -1/1 是没注册的联系人
 * (点加号发短信邀请), -2 和 -1 行带分组标题. 老乡和同事页: 每行一个人, 可关注.
 * 关注状态 follow: -1/0 未关注, 1/2 已关注 (2 互相关注).
 */
public class SearchInviteAdapter extends BaseAdapter {
	private Context context;
	private List<SearchOrInviteInfo> data;
	private SearchAndInviteType type;
	private LayoutInflater inflater;
	/** 通讯录页设定的行数, -1 时按 data 的大小 */
	private int itemCount = -1;

	public SearchInviteAdapter(Context context, List<SearchOrInviteInfo> data, SearchAndInviteType type) {
		this.context = context;
		this.data = data;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	/** 行数重新按 data 的大小 */
	public void reset() {
		itemCount = -1;
	}

	/**
	 * A value of 0 or more caps the number of rows shown; reset() goes back to the whole list.
	 */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	public int getCount() {
		// For example, with 3 items an itemCount of 5 shows 3, an itemCount of 2 shows 2, and -1
		// shows all 3.
		return itemCount < 0 ? data.size() : Math.min(itemCount, data.size());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the row's root in XML are not
			// applied.
			convertView = inflater.inflate(R.layout.dgq_include_search_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_title);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_dgq_include_search_item_avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_nickname);
			holder.signature = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_type_name);
			holder.attention = (ImageView) convertView.findViewById(R.id.iv_dgq_include_search_item_attention);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_attention_townsman);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchOrInviteInfo item = data.get(position);
		// Invite rows exist only on the contacts page. The first one is tagged -1 and the rest 1,
		// as ContactsPresenter assigns them.
		boolean invite = type == SearchAndInviteType.contacts && (item.getTag() == -1 || item.getTag() == 1);
		// Only the first row of each contacts group carries a header: -2 for registered contacts
		// and -1 for invitable ones. Other rows get empty text because a recycled row may still
		// hold a header.
		holder.title.setVisibility(item.getTag() == -2 || item.getTag() == -1 ? View.VISIBLE : View.GONE);
		holder.title.setText(item.getTag() == -2 ? "待关注好友" : item.getTag() == -1 ? "可邀请好友" : "");
		holder.nickname.setText(item.getNickname());
		// Every bind shows the button and hides the spinner. This is how a row returns to normal
		// when a follow request ends and notifyDataSetChanged rebinds it.
		holder.progress.setVisibility(View.GONE);
		holder.attention.setVisibility(View.VISIBLE);
		if (invite) {
			holder.signature.setText(item.getMobile());
			holder.avatar.setImageResource(R.drawable.search_invite_defult_image);
			holder.attention.setBackgroundResource(R.drawable.dgq_square_add);
		} else {
			holder.signature.setText(item.getSignature());
			holder.attention.setBackgroundResource(RelationshipImageViewUtil.getRelationshipDraw(item.getFollow()));
			ImageLoader.getInstance().displayImage(item.getAvatar(), holder.avatar,
					ImageLoaderOptions.getHeadImage(item.getSex()).getOptions());
		}
		// A final copy so the click listener can hand the holder to attention.
		final ViewHolder h = holder;
		holder.attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same test as the invite flag above, made again at click time against this
				// row's item.
				if (type == SearchAndInviteType.contacts && (item.getTag() == -1 || item.getTag() == 1)) {
					invite(item);
				} else {
					attention(item, h);
				}
			}
		});
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rows with uid 0 have no profile to open, so the avatar click does nothing.
				if (item.getUid() != 0) {
					openProfile(item);
				}
			}
		});
		return convertView;
	}

	/** 短信邀请没注册的联系人 */
	private void invite(SearchOrInviteInfo item) {
		// A null mobile gives an empty smsto: address rather than the text "null". NEW_TASK is
		// added because the adapter holds a plain Context.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (item.getMobile() == null ? "" : item.getMobile())));
		intent.putExtra("sms_body", "我在玩一个真实的交友社区【打工圈】，女生很多，还可以查看朋友的八卦、爆料、真心话等各种信息。");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 关注或取消关注: -1 -> 1, 0 -> 2; 1 -> -1, 2 -> 0 */
	private void attention(final SearchOrInviteInfo item, ViewHolder holder) {
		final int follow = item.getFollow();
		// Not following (-1 or 0) means this click follows; following (1 or 2) means it unfollows.
		final boolean add = follow == -1 || follow == 0;
		// The button is swapped for a spinner until the reply arrives. Both callbacks call
		// notifyDataSetChanged, which rebinds the row and undoes the swap.
		holder.progress.setVisibility(View.VISIBLE);
		holder.attention.setVisibility(View.GONE);
		String url = add ? ApiUrls.attentionUrl(item.getUid()) : ApiUrls.removeAttentionUrl(item.getUid());
		CidBindClient.request(url, new CidBindClient.Callback() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject reply = new JSONObject(result);
					// The state changes only when status is 0. Any other status, including a
					// missing one read as -1, keeps the old state, and the server's msg is shown
					// either way.
					if (reply.optInt("status", -1) == 0) {
						item.setFollow(add ? (follow == -1 ? 1 : 2) : (follow == 1 ? -1 : 0));
					}
					Toast.makeText(context, reply.optString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
				}
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				notifyDataSetChanged();
			}
		});
	}

	private void openProfile(SearchOrInviteInfo item) {
		// Opens the profile page with this row's identity fields passed as extras.
		Intent intent = new Intent(context, SetIEditorialActivity.class);
		intent.putExtra("author", item.getNickname());
		intent.putExtra("uid", item.getUid());
		intent.putExtra("avatar", item.getAvatar());
		intent.putExtra("sex", item.getSex());
		intent.putExtra("rank", item.getRank());
		context.startActivity(intent);
	}

	/**
	 * Holds one row's child views, so rebinding a recycled row needs no findViewById calls.
	 */
	private static class ViewHolder {
		TextView title;
		ImageView avatar;
		TextView nickname;
		TextView signature;
		ImageView attention;
		ProgressBar progress;
	}
}
