/*
 * Shows one pinned notice: its author header and its long-form content rendered as a list of edit
 * blocks. onCreate binds views first and then creates helpers, reads the notice id from the intent
 * and requests the notice by pkid. showNotice takes the loaded data, parses it into a
 * CommentsHead, splits the long message into blocks for a new CommentsAdapter, and fills the
 * avatar, nickname, rank, sex icon and date. The author of the notice also gets an arrow button
 * that opens a dialog offering edit and delete, and confirmDelete asks for confirmation before a
 * delete.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.Comments.adapter.CommentsAdapter;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.easemob.hxchat.utils.LongMessageUtil;
import com.dalvario.dgq.http.ApiUrls;
import com.dalvario.dgq.net.CidBindClient;
import com.dalvario.dgq.helper.DataHelper;
import com.dalvario.dgq.util.JsonUtil;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.json.parser.NoticeModel;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.helper.AvatarUtils;
import com.dalvario.dgq.view.helper.RankUtils;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity
		implements View.OnClickListener {
	private DataHelper noticeHelper;
	private NoticeModel noticeModel;
	private ImageView backButton;
	private TextView backText;
	RoundImageView userHeadImage;
	TextView nicknameText;
	ImageView sexImage;
	TextView rankText;
	TextView dateText;
	private TextView locationText;
	AutoListViewWithScrollView commentsListView;
	CommentsAdapter commentsAdapter;
	List<EditData> editDataList;
	CommentsHead commentsHead;
	ImageView arrowButton;
	AlertDialog editDialog;
	private TextView dialogTitleText;
	private TextView blackListText;
	private TextView jubaoText;
	private  int topicId;
	int pkid;
	String title;
	int sex;
	ConfirmDialog confirmDialog;

	// Fills the author header and the notice content from the loaded data.
	static void showNotice(NoticeActivity activity, Object data) {
		activity.commentsHead = NoticeModel.parse(data);
		// Without a long message, editDataList keeps its previous value, which on first load is
		// the empty list from initViews.
		if (activity.commentsHead.longMessage != null) {
			activity.editDataList = LongMessageUtil.parse(activity.commentsHead.longMessage,
					activity.commentsHead.threadImagesSize);
		}
		activity.commentsListView.setEndMark(JsonUtil.getValue(data, "endMark"));
		// A new adapter is built on every load, so a reload replaces the rendered content instead
		// of adding to it.
		activity.commentsAdapter = new CommentsAdapter(activity.context, activity.editDataList, activity.screenWidth);
		activity.commentsListView.setAdapter(activity.commentsAdapter);
		activity.sex = activity.commentsHead.users.sex;
		// The edit and delete arrow appears only when the notice's uid matches the logged-in user;
		// nothing here hides it again.
		if (activity.commentsHead.uid == BaseApp.userBaseInfos.uid) {
			activity.arrowButton.setVisibility(View.VISIBLE);
		}
		if (activity.commentsHead.users.fullAvatar != null && !activity.commentsHead.users.fullAvatar.equals("")) {
			ImageView headImage = activity.userHeadImage;
			String fullAvatar = activity.commentsHead.users.fullAvatar;
			if (fullAvatar.equals("")) {
				headImage.setImageDrawable(activity.context.getResources().getDrawable(AvatarUtils.getDefaultAvatarRes(activity.sex)));
			} else {
				// OutOfMemoryError is caught as well as exceptions, so a failed image decode falls
				// back to the default avatar for the author's sex instead of crashing.
				try {
					ImageLoader.getInstance().displayImage(fullAvatar, headImage,
							ImageOptions.forSex(activity.sex).getOptions(),
							ImageOptions.forSex(activity.sex).getListener());
				} catch (Exception | OutOfMemoryError e) {
					headImage.setImageBitmap(AvatarUtils.getDefaultAvatar(activity.context, activity.sex));
				}
			}
		} else if (activity.commentsHead.users.sex == 0) {
			activity.userHeadImage.setBackgroundResource(R.drawable.defult_women);
		} else {
			activity.userHeadImage.setBackgroundResource(R.drawable.defult_man);
		}
		activity.nicknameText.setText(activity.commentsHead.author);
		RankUtils.setRank(activity.commentsHead.rank, activity.rankText);
		if (activity.commentsHead.users.sex == 0) {
			activity.sexImage.setBackgroundResource(R.drawable.icn_women);
		} else {
			activity.sexImage.setBackgroundResource(R.drawable.icn_man);
		}
		// The prefix means "posted at", followed by the formatted update time.
		activity.dateText.setText("发表于 " + DateUtil.formatTime(activity.commentsHead.updateTime));
	}

	// Asks for confirmation before the notice is deleted.
	static void confirmDelete(NoticeActivity activity) {
		activity.confirmDialog.show("是否确认删除该公告？删除后，将不可恢复！",
				"删除", "取消", new DeleteNoticeConfirmListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadData here binds the views and initViews then starts the request and attaches
		// listeners, so the two calls must stay in this order.
		setContentView(R.layout.jjb_topic_notice);
		loadData();
		initViews();
	}

	@Override
	protected void onResume() {
		// While the "add_notice" flag is true the notice reloads on each resume, because the flag
		// is read here but not reset.
		Boolean isAddNoticeComplete = dataManager.getBoolean("add_notice", false);
		if (isAddNoticeComplete) {
			loadNotice();
		}
		super.onResume();
	}

	@Override
	protected final void loadData() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("置顶公告");
		arrowButton = (ImageView) findViewById(R.id.ib_arrow);
		commentsListView = (AutoListViewWithScrollView) findViewById(R.id.alv_comments_lv);
		commentsListView.setFocusable(false);
		userHeadImage = (RoundImageView) findViewById(R.id.iv_include_item_user_head_image);
		nicknameText = (TextView) findViewById(R.id.tv_include_item_head_user_nickname);
		sexImage = (ImageView) findViewById(R.id.iv_include_item_user_sex_image);
		rankText = (TextView) findViewById(R.id.tv_include_item_user_rank_image);
		rankText.setVisibility(View.VISIBLE);
		dateText = (TextView) findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
		dateText.setVisibility(View.VISIBLE);
		locationText = (TextView) findViewById(R.id.tv_include_item_bottom_location);
		locationText.setVisibility(View.GONE);
	}

	@Override
	protected final void initViews() {
		noticeHelper = new DataHelper(context);
		commentsHead = new CommentsHead();
		noticeModel = new NoticeModel();
		editDataList = new ArrayList<EditData>();
		confirmDialog = new ConfirmDialog(context);

		Intent intent = getIntent();
		// Both ids default to 0 when missing, and only pkid is used to build the request URL.
		topicId = intent.getIntExtra("tid", 0);
		pkid = intent.getIntExtra("pkid", 0);
		title = intent.getStringExtra("tv_post_list_title");

		// The request is asynchronous; its result reaches the views through NoticeLoadCallback.
		loadNotice();

		// 返回
		backButton.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		userHeadImage.setOnClickListener(this);
	}

	private void loadNotice() {
		String url = ApiUrls.getNoticeUrl(pkid);
		CidBindClient.request(url,new NoticeLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_include_item_user_head_image:
			Intent it = new Intent(context, PersionalCenterActivity.class);
			// Opens the author's profile using the uid from the last loaded CommentsHead, which is
			// 0 before any load has finished.
			it.putExtra("uid", commentsHead.uid);
			startActivity(it);
			break;
		case R.id.ib_arrow:
			editDialog = new AlertDialog.Builder(context).create();
			editDialog.setCancelable(true);
			// The custom layout is set on the dialog window after show(), because AlertDialog
			// installs its own content when it is shown.
			editDialog.show();
			Window window = editDialog.getWindow();
			window.setContentView(R.layout.dgq_set_editorial_dialog);

			dialogTitleText = (TextView) window.findViewById(R.id.tv_popup_title);
			blackListText = (TextView) window.findViewById(R.id.tv_set_editorial_black_list);
			jubaoText = (TextView) window.findViewById(R.id.tv_set_editorial_jubao);

			dialogTitleText.setText("请选择您的操作");
			// The dialog layout's blacklist and report entries are relabelled as edit and delete
			// for this screen.
			blackListText.setText("编辑");
			jubaoText.setText("删除");

			window.findViewById(R.id.tv_set_editorial_black_list).setOnClickListener(new EditNoticeClickListener(this));

			window.findViewById(R.id.tv_set_editorial_jubao).setOnClickListener(new DeleteNoticeClickListener(this));
			break;
		}
	}
}
