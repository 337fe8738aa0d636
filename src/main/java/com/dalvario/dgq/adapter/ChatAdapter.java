/*
 * Renders a chat conversation as a two-type list: getItemViewType splits sent rows (messageType 0)
 * from received ones, and getView inflates the matching layout, fills a cached Holder, and shows
 * only the views for the row's content type. Images come from the memory cache, local files or
 * ImageLoader, and the url tags set on picture views let loadImage refresh visible rows once
 * scrolling stops. Each bind attaches OnItemClick listeners that retry a failed send by local
 * broadcast, open detail activities, or open a zoom dialog. Audio playback shares the
 * animationDrawable field with mHandler, which stops playback after the message's voice length.
 */
package com.dalvario.dgq.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.ExamineBigImgOneActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.chat.AudioRecorder;
import com.dalvario.dgq.chat.SetSendObjet;
import com.dalvario.dgq.entity.message.MessageInfo;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.image.SmoothImageView;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 聊天页面适配器
 */
public class ChatAdapter extends OnScrollBaseAdapter {
	private Context context;
	private BaseApp baseApp;
	private List<MessageInfo> mMessages;
	private AutoListView listView;
	private LayoutInflater mInflater;
	private SetSendObjet sendObjet;
	private LocalBroadcastManager localBroadcastManager;
	private AudioRecorder recorder;
	private AnimationDrawable animationDrawable;

	/**
	 * Keeps the caller's list rather than a copy, so the caller must call notifyDataSetChanged
	 * after changing it; baseApp is the application context cast to BaseApp, so the app must run
	 * with that Application class.
	 */
	public ChatAdapter(Context context, List<MessageInfo> messages,
			AutoListView listView) {
		this.context = context;
		baseApp = (BaseApp) context.getApplicationContext();
		this.mMessages = messages;
		this.listView = listView;
		mInflater = LayoutInflater.from(this.context);
		sendObjet = new SetSendObjet();
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		recorder = new AudioRecorder();

	}

	@Override
	public int getCount() {
		return mMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Any nonzero messageType counts as received, so there are exactly two types, matching
	 * getViewTypeCount; the list then only hands back a convertView of the same type, which is why
	 * getView picks the send or receive layout only when inflating a new row.
	 */
	@Override
	public int getItemViewType(int position) {
		MessageInfo messageInfo = mMessages.get(position);
		int isSend = messageInfo.getMessageType();
		return (isSend == 0) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row's position is passed to baseApp under its SN, and rows without an SN are
		// skipped.
		final MessageInfo itemData = mMessages.get(position);
		String SN = itemData.getSn();
		if (SN != null)
			baseApp.setDataTable(SN, position);

		int messageType = itemData.getMessageType();
		int contentType = itemData.getContentType();
		Holder cellData;
		// Every view is looked up once per inflated row and cached in the tag; later binds reuse
		// the Holder and must reset every view they touch, because a recycled row still shows the
		// previous message.
		if (convertView == null) {
			cellData = new Holder();
			if (messageType == 0) {
				convertView = mInflater.inflate(
						R.layout.dgq_message_text_post_send, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.dgq_message_text_post_receive, null);
			}
			cellData.rl_chat = (LinearLayout) convertView
					.findViewById(R.id.rl_chat);
			cellData.iv_send_failed = (ImageView) convertView
					.findViewById(R.id.iv_send_failed);
			cellData.pb_sending = (ProgressBar) convertView
					.findViewById(R.id.pb_sending);
			cellData.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_head);
			cellData.tv_msg = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_msg);
			cellData.iv_eMsg = (ImageView) convertView
					.findViewById(R.id.iv_eMsg);
			cellData.rl_ePic = (RelativeLayout) convertView
					.findViewById(R.id.rl_ePic);
			cellData.iv_ePic = (ImageView) convertView
					.findViewById(R.id.iv_ePic);
			cellData.rl_eAudio = (RelativeLayout) convertView
					.findViewById(R.id.rl_eAudio);
			cellData.iv_eAudio = (ImageView) convertView
					.findViewById(R.id.iv_eAudio);
			cellData.tv_eAudio = (TextView) convertView
					.findViewById(R.id.tv_eAudio);
			cellData.ll_msg_with_title = (LinearLayout) convertView
					.findViewById(R.id.ll_msg_with_title);
			cellData.message_text_post_msg = (TextView) convertView
					.findViewById(R.id.message_text_post_msg);
			cellData.message_text_post_image = (ImageView) convertView
					.findViewById(R.id.message_text_post_image);
			cellData.message_text_post_content = (TextView) convertView
					.findViewById(R.id.message_text_post_content);

			cellData.tv_timeStamp = (TextView) convertView
					.findViewById(R.id.tv_timeStamp);

			convertView.setTag(cellData);

		} else {
			cellData = (Holder) convertView.getTag();
		}
		// 是否显示时间戳
		// isShowTime = 1 并且时间戳不为空
		// 或者是第一条消息也显示
		if (itemData.getIsShowTime() == 1 && itemData.getAdddate() != null 
				|| position == 0 && itemData.getAdddate() != null) {
			cellData.tv_timeStamp.setVisibility(View.VISIBLE);
			cellData.tv_timeStamp
					.setText(DateUtil.getTime(itemData.getAdddate()));
		} else {
			cellData.tv_timeStamp.setVisibility(View.INVISIBLE);
		}
		// 判断是否是我发送的消息
		if (messageType == 0) {
			// -1 shows the failed icon, 0 shows neither, 1 shows the progress bar; any other value
			// leaves whatever a recycled row showed before.
			switch (itemData.getSend_status()) {
			case -1:
				cellData.pb_sending.setVisibility(View.GONE);
				cellData.iv_send_failed.setVisibility(View.VISIBLE);
				break;
			case 0:
				cellData.pb_sending.setVisibility(View.GONE);
				cellData.iv_send_failed.setVisibility(View.GONE);
				break;
			case 1:
				cellData.pb_sending.setVisibility(View.VISIBLE);
				cellData.iv_send_failed.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Sent rows always show the logged-in user's avatar from BaseApp.userBaseInfos, with
			// the message's sex choosing the placeholder options.
			setImageHead(cellData.iv_head, BaseApp.userBaseInfos.avatar,
					itemData.getSex());
		} else {
			cellData.pb_sending.setVisibility(View.GONE);
			// Friend uid 10000 gets a fixed drawable instead of a loaded avatar.
			if (itemData.getFriendUid() == 10000) {
				// 小助手
				setImageHeadXiaozhushou(cellData.iv_head);
			} else {
				setImageHead(cellData.iv_head, itemData.getHeadImage_url(),
						itemData.getSex());
			}
		}

		switch (contentType) {
		case 0:// 文字
			// getContent fills message_text_post_msg and getPost_content fills
			// message_text_post_content; the plain tv_msg is used only when both the post image
			// and the post content are null.
			String post_content = itemData.getContent();
			String msg_content = itemData.getPost_content();
			String post_image = itemData.getPost_image();
			cellData.rl_ePic.setVisibility(View.GONE);
			cellData.iv_ePic.setVisibility(View.GONE);
			cellData.iv_eMsg.setVisibility(View.GONE);
			cellData.rl_eAudio.setVisibility(View.GONE);
			cellData.iv_eAudio.setVisibility(View.GONE);
			cellData.tv_eAudio.setVisibility(View.GONE);

			if (post_image == null && msg_content == null) {
				cellData.tv_msg.setVisibility(View.VISIBLE);
				cellData.ll_msg_with_title.setVisibility(View.GONE);
				cellData.tv_msg.setText(post_content);
			} else {
				cellData.tv_msg.setVisibility(View.GONE);
				cellData.ll_msg_with_title.setVisibility(View.VISIBLE);
				cellData.message_text_post_msg.setText(post_content);
				cellData.message_text_post_content.setText(msg_content);
				setPostImage(cellData.message_text_post_image, post_image);
			}
			break;
		// The content string is a key into baseApp's data table, and the bitmap stored there is
		// drawn directly.
		case 1:// 表情
			String eMsgChart = itemData.getContent();
			cellData.tv_msg.setVisibility(View.GONE);
			cellData.rl_ePic.setVisibility(View.GONE);
			cellData.iv_ePic.setVisibility(View.GONE);
			cellData.ll_msg_with_title.setVisibility(View.GONE);
			cellData.iv_eMsg.setVisibility(View.VISIBLE);
			cellData.rl_eAudio.setVisibility(View.GONE);
			cellData.iv_eAudio.setVisibility(View.GONE);
			cellData.tv_eAudio.setVisibility(View.GONE);
			setEmsg(cellData.iv_eMsg, eMsgChart);
			break;
		case 2:// 图片
			cellData.tv_msg.setVisibility(View.GONE);
			// 发送的表情
			cellData.iv_eMsg.setVisibility(View.GONE);
			cellData.ll_msg_with_title.setVisibility(View.GONE);
			cellData.rl_ePic.setVisibility(View.VISIBLE);
			cellData.iv_ePic.setVisibility(View.VISIBLE);
			cellData.rl_eAudio.setVisibility(View.GONE);
			cellData.iv_eAudio.setVisibility(View.GONE);
			cellData.tv_eAudio.setVisibility(View.GONE);
			setPicSend(cellData.iv_ePic, itemData);
			break;
		// Audio rows hide every content view, including the audio block.
		case 3:// 音频
			cellData.tv_msg.setVisibility(View.GONE);
			cellData.iv_eMsg.setVisibility(View.GONE);
			cellData.ll_msg_with_title.setVisibility(View.GONE);
			cellData.rl_ePic.setVisibility(View.GONE);
			cellData.iv_ePic.setVisibility(View.GONE);
			cellData.rl_eAudio.setVisibility(View.GONE);
			cellData.iv_eAudio.setVisibility(View.GONE);
			cellData.tv_eAudio.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		// New listeners are built on every bind so a recycled row never acts on an earlier
		// message; only the rl_chat listener carries the position, which OnItemClick passes to
		// playStopVoice.
		OnItemClick one = new OnItemClick(itemData, cellData);
		OnItemClick two = new OnItemClick(itemData, cellData, position);
		cellData.iv_send_failed.setOnClickListener(one);
		cellData.rl_chat.setOnClickListener(two);
		cellData.rl_ePic.setOnClickListener(one);
		cellData.iv_ePic.setOnClickListener(one);

		return convertView;
	}

	/**
	 * Caches the child views of one inflated row; it is stored as the row's tag and also handed to
	 * OnItemClick so clicks can reach views such as iv_eMsg and iv_eAudio.
	 */
	class Holder {
		private LinearLayout rl_chat;
		private ImageView iv_send_failed;
		private ProgressBar pb_sending;
		private ImageView iv_head;
		private EmoticonsTextView tv_msg;
		private ImageView iv_eMsg;
		private ProgressBar pb_eMsg;
		private RelativeLayout rl_ePic;
		private ImageView iv_ePic;
		private RelativeLayout rl_eAudio;
		private ImageView iv_eAudio;
		private TextView tv_eAudio;
		private LinearLayout ll_msg_with_title;
		private TextView message_text_post_msg;
		private ImageView message_text_post_image;
		private TextView message_text_post_content;
		private TextView tv_timeStamp;

	}

	/**
	 * 加载回复我的帖子或者圈子的图片
	 * 
	 * @param imv
	 * @param url
	 */
	private void setPostImage(ImageView imv, String url) {
		ImageLoader.getInstance().displayImage(
				url, imv,
				ImageLoaderOptions.getPostImage().getOptions(),
				ImageLoaderOptions.getPostImage().getAnimateFirstListener());
	}

	// 表情设置
	private void setEmsg(ImageView iv_eMsg, String eMsgChart) {
		// Reads from baseApp's data table with false as the second argument and casts the result
		// to Bitmap; a null result clears the image.
		Bitmap bitmap = (Bitmap) baseApp.getDataTable(eMsgChart, false);
		iv_eMsg.setImageBitmap(bitmap);
	}

	/**
	 * 加载图片
	 * 
	 * @param iv_ePic
	 * @param messageInfo
	 */
	private void setPicSend(final ImageView iv_ePic,
			final MessageInfo messageInfo) {
		final String url = messageInfo.getContent();
		// The keyed tag holds the url so the async callbacks can tell whether this view was
		// rebound to another message before its load finished; the plain tag set below is what
		// loadImage finds with findViewWithTag.
		iv_ePic.setTag(R.id.iv_ePic, url);

		String bigimage = messageInfo.getBigimage();
		// An empty bigimage leaves the plain tag unchanged, so a recycled view may keep the
		// previous row's tag.
		if (bigimage != null) {
			if (!bigimage.equals(""))
				iv_ePic.setTag(bigimage);
		}
		Bitmap bitmap = null;
		// 如果是别人发送的则，获取存在本地的缩略图
		if (messageInfo.getMessageType() == 0) { // 我发送的
			if (isScrolling) {
				bitmap = GetMemCache.get(url);
			}
			if (bitmap == null) {
				ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// This compares references, so the bitmap is applied only while the tag
						// still holds this exact url string object.
						if (iv_ePic.getTag(R.id.iv_ePic) != url) {
							return;
						}
						if (iv_ePic != null && loadedImage != null) {
							iv_ePic.setImageBitmap(loadedImage);
						} else {
							// A completed load with a null bitmap shows the zemoji_6 drawable
							// instead.
							Bitmap bitmap = ImageUtil.readBitmap(context,
									R.drawable.zemoji_6);
							iv_ePic.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
			} else {
				iv_ePic.setImageBitmap(bitmap);
			}

		} else {
			// Received pictures are cleared while scrolling; then a file at the url path is tried
			// through ImageUtil.getLoacalBitmap, and ImageLoader runs only when no local bitmap
			// exists.
			if (isScrolling) {
				bitmap = null;
				iv_ePic.setImageBitmap(bitmap);
			}
			if (bitmap == null) {
				bitmap = ImageUtil.getLoacalBitmap(url);
				if (bitmap != null) {
					iv_ePic.setImageBitmap(bitmap);
				} else {
					ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (iv_ePic.getTag(R.id.iv_ePic) != url) {
								return;
							}
							if (iv_ePic != null && loadedImage != null) {
								iv_ePic.setImageBitmap(loadedImage);
							} else {
								Bitmap bitmap = ImageUtil.readBitmap(context,
										R.drawable.zemoji_6);
								iv_ePic.setImageBitmap(bitmap);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
				}
			}

		}

	}

	private void setImageHead(ImageView headImageView, String url, int sex) {
		ImageLoader.getInstance().displayImage(
				url, headImageView,
				ImageLoaderOptions.getHeadImage(sex).getOptions(),
				ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

	}

	private void setImageHeadXiaozhushou(ImageView headImageView) {
		headImageView.setImageResource(R.drawable.msg_posts_to_signpics);
	}

	/**
	 * 重发消息
	 * 
	 * @param itemData
	 */
	private void doServiceIntent(MessageInfo itemData) {
		// sendObjet builds the outgoing message from the stored uids, content, SN and content
		// type; a null or empty result sends nothing and leaves the status unchanged.
		String sendMsg = sendObjet.setChatMsg(itemData.getMyUid(),
				itemData.getFriendUid(), itemData.getContent(),
				itemData.getSn(), itemData.getContentType() + "");
		if (sendMsg != null) {
			if (!sendMsg.equals("")) {
				// The payload goes out as a local "sendSocketMsg" broadcast with the "sendMsg"
				// extra; status 1 plus the refresh turns the failed icon into the progress bar on
				// the next bind.
				Intent intent = new Intent("sendSocketMsg");
				intent.putExtra("sendMsg", sendMsg);
				localBroadcastManager.sendBroadcast(intent);
				itemData.setSend_status(1);
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 查看大图
	 * 
	 * @param itemData
	 */
	private void startExamineBigImgActivity(MessageInfo itemData) {
		Intent intent1 = new Intent();
		intent1.setClass(context, ExamineBigImgOneActivity.class);
		// Only the app thread id is passed, under the key "thid".
		intent1.putExtra("thid", itemData.getAppThid());
		context.startActivity(intent1);
	}

	/**
	 * 查看帖子或圈子详情页（有关于我的回帖或评论通知）
	 * 
	 * @param itemData
	 */
	private void startCommentsActivity(MessageInfo itemData) {
		Intent intent = new Intent();
		intent.setClass(context, CommentsActivity.class);
		intent.putExtra("thid", itemData.getThid());
		intent.putExtra("url", itemData.getPost_image());
		intent.putExtra("message", itemData.getPost_content());
		context.startActivity(intent);
	}

	/**
	 * 查看帖子详情页（有关于我的pos点赞）
	 * 
	 * @param itemData
	 */
	private void startPostListActivity(MessageInfo itemData) {
		Intent intent2 = new Intent();
		intent2.setClass(context, PostListActivity.class);
		intent2.putExtra("tid", itemData.getTid());
		intent2.putExtra("url", itemData.getPost_image());
		intent2.putExtra("message", itemData.getPost_content());
		context.startActivity(intent2);
	}

	/**
	 * 圈子详情页(未开通贷管圈权限)
	 * 
	 * @param itemData
	 */
	private void startChannelDetailsNoDredgeActivity(MessageInfo itemData) {
		Intent intent2 = new Intent();
		intent2.setClass(context, TopicStatusAcivity.class);
		intent2.putExtra("tid", itemData.getTid());
		context.startActivity(intent2);
	}

	/**
	 * 显示收到的图片
	 * 
	 * @param bigimage
	 */
	private void setPicRece(final String bigimage, final Holder holder) {
		// A memory-cache hit opens the dialog at once; otherwise the image is fetched first and
		// the dialog opens only after a non-null result, after refreshing the list.
		Bitmap bitmap = GetMemCache.get(bigimage);
		if (bitmap == null) {
			ImageLoader.getInstance().loadImage(bigimage, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if (loadedImage != null) {
						notifyDataSetChanged();
						showBigImageDialog(bigimage, holder);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			showBigImageDialog(bigimage, holder);
		}

	}

	private void showBigImageDialog(String bigimage, final Holder holder) {

		// The zoom starts from the on-screen position and size of the holder's iv_eMsg view, so
		// its bounds at click time set where the SmoothImageView animates in from.
		int[] location = new int[2];
		holder.iv_eMsg.getLocationOnScreen(location);
		final int mLocationX = location[0];
		final int mLocationY = location[1];
		final int mWidth = holder.iv_eMsg.getWidth();
		final int mHeight = holder.iv_eMsg.getHeight();

		final SmoothImageView imageView = new SmoothImageView(context);
		imageView.setOriginalInfo(mWidth, mHeight, mLocationX, mLocationY);
		imageView.transformIn();
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		final Dialog dialog = new Dialog(context, R.style.ImageScale);
		dialog.setContentView(imageView);
		// isBig is set before showing so the first tap on the image closes the dialog; the bitmap
		// is then filled in by setPicReceBig after the dialog is already visible.
		isBig = true;
		dialog.show();
		setPicReceBig(bigimage, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isBig) {
					isBig = false;
					dialog.dismiss();
				} else {
					isBig = true;
					dialog.show();
				}

			}
		});

	}

	/**
	 * One flag shared by every zoom dialog this adapter opens, toggled by the image's click
	 * handler.
	 */
	private boolean isBig = false;

	private void setPicReceBig(final String bigimage, final ImageView iv_Pic_rece) {
		// Uses the memory-cache bitmap when present; otherwise sets the ImageLoader result when it
		// arrives, and a null result leaves the view empty.
		Bitmap bitmap = GetMemCache.get(bigimage);
		if (bitmap == null) {
			ImageLoader.getInstance().loadImage(bigimage, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if (loadedImage != null) {
						if (iv_Pic_rece != null && loadedImage != null) {
							iv_Pic_rece.setImageBitmap(loadedImage);
						} else {
							Bitmap bitmap = ImageUtil.readBitmap(context,
									R.drawable.ic_launcher_dgq);
							iv_Pic_rece.setImageBitmap(bitmap);
						}
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			iv_Pic_rece.setImageBitmap(bitmap);
		}

	}

	/**
	 * 播放声音
	 * 
	 * @param itemData
	 * @param holder
	 * @param position
	 */
	private void playStopVoice(MessageInfo itemData, Holder holder, int position) {
		// The animation is the audio icon's background, stored in the shared field so mHandler can
		// stop it.
		animationDrawable = (AnimationDrawable) holder.iv_eAudio
				.getBackground();
		// isPlayVoice true means the next click plays: it is set false, the content is played as
		// an audio path, and a stop message is queued for voicetime seconds, e.g. voicetime 5
		// gives a 5000 ms delay; a second click before then stops at once and resets to frame 0.
		boolean playVoice = itemData.isPlayVoice();
		if (playVoice) {
			playVoice = false;
			itemData.setPlayVoice(playVoice);
			recorder.playAudio(itemData.getContent());
			animationDrawable.start();
			setSelectedPosition(position);
			notifyDataSetChanged();

			Message msg = new Message();
			msg.what = 100;
			msg.obj = animationDrawable;
			mHandler.sendMessageDelayed(msg, itemData.getVoicetime() * 1000);

		} else {
			playVoice = true;
			itemData.setPlayVoice(playVoice);
			recorder.stopAudio();
			animationDrawable.selectDrawable(0);
			animationDrawable.stop();
		}
	}

	private int selectPositon = -1;

	private void setSelectedPosition(int pos) {
		selectPositon = pos;
	}

	@Override
	public void loadImage() {
		try {
			// Walks rows from the first visible item up to, but not including, getLastRowID,
			// capped at the list size; each row's bigimage finds the view tagged in setPicSend,
			// and any exception ends the pass without effect.
			int start = getFirstVisibleItem();
			for (int ii = start; ii < getLastRowID()
					&& ii < mMessages.size(); ii++) {
				String url = mMessages.get(ii).getBigimage();
				ImageView iv = (ImageView) listView.findViewWithTag(url);
				if (iv != null) {
					ImageLoader.getInstance().displayImage(
							url,
							iv,
							ImageLoaderOptions.getPostImage().getOptions(),
							ImageLoaderOptions.getPostImage()
									.getAnimateFirstListener());
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void cancelTasks() {

	}

	/**
	 * One listener type for every clickable part of a row; onClick picks the action from the
	 * clicked view's id, and the two constructors differ only in whether the position is kept.
	 */
	class OnItemClick implements View.OnClickListener {
		private MessageInfo itemData;
		private Holder holder;
		private int position;

		public OnItemClick(MessageInfo itemData, Holder holder) {
			this.itemData = itemData;
			this.holder = holder;
		}

		public OnItemClick(MessageInfo itemData, Holder holder, int position) {
			this.itemData = itemData;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_chat:
				int thid = itemData.getThid();
				int tid = itemData.getTid();
				int appThid = itemData.getAppThid();
				// Precedence is thid, then tid, then appThid; for example thid -1 with tid 7 opens
				// TopicStatusAcivity, thid 0 with tid 7 opens PostListActivity, and a row with all
				// three at 0 or below does nothing.
				if (thid > 0) {
					startCommentsActivity(itemData);// 点击进入回帖或评论页面
				} else if (tid > 0) {
					if (thid == -1) {
						startChannelDetailsNoDredgeActivity(itemData);
					} else {
						startPostListActivity(itemData);// 点击进入点赞页面
					}

				} else if (appThid > 0) {
					startExamineBigImgActivity(itemData);
				}
				break;
			case R.id.iv_send_failed:
				doServiceIntent(itemData);
				break;
			case R.id.rl_eAudio:
				playStopVoice(itemData, holder, position);
				break;
			case R.id.rl_ePic:
			case R.id.iv_ePic:
				// Sent pictures zoom from their content url, received ones from their bigimage
				// url.
				if (itemData.getMessageType() == 0) {
					setPicRece(itemData.getContent(), holder);
				} else {
					setPicRece(itemData.getBigimage(), holder);
				}
				break;

			default:
				break;
			}
		}

	}
	/******************************************** 停止播放声音 *******************************************************/
	Handler mHandler = new Handler() {
		// Handles the delayed message 100 queued by playStopVoice: it stops playback and resets
		// the animation carried in msg.obj to its first frame, whether or not the user already
		// stopped it; the Handler runs on the thread that built the adapter.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				animationDrawable = (AnimationDrawable) msg.obj;
				recorder.stopAudio();
				animationDrawable.selectDrawable(0);
				animationDrawable.stop();
				break;
			default:
				break;
			}
		}
	};

}
