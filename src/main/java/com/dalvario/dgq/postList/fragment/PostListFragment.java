/*
 * Builds one page of a topic's post list: all posts through request 1013, or essence posts through
 * 1131. initViews reads the arguments and wires the list, initData loads page 1, and scrolling to
 * the end loads the next page. Notices, post type and posts are always handed to the adapter
 * together. The list is also exposed as the scrollable view for the collapsing header.
 */
package com.dalvario.dgq.postList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvario.dgq.NoticeActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.adapter.PostListAdapter;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.dalvario.api.PostedAPI;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版帖子列表的一页: 全部帖子 (a 1013) 或精选 (a 1131), 置顶公告在最上面;
 * 点公告进公告页, 点帖子进帖子详情, 滚到底载入下一页
 */
public class PostListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

	private int topicId;
	private String townTalk;
	private boolean essence;
	private int postType;
	private int maxScrollY;
	/**
	 * Last page that loaded successfully. It starts at 1 and changes only in a successful reply,
	 * so a failed request retries the same next page.
	 */
	private int page = 1;
	/**
	 * Highest thread id from the last 1013 reply, sent with later pages. It is reset to 0 before
	 * page 1, and the 1131 request never uses it.
	 */
	private int maxThid;
	/**
	 * loading blocks a second request while one is in flight, and lastPage stops paging once a
	 * reply adds no posts.
	 */
	private boolean loading, lastPage;
	private ListView listView;
	private final PostListAdapter adapter = new PostListAdapter();
	private final List<PostDetail> posts = new ArrayList<PostDetail>();
	private List<PostNoticeData> notices = new ArrayList<PostNoticeData>();

	public static PostListFragment newInstance(int topicId, String townTalk, boolean essence) {
		PostListFragment fragment = new PostListFragment();
		Bundle args = new Bundle();
		args.putInt("tid", topicId);
		args.putString("towntalk", townTalk);
		args.putBoolean("essence", essence);
		fragment.setArguments(args);
		return fragment;
	}

	/** 头部能收起的高度: 帖子少时列表底下垫这么高, 头部也能收起 */
	public void setMaxScrollY(int maxScrollY) {
		this.maxScrollY = maxScrollY;
	}

	/** 圈子类型 (1 音乐圈) */
	public void setPostType(int postType) {
		this.postType = postType;
		refreshList();
	}

	public void setNotices(List<PostNoticeData> notices) {
		this.notices = notices;
		refreshList();
	}

	/** 从第一页重新载入 */
	public void reload() {
		loadPage(1);
	}

	/** 换了圈子 (结果 300 带回 tid / towntalk) 后重新载入 */
	public void refresh(Intent data) {
		// Only a nonzero tid replaces the topic, so null data or a result without tid reloads the
		// current topic. townTalk is read together with tid and becomes null if that extra is
		// missing.
		if (data != null && data.getIntExtra("tid", 0) != 0) {
			topicId = data.getIntExtra("tid", 0);
			townTalk = data.getStringExtra("towntalk");
		}
		reload();
	}

	/** 发帖页带回的新帖 (结果 500) 先放到列表最上面 */
	public void handleResult(Intent data) {
		if (data == null) {
			return;
		}
		// The new post is built locally from the result extras and the signed-in user's base info,
		// then inserted at index 0 with no request. A missing thid stays 0.
		PostDetail post = new PostDetail();
		post.thid = data.getIntExtra("thid", 0);
		post.tid = topicId;
		post.towntalk = townTalk;
		post.message = data.getStringExtra("message");
		post.image = data.getStringExtra("imagePath");
		post.color = data.getStringExtra("color");
		post.city = data.getStringExtra("city");
		post.musicName = data.getStringExtra("songname");
		post.singer = data.getStringExtra("singer");
		post.uid = BaseApp.userBaseInfos.uid;
		post.author = BaseApp.userBaseInfos.nickname;
		post.avatar = BaseApp.userBaseInfos.avatar;
		post.sex = BaseApp.userBaseInfos.sex;
		post.posttype = postType;
		posts.add(0, post);
		refreshList();
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dgq_post_list_fragment;
	}

	@Override
	protected void initViews(View view) {
		Bundle args = getArguments();
		topicId = args.getInt("tid");
		townTalk = args.getString("towntalk");
		essence = args.getBoolean("essence");
		listView = (ListView) view.findViewById(R.id.lv_post_list_fragment);
		View footer = new View(context);
		footer.setMinimumHeight(maxScrollY);
		listView.addFooterView(footer, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Positions at or past the adapter count belong to the footer padding and are
				// ignored.
				if (position < adapter.getCount()) {
					openItem(adapter.getItem(position));
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView v, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Paging starts when the last visible row reaches totalItemCount, which includes
				// the footer. The posts.size() check stops an empty topic, whose only row is the
				// footer, from asking for page 2.
				if (!loading && !lastPage && posts.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					loadPage(page + 1);
				}
			}
		});
	}

	@Override
	protected void initData() {
		loadPage(1);
	}

	private void refreshList() {
		adapter.setData(notices, posts, postType);
	}

	private void openItem(Object item) {
		Intent intent = new Intent();
		if (item instanceof PostNoticeData) {
			PostNoticeData notice = (PostNoticeData) item;
			intent.setClass(context, NoticeActivity.class);
			intent.putExtra("tid", topicId);
			intent.putExtra("pkid", notice.pkid);
			intent.putExtra("tv_post_list_title", townTalk);
			startActivity(intent);
			return;
		}
		PostDetail post = (PostDetail) item;
		intent.setClass(context, CommentsActivity.class);
		intent.putExtra("thid", post.thid);
		intent.putExtra("tid", topicId);
		intent.putExtra("towntalk", townTalk);
		intent.putExtra("uid", post.uid);
		intent.putExtra("author", post.author);
		intent.putExtra("avatar", post.avatar);
		intent.putExtra("sex", post.sex);
		intent.putExtra("rank", post.rank);
		intent.putExtra("message", post.message);
		intent.putExtra("url", post.image);
		intent.putExtra("color", post.color);
		intent.putExtra("feeling", post.feeling);
		intent.putExtra("tag", post.tag);
		intent.putExtra("good", post.good);
		intent.putExtra("goodstatus", post.goodstatus);
		intent.putExtra("posts", post.posts);
		intent.putExtra("posttype", post.posttype);
		if (post.posttype == 1) {
			intent.putExtra("musicURL", post.musicURL);
			intent.putExtra("singer", post.singer);
			intent.putExtra("musicName", post.musicName);
			intent.putExtra("lyric_url", post.lyric_url);
			intent.putExtra("music_listen", post.music_listen);
		}
		startActivity(intent);
	}

	private void loadPage(final int loadPage) {
		loading = true;
		if (loadPage == 1) {
			maxThid = 0;
		}
		HttpPostListener listener = new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				loading = false;
				if (status != 0 || resultData == null) {
					return;
				}
				// Posts are cleared only once page 1 succeeds, so a failed reload keeps the old
				// list on screen.
				if (loadPage == 1) {
					posts.clear();
				}
				// before holds the count taken before parsing. If getPostDetail appends nothing,
				// for example 20 posts before and 20 after, lastPage becomes true.
				int before = posts.size();
				new PostedAPI().getPostDetail(posts, resultData);
				String max = http_Post.getJsonObject(resultData, "max");
				// An empty or missing max keeps the previous maxThid.
				if (max != null && !max.equals("")) {
					maxThid = Integer.valueOf(max);
				}
				page = loadPage;
				lastPage = posts.size() == before;
				refreshList();
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				// On error loading is cleared but page stays the same, so the next scroll to the
				// end retries that page.
				loading = false;
				showShortToast(resultMsg);
			}
		};
		// Essence pages go through HttpPostV2 with only topic and page. Normal pages also send
		// maxThid through the shared http_Post.
		if (essence) {
			HttpPostV2 post = new HttpPostV2(context);
			post.doPost(post.apiParamsV2.getApiParam1131(topicId, loadPage), listener);
		} else {
			http_Post.doPost(apItxtParams.getTextParam1013(topicId, maxThid, loadPage), listener);
		}
	}
}
