/*
 * Binds search or invite results to a list in which data element 0 is a header, so adapter
 * position p reads data index p+1. getView fills a recycled row with nickname, avatar, rank, age,
 * sex, signature and a follow button, and contact entries choose their title and detail level from
 * their tag. Each bind attaches one ItemOnClickListener for that item: row and avatar taps open
 * SetIEditorialActivity, and button taps either open an SMS invite or post a follow or unfollow
 * request. A successful response steps the item's follow value, and every response calls
 * notifyDataSetChanged, which rebinds the row. setType switches between search (0) and invite (1)
 * display, and setNum feeds the recent-contacts block.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.util.RankImageViewUtil;
import com.dalvario.dgq.view.util.RelationshipImageViewUtil;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchOrInviteAdapter extends BaseAdapter {
	private List<SearchOrInviteInfo> data;
	private Context context;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private LayoutInflater mInflater;
	/**
	 * Follow state captured when a button is tapped. Each response callback uses its own copy
	 * taken at tap time.
	 */
	int follow_temp = -1;
	long end = 0;
	/**
	 * Only tested for being positive, in invite mode, to show the recent-contacts block above the
	 * first row.
	 */
	int num;
	int type = 0;// 0 搜索 1 邀请好友
	/**
	 * Keeps the caller's list reference, so later changes to that list show after
	 * notifyDataSetChanged; the HTTP helper and parameter builder are created once and shared by
	 * every tap.
	 */
	public SearchOrInviteAdapter(Context context,
			List<SearchOrInviteInfo> data) {
		this.context = context;
		this.data = data;
		http_Post = new Http_Post(context);
		apItxtParams = new APItxtParams(context);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Read on each bind and in initRankFollow, so rows already on screen keep the old look until
	 * they are rebound.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setNum(int num) {
		this.num = num;
	}

	@Override
	public int getCount() {
		// Example: one header and three results give data.size() 4, so the list shows 3 rows,
		// positions 0 to 2 mapping to data indexes 1 to 3.
		return data.size()-1;// 这里之所以要减一，因为data的收档数据是显示一个标题，这个标题数据位于集合之首
	}

	@Override
	public Object getItem(int position) {
		// Skips the header, so position 0 returns the first result at data index 1.
		return data.get(position + 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Applies the same +1 header offset as getView. Non-contact
		// items and unlisted tags give type 0.
		if (data.get(position + 1).getSearchAndInviteType() == SearchAndInviteType.contacts) {
			switch (data.get(position + 1).getTag()) {
			case -2:// 对方未关注好友
			    type = 0;
				break;
			case 2:// 对方已关注好友
			    type = 1;
				break;
			case -1:// 对方未关注手机好友
				type = 2;
				break;
			case 1:// 未关注为打工鹅的手机好友
				type = 3;
				break;
			
			}
		}
		return type;
	}
	@Override
	public int getViewTypeCount() {
		
		// Must cover the four values getItemViewType can return (0 to 3), because ListView keeps a
		// separate recycle pool for each type.
		return 4;
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every visible field is set again on each call, because the row may come from any earlier
		// item of the same view type.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dgq_include_search_item,
					null);
			holder.ll_list_layout = (LinearLayout) convertView
					.findViewById(R.id.ll_list_layout);// 主布局
			holder.ll_add_friends_recent_contacts = (LinearLayout) convertView
					.findViewById(R.id.ll_add_friends_recent_contacts);// 最近联系人的父布局
			holder.tv_dgq_include_search_item_title = (TextView) convertView
					.findViewById(R.id.tv_dgq_include_search_item_title);// 标题
			holder.rl_dgq_include_search_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_dgq_include_search_item);// 头像父布局
			holder.iv_dgq_include_search_item_avatar = (ImageView) convertView
					.findViewById(R.id.iv_dgq_include_search_item_avatar);// 头像
			holder.tv_dgq_include_search_item_nickname = (TextView) convertView
					.findViewById(R.id.tv_dgq_include_search_item_nickname);// 昵称
			holder.ll_dgq_include_search_item_rank = (LinearLayout) convertView
					.findViewById(R.id.ll_dgq_include_search_item_rank);// 等级
			holder.tv_dgq_include_search_item_rank = (TextView) convertView
					.findViewById(R.id.tv_dgq_include_search_item_rank);
			holder.tv_dgq_include_search_item_type_name = (TextView) convertView
					.findViewById(R.id.tv_dgq_include_search_item_type_name);// 类型
			holder.iv_dgq_include_search_item_attention = (ImageView) convertView
					.findViewById(R.id.iv_dgq_include_search_item_attention);// 关注按钮
			holder.iv_dgq_include_search_item_sex = (ImageView) convertView
					.findViewById(R.id.iv_dgq_include_search_item_sex);// 性别
			holder.pb_attention_townsman = (ProgressBar) convertView
					.findViewById(R.id.pb_attention_townsman);// 关注进度条
			holder.ll_dgq_include_search_item_age = (LinearLayout) convertView
					.findViewById(R.id.ll_dgq_include_search_item_age);// 年龄外层布局
			holder.tv_dgq_include_search_item_age = (TextView) convertView
					.findViewById(R.id.tv_dgq_include_search_item_age);// 年龄
			holder.iv_adm_icon = (ImageView) convertView
					.findViewById(R.id.iv_adm_icon);// adm图标
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The recent-contacts block is shown only in invite mode, only on the first row and only
		// when num is positive; it is hidden everywhere else so recycled rows lose it.
		if (type == 1) {
			if (num > 0 && position == 0)
				holder.ll_add_friends_recent_contacts
						.setVisibility(View.VISIBLE);
			else
				holder.ll_add_friends_recent_contacts.setVisibility(View.GONE);
		} else {
			holder.ll_add_friends_recent_contacts.setVisibility(View.GONE);
		}
		
		// Guards the index lookup; with only the header in data, the row's main layout is hidden
		// instead of bound.
		if (data.size()>1){
			int position_temp = position + 1;// 这里之所以要加一，是因为data的收档数据是显示一个标题，这个标题数据位于集合之首
			SearchOrInviteInfo itemData = data.get(position_temp);
			int sex = itemData.getSex();
			String avatar = itemData.getAvatar();
			String feeling = itemData.getSignature();
			int rank = itemData.getRank();
			String nickname = itemData.getNickname();
			int follow = itemData.getFollow();
			// An is_waiter of 1 shows the badge image; any other value hides it, so a recycled row
			// does not keep it.
			if (itemData.getIs_waiter() == 1) {
				holder.iv_adm_icon.setVisibility(View.VISIBLE);
				holder.iv_adm_icon
						.setBackgroundResource(R.drawable.dgq_adm_icon);
			} else {
				holder.iv_adm_icon.setVisibility(View.GONE);
			}

			holder.tv_dgq_include_search_item_nickname.setText(nickname);

			// Contact rows follow their tag. -2 starts a titled section with full details, and -1
			// starts a titled section with details stripped by goneVi. 2 and 1 are untitled rows
			// with full and stripped details. Any other tag hides the title and strips the
			// details.
			if (itemData.getSearchAndInviteType() == SearchAndInviteType.contacts) {
				int tag = itemData.getTag();

				switch (tag) {
				case -2:// 对方未关注好友
					holder.tv_dgq_include_search_item_title
							.setVisibility(View.VISIBLE);
					holder.tv_dgq_include_search_item_title.setText("待关注好友");
					visi(holder);
					initRankFollow(holder, rank, follow, avatar, sex, feeling,
							itemData);
					break;
				case -1:// 对方未关注手机好友
					holder.tv_dgq_include_search_item_title
							.setVisibility(View.VISIBLE);
					holder.tv_dgq_include_search_item_title.setText("可邀请好友");
					goneVi(holder);
					break;
				case 1:// 未关注为打工鹅的手机好友
					holder.tv_dgq_include_search_item_title
							.setVisibility(View.GONE);
					holder.tv_dgq_include_search_item_title.setText("");
					goneVi(holder);

					break;
				case 2:// 对方已关注好友
					visi(holder);
					holder.tv_dgq_include_search_item_title
					.setVisibility(View.GONE);
			holder.tv_dgq_include_search_item_title
					.setText("");
					initRankFollow(holder, rank, follow, avatar, sex, feeling,
							itemData);
					break;
				default:
					holder.tv_dgq_include_search_item_title
							.setVisibility(View.GONE);
					goneVi(holder);
					break;
				}

			} else {
				// Non-contact results never show a section title and always get full details; the
				// avatar URL is also kept as the image view's tag.
				holder.tv_dgq_include_search_item_title.setVisibility(View.GONE);
				holder.tv_dgq_include_search_item_type_name
						.setVisibility(View.VISIBLE);
				holder.iv_dgq_include_search_item_avatar.setTag(avatar);
				initRankFollow(holder, rank, follow, avatar, sex, feeling,
						itemData);
			}

			// A new listener per bind captures this item, this holder and its data index, so a tap
			// on a recycled row acts on the item last bound to it.
			ItemOnClickListener itemOcl = new ItemOnClickListener(itemData,holder,
					position_temp);
			holder.iv_dgq_include_search_item_attention
					.setOnClickListener(itemOcl);
			holder.iv_dgq_include_search_item_avatar.setOnClickListener(itemOcl);
			holder.rl_dgq_include_search_item
					.setOnClickListener(itemOcl);
		}else{
			holder.ll_list_layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Opens the profile screen for the tapped user, passing nickname as "author" plus uid, avatar,
	 * sex and rank as extras.
	 */
	private void getEditoral(SearchOrInviteInfo itemData) {
		Intent intent = new Intent();
		intent.setClass(context, SetIEditorialActivity.class);
		intent.putExtra("author",itemData.getNickname());
		
		intent.putExtra("uid", itemData.getUid());
		intent.putExtra("avatar", itemData.getAvatar());
		intent.putExtra("sex", itemData.getSex());
		intent.putExtra("rank", itemData.getRank());
		context.startActivity(intent);
	}
	/**
	 * Chooses by follow value and tag. Follow -1 with tag -1 or 1 opens an SMS invite. Follow -1
	 * with tag -2 or 2, or follow 0, posts the follow request. Follow 1 or 2 posts the unfollow
	 * request, and any other follow value does nothing.
	 */
	private void clickAttentionContacts(final SearchOrInviteInfo itemData,
			final ProgressBar progressBar, final ImageView imageView,final int position_temp) { 
		
		follow_temp = itemData.getFollow();
		final int follow_now = follow_temp;
		int tag = itemData.getTag();
			if (follow_temp == -1
					&& (tag == -1 || tag == 1)) {
				// "smsto:" carries no number, so the messaging app opens with an empty recipient
				// and the invite text prefilled.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", "我在玩一个真实的交友社区【打工圈】，女生很多，还可以查看朋友的八卦、爆料、真心话等各种信息。链接：http://dwz.cn/L24rh");
				context.startActivity(intent);
			} else if ((follow_temp == -1&&( tag == 2 || tag == -2)) 
					|| follow_temp == 0) {
				// Every response calls notifyDataSetChanged, whose rebind through
				// initRankFollow hides the progress bar again.
				progressBar.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				String Txtdata = apItxtParams.getTextParam1057(itemData
						.getUid());
				http_Post.doPost(Txtdata, new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int resultCode,
							String httpErrorMsg, Object responseData) {
						// On success the follow value steps from -1 to 1 or from 0 to 2; a
						// non-zero result leaves the item unchanged. Both paths refresh the list
						// so the button comes back.
						switch (resultCode) {
						case 0:
							if (follow_now == -1) {
								itemData.setFollow(1);
							} else if (follow_now == 0) {
								itemData.setFollow(2);
							}
							notifyDataSetChanged();
							break;
						default:
							notifyDataSetChanged();
							break;
						}
					}

					@Override
					public void OnHttpError(int errorId, String errorMsg,
							Object errorData) {
						notifyDataSetChanged();
					}
				});
			} else if (follow_temp == 1 || follow_temp == 2) {
				progressBar.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
				String Txtdata = apItxtParams.getTextParam1058(itemData
						.getUid());
				http_Post.doPost(Txtdata, new HttpPostListener() {
					@Override
					public void OnHttpExecResult(int resultCode,
							String httpErrorMsg, Object responseData) {
						switch (resultCode) {
						case 0:
							// On success 1 steps back to -1 and 2 back to 0, the reverse of the
							// follow steps, so repeated taps toggle between the pairs.
							if (follow_now == 1) {
								itemData.setFollow(-1);
							} else if (follow_now == 2) {
								itemData.setFollow(0);
							}
							notifyDataSetChanged();
							break;
						default:
							notifyDataSetChanged();
							break;
						}
					}

					@Override
					public void OnHttpError(int errorId, String errorMsg,
							Object errorData) {
						notifyDataSetChanged();
					}
				});
			}
	}

	
	
/**
 * Same requests and follow-value steps as clickAttentionContacts, but with no tag check and no SMS
 * case; the caller has already shown the progress bar.
 */
private void clickAttention(final SearchOrInviteInfo itemData,
			final ImageView imageView,final int position_temp) {
		follow_temp = itemData.getFollow();
		final int follow_now = follow_temp;
		if (follow_temp == -1 || follow_temp == 0) {
			String Txtdata = apItxtParams.getTextParam1057(itemData
					.getUid());
			http_Post.doPost(Txtdata, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int resultCode,
						String httpErrorMsg, Object responseData) {
					switch (resultCode) {
					case 0:
						// Example: an item at follow 0 becomes 2 after a successful follow, and a
						// later successful unfollow returns it to 0.
						if (follow_now == -1) {
							itemData.setFollow(1);
						} else if (follow_now == 0) {
							itemData.setFollow(2);
						}
						notifyDataSetChanged();
						break;
					default:
						notifyDataSetChanged();
						break;
					}
				}

				@Override
				public void OnHttpError(int errorId, String errorMsg,
						Object errorData) {
					notifyDataSetChanged();
				}
			});
		} else if (follow_temp == 1 || follow_temp == 2) {
			String Txtdata = apItxtParams.getTextParam1058(itemData
					.getUid());
			http_Post.doPost(Txtdata, new HttpPostListener() {
				@Override
				public void OnHttpExecResult(int resultCode,
						String httpErrorMsg, Object responseData) {
					switch (resultCode) {
					case 0:
						if (follow_now == 1) {
							itemData.setFollow(-1);
						} else if (follow_now == 2) {
							itemData.setFollow(0);
						}
						notifyDataSetChanged();
						break;
					default:
						notifyDataSetChanged();
						break;
					}
				}

				@Override
				public void OnHttpError(int errorId, String errorMsg,
						Object errorData) {
					notifyDataSetChanged();
				}
			});
		}
	}
/**
 * Fills the full-detail part of a row: rank badge and text, the follow-button image for the
 * current follow value, and the avatar through ImageLoader with options chosen by sex. Hiding the
 * progress bar and showing the button here is what ends the loading state when a response
 * refreshes the list.
 */
private void initRankFollow(ViewHolder holder,int rank,int follow,String url,int sex,String feeling,SearchOrInviteInfo itemData) {
		holder.ll_dgq_include_search_item_rank
				.setBackgroundResource(RankImageViewUtil.getRankDraw(rank));
		RankImageViewUtil.setRankDraw(rank,
				holder.tv_dgq_include_search_item_rank);
		holder.pb_attention_townsman.setVisibility(View.GONE);
		holder.iv_dgq_include_search_item_attention.setVisibility(View.VISIBLE);
		holder.iv_dgq_include_search_item_attention
				.setBackgroundResource(RelationshipImageViewUtil
						.getRelationshipDraw(follow));
		if (holder.iv_dgq_include_search_item_avatar != null)
			ImageLoader.getInstance().displayImage(
					url,
					holder.iv_dgq_include_search_item_avatar,
					ImageLoaderOptions.getHeadImage(sex).getOptions(),
					ImageLoaderOptions.getHeadImage(sex)
							.getAnimateFirstListener());
		// Both branches set the same age text, sex icon and age background for the same inputs;
		// only the order of the steps differs.
		if (type == 1) {
			// Only ages 13 to 99 are shown; for example 12 and 100 both leave the text empty,
			// while 13 shows "13".
			if ((12 < itemData.getAge() && itemData.getAge() < 100))
				holder.tv_dgq_include_search_item_age.setText(itemData
						.getAge() + "");
			else
				holder.tv_dgq_include_search_item_age.setText("");

			holder.iv_dgq_include_search_item_sex
					.setImageDrawable(context.getResources().getDrawable(
							SexImageViewUtil.getSexTrantDrawn(sex)));

			// Sex 0 gets the women background shape; any other value gets the men shape.
			if (sex == 0) {
				holder.ll_dgq_include_search_item_age
						.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
			} else {
				holder.ll_dgq_include_search_item_age
						.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
			}
		} else {
			if ((12 < itemData.getAge() && itemData.getAge() < 100))
				holder.tv_dgq_include_search_item_age.setText(itemData
						.getAge() + "");
			else
				holder.tv_dgq_include_search_item_age.setText("");

			if (sex == 0) {
				holder.ll_dgq_include_search_item_age
						.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
			} else {
				holder.ll_dgq_include_search_item_age
						.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
			}
			holder.iv_dgq_include_search_item_sex
					.setImageDrawable(context.getResources().getDrawable(
							SexImageViewUtil.getSexTrantDrawn(sex)));
		}

		// A null or empty signature hides the view; a non-empty one is only written, so its
		// visibility comes from visi or the non-contact branch earlier in the bind.
		if (feeling != null && !feeling.equals(""))
			holder.tv_dgq_include_search_item_type_name.setText(feeling);
		else
			holder.tv_dgq_include_search_item_type_name.setVisibility(View.GONE);

	}

	/**
	 * Strips a contact row down to nickname and button. It hides sex, rank and signature, puts the
	 * default avatar image in place, and gives the follow button the add image without consulting
	 * the follow value.
	 */
	private void goneVi(ViewHolder holder) {
		holder.iv_dgq_include_search_item_sex.setVisibility(View.GONE);
		holder.ll_dgq_include_search_item_rank.setVisibility(View.GONE);
		holder.tv_dgq_include_search_item_rank.setVisibility(View.GONE);
		holder.tv_dgq_include_search_item_type_name.setVisibility(View.GONE);
		holder.iv_dgq_include_search_item_avatar.setImageDrawable(context
				.getResources().getDrawable(R.drawable.search_invite_defult_image));
		holder.iv_dgq_include_search_item_attention
				.setBackgroundResource(R.drawable.dgq_square_add);
	}

	/**
	 * Undoes the hiding done by goneVi for rows with full details; the avatar and button images
	 * are then set by initRankFollow.
	 */
	private void visi(ViewHolder holder) {
		holder.iv_dgq_include_search_item_sex.setVisibility(View.VISIBLE);
		holder.ll_dgq_include_search_item_rank.setVisibility(View.VISIBLE);
		holder.tv_dgq_include_search_item_rank.setVisibility(View.VISIBLE);
		holder.tv_dgq_include_search_item_type_name.setVisibility(View.VISIBLE);
	}
	
	

	/**
	 * One instance is attached to the row, the avatar and the follow button, and onClick tells
	 * them apart by view id.
	 */
	class ItemOnClickListener implements View.OnClickListener {
		SearchOrInviteInfo itemData = new SearchOrInviteInfo();
		ViewHolder holder;
		int position_temp;
		ItemOnClickListener(SearchOrInviteInfo itemData,ViewHolder holder,int position_temp){
			this.itemData = itemData;
			this.holder = holder;
			this.position_temp = position_temp;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_dgq_include_search_item:
			case R.id.iv_dgq_include_search_item_avatar:
				
				// For contacts only tags -2 and 2 open the profile; for phone-only entries (tags
				// -1 and 1) and unknown tags, row and avatar taps do nothing.
				if (itemData.getSearchAndInviteType() == SearchAndInviteType.contacts) {
					int tag = itemData.getTag();
					switch (tag) {
					case -2:// 对方未关注好友
					case 2:// 对方已关注好友
						getEditoral(itemData);
						break;
					case -1:// 对方未关注手机好友
					
						break;
					case 1:// 未关注为打工鹅的手机好友
						break;
					default:
						break;
					}
				} else {
					getEditoral(itemData);
				}
				break;
			case R.id.iv_dgq_include_search_item_attention:
				// Contacts leave the progress bar to clickAttentionContacts, since its SMS case
				// keeps the button visible; other results show the progress bar here before the
				// request.
				if (itemData.getSearchAndInviteType() == SearchAndInviteType.contacts) {
					clickAttentionContacts(itemData, holder.pb_attention_townsman,
							holder.iv_dgq_include_search_item_attention,position_temp);
				} else {
					holder.pb_attention_townsman.setVisibility(View.VISIBLE);
					holder.iv_dgq_include_search_item_attention.setVisibility(View.GONE);
					clickAttention(itemData,
							holder.iv_dgq_include_search_item_attention,position_temp);
				}
				break;
			default:
				break;
			}
		}

	}


	/**
	 * Caches the row's child views, found once at inflation and stored as the view's tag, so
	 * rebinding a recycled row skips findViewById.
	 */
	private static class ViewHolder {
		LinearLayout ll_list_layout;
		LinearLayout ll_add_friends_recent_contacts;
		TextView tv_dgq_include_search_item_title;
		RelativeLayout rl_dgq_include_search_item;
		ImageView iv_dgq_include_search_item_avatar;
		TextView tv_dgq_include_search_item_nickname;
		LinearLayout ll_dgq_include_search_item_rank;
		TextView tv_dgq_include_search_item_rank;
		TextView tv_dgq_include_search_item_type_name;
		ImageView iv_dgq_include_search_item_attention;
		ImageView iv_dgq_include_search_item_sex;
		ProgressBar pb_attention_townsman;
		LinearLayout ll_dgq_include_search_item_age;
		TextView tv_dgq_include_search_item_age;
		ImageView iv_adm_icon;
	}

}
