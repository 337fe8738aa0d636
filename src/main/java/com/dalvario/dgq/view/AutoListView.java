/*
 * A ListView with a pull-down header for refresh and a footer for loading more. Touch moves drive
 * a state machine (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING) that pads the header
 * into view and, on release, calls OnRefreshListener. Scroll callbacks record the visible range,
 * so when scrolling stops with the last row visible, isLoading is set and OnLoadListener is
 * called. Each cycle must be ended by completeRefresh or setEndMark, which collapse the header,
 * clear isLoading and set the footer text. Scroll events are also passed to an optional
 * On_ScrollListener and reduced to direction changes for OnScrollYListener.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.PostsPageID;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;

/**
 * AutoListView自定义控件<br>
 * 支持下拉刷新和加载更多
 * <p>
 * onRefresh为刷新事件，onLoad为加载更多事件<br>
 * 控制UI方法有：<br>
 * {@link #completeRefresh(boolean)}为刷新或加载完成后调用所用方法（必须调用）<br>
 * <p>
 * 在这个过程中，有两个主要的参数需要外部设置：<br>
 * {@link #setPageSize(int)}每页多少条数据<br>
 * {@link #setLastPageSize(int)}最后一页多少条数据<br>
 */

public class AutoListView extends ListView implements AbsListView.OnScrollListener,
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	/**
	 * Replaced by a new instance on every init call; completeRefresh advances it through addPageID
	 * on each successful call.
	 */
	public PostsPageID pageID;
	/**
	 * AutoListView当前状态<br>
	 * int值为0，1，2，3，4
	 */
	private int state;
	/**
	 * 当前第一个可见项的位置
	 */
	private int firstItemIndex;
	private int maxID;

	public int getMaxID() {
		return maxID;
	}

	public void setMaxID(int maxID) {
		this.maxID = maxID;
	}

	/**
	 * 当前状态 向下为0，向上为1
	 */
	private int type = 1;
	/**
	 * 加载更多时，底部状态 加载完毕为0，加载失败为-1
	 */
	private int footStatus;
	/**
	 * Equals firstVisibleItem plus the visible count, so it matches totalItemCount exactly when
	 * the last row, footer included, is on screen.
	 */
	private int lastVisibleItem;
	private int totalItemCount;
	/**
	 * Finger Y where the current pull was first recorded at the top of the list; every drag
	 * distance is measured from it.
	 */
	private int startY;
	/**
	 * Both setPageSize and setLastPageSize compare against this to decide whether another page may
	 * exist.
	 */
	private int pageSize = 30; // 每页数据条数
	/**
	 * Holds the previous firstVisibleItem, not a coordinate; on_Scroll compares against it to
	 * detect direction.
	 */
	private int downY = 0;

	/**
	 * 是否可刷新
	 */
	private boolean isRefreshable;
	/**
	 * 向下拖动后放手，刷新前提示：放手立即刷新
	 */
	private static final int RELEASE_To_REFRESH = 0;
	/**
	 * 向下拖动状态，刷新前提示：下拉刷新
	 */
	private static final int PULL_To_REFRESH = 1;
	/**
	 * 表示正在刷新状态，刷新UI为正在加载
	 */
	private static final int REFRESHING = 2;
	/**
	 * 刷新完毕状态
	 */
	private static final int DONE = 3;
	/**
	 * 加载更多状态
	 */
	private static final int LOADING = 4;

	/**
	 * 向上滑动的系数，滑动距离为手指移动距离的1/RATIO
	 */
	private final static int RATIO = 3;
	/**
	 * 上拉箭头图片翻转动画
	 */
	private RotateAnimation animation;
	/**
	 * 下拉箭头图片，翻转动画
	 */
	private RotateAnimation reverseAnimation;
	/**
	 * 是否向上翻转过箭头图片
	 */
	private boolean isBack;
	/**
	 * 刷新或加载是否完成，刷新或者加载前设为true，刷新完毕或加载完毕设为false
	 */
	private boolean isLoading;

	private LinearLayout headView;
	private RelativeLayout head_contentLayout;
	private TextView tipsTextview;
	private ImageView head_progressBar_stop_l;
	private ImageView head_progressBar_stop_r;
	/**
	 * Measured once in init; a top padding of minus this value hides the header above the list.
	 */
	private int headContentHeight;
	private int headContentWidth;

	private LinearLayout footer;
	private TextView tv_status;
	private ProgressBar loading;
	private Animation anim;
	private ProgressBar head_progressBar_l, head_progressBar_r;

	private static final String TAG = "listview";

	/**
	 * 是否可加载
	 */
	private boolean isloadEnable;
	/**
	 * 是否到达最后一页
	 */
	private boolean isLoadFull;
	/**
	 * 加载更多回调
	 */
	private OnLoadListener onLoadListener;
	/**
	 * 刷新回调
	 */
	private OnRefreshListener onRefreshListener;
	private OnScrollYListener onScrollYListener;
	private On_ScrollListener on_ScrollListener;

	private LayoutInflater inflater;
	private Context context;
	GestureDetector detector;

	public AutoListView(Context context) {
		super(context);
		init(context, ALVRefreshMode.DISABLE, null, false);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, ALVRefreshMode.DISABLE, null, false);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, ALVRefreshMode.DISABLE, null, false);
	}

	/**
	 * Each call inflates new header and footer views, replaces pageID and adds the views for the
	 * chosen mode. The flags for modes not listed keep their earlier values. disHeadRefresh turns
	 * off pull refresh in HEAD and BOTH, and load-more in FOOT.
	 */
	private void init(Context context, ALVRefreshMode refreshMode,
			View headViewUserdefine, boolean disHeadRefresh) {
		this.context = context;
		pageID = new PostsPageID();
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(R.layout.dgq_listview_head,
				null);
		if (headViewUserdefine != null)
			headView.addView(headViewUserdefine);
		head_contentLayout = (RelativeLayout) headView
				.findViewById(R.id.head_contentLayout);

		footer = (LinearLayout) inflater.inflate(R.layout.dgq_listview_footer,
				null);
		tv_status = (TextView) footer.findViewById(R.id.tv_status);
		loading = (ProgressBar) footer.findViewById(R.id.loading);
		// Retry only works after a failed load, when setLastPageSize(-1) has set footStatus to -1.
		// isLoading is set first so a scroll-stop cannot start a second load at the same time.
		tv_status.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (footStatus == -1) {
					isLoading = true;
					onLoad();
				}
			}
		});

		head_progressBar_l = (ProgressBar) headView
				.findViewById(R.id.head_progressBar_l);
		head_progressBar_r = (ProgressBar) headView
				.findViewById(R.id.head_progressBar_r);
		head_progressBar_stop_l = (ImageView) headView
				.findViewById(R.id.head_progressBar_stop_l);
		head_progressBar_stop_r = (ImageView) headView
				.findViewById(R.id.head_progressBar_stop_r);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);

		// The header is not attached yet, so it has to be measured by hand before its height is
		// known. Example: with a 60px content height the top padding becomes -60, which keeps the
		// header fully hidden.
		measureView(headView);
		headContentHeight = head_contentLayout.getMeasuredHeight();
		headContentWidth = headView.getMeasuredWidth();

		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();

		// DISABLE goes to default, so no header or footer is added and neither flag is changed.
		switch (refreshMode) {
		case HEAD:
			isRefreshable = !disHeadRefresh;
			addHeaderView(headView, null, false);
			break;

		case FOOT:
			isloadEnable = !disHeadRefresh;
			addFooterView(footer, null, false);
			break;

		case BOTH:
			isRefreshable = !disHeadRefresh;
			isloadEnable = true;
			addHeaderView(headView, null, false);
			addFooterView(footer, null, false);
			break;

		default:
			break;
		}

		// ListView keeps one scroll listener, so an outside setOnScrollListener call would replace
		// this one and stop load-more detection; outside code should use set_OnScrollListener,
		// which gets the events forwarded.
		setOnScrollListener(this);

		// 动画
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);

		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);

		// 动画加载
		anim = AnimationUtils.loadAnimation(context, R.anim.dgq_synchronous);

		state = DONE;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A value of 0 here means the list is at the top, which is the only position where
		// onTouchEvent starts a pull.
		firstItemIndex = firstVisibleItem;
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;

		on_Scroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		on_ScrollStateChanged(view, scrollState);
		ifNeedLoad(view, scrollState);
	}

	/**
	 * Fires when scrolling becomes idle with the last row visible. Example: 40 rows total, first
	 * visible 32, 8 visible gives 40 == 40, so a load starts. isLoading stays true until
	 * completeRefresh or setEndMark clears it, so later idles do nothing in the meantime; this
	 * also holds when no OnLoadListener is set.
	 */
	private void ifNeedLoad(AbsListView view, int scrollState) {
		if (!isloadEnable)
			return;
		try {
			if (lastVisibleItem == totalItemCount
					&& scrollState == SCROLL_STATE_IDLE) {
				if (isLoadFull || isLoading) {
				} else {
					isLoading = true;
					onLoad();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gesture handling runs only when isRefreshable is set. The event is always passed to super,
	 * so normal list scrolling continues alongside the pull.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
					// 保存下拉开始的Y坐标
				}
				break;

			// Releasing before the threshold hides the header again; releasing past it pins the
			// header open and starts the refresh. The second check sees the state left by the
			// first, so only one of them can apply.
			case MotionEvent.ACTION_UP:
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				break;
			// Recording can start in the middle of a drag, at the moment the list reaches the top.
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = tempY;
				}
				// Movement is divided by RATIO. Example: with a 60px header and RATIO 3, the
				// finger must move 180px before the state reaches RELEASE_To_REFRESH.
				if (state != REFRESHING && isRecored && state != LOADING) { // 保证在设置padding的过程中，当前的位置一直是在head，否则如果当列表超出屏幕的话，当在上推的时候，列表会同时进行滚动
					// 可以松手去刷新了
					if (state == RELEASE_To_REFRESH) {
						// Keeps the list pinned to the top while the header padding changes.
						setSelection(0);
						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if (((tempY - startY) / RATIO < headContentHeight)
								&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
						// 一下子推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						} else {
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if ((tempY - startY) / RATIO >= headContentHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
						}
						// 上推到顶了
						else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						} else {
						}
					}
					// The checks run one after another, so a single move event can go from DONE to
					// PULL_To_REFRESH and have its padding set below in the same pass.
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					// Example: a 90px drag with a 60px header gives 30 - 60 = -30, so half the
					// header is visible. A 240px drag in RELEASE gives 80 - 60 = 20, which
					// stretches the header past its height.
					if (state == PULL_To_REFRESH) {
						headView.setPadding(0, -1 * headContentHeight
								+ (tempY - startY) / RATIO, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						headView.setPadding(0,
								(tempY - startY) / RATIO - headContentHeight, 0,
								0);
					}
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Set while a pull that began at the top is being tracked; it is reset on ACTION_UP.
	 */
	private boolean isRecored;

	/**
	 * Only updates the views. REFRESHING and DONE also set the header padding, while the two pull
	 * states leave the padding to onTouchEvent, which sets it after calling this method. Both
	 * branches on isBack set the same text.
	 */
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			head_progressBar_l.setVisibility(View.GONE);
			head_progressBar_r.setVisibility(View.GONE);
			head_progressBar_stop_l.setVisibility(View.VISIBLE);
			head_progressBar_stop_r.setVisibility(View.VISIBLE);
			head_progressBar_l.clearAnimation();
			head_progressBar_r.clearAnimation();
			tipsTextview.setVisibility(View.VISIBLE);
			tipsTextview.setText("松开进行刷新");
			break;
		case PULL_To_REFRESH:
			head_progressBar_l.setVisibility(View.GONE);
			head_progressBar_r.setVisibility(View.GONE);
			head_progressBar_stop_l.setVisibility(View.VISIBLE);
			head_progressBar_stop_r.setVisibility(View.VISIBLE);
			head_progressBar_l.clearAnimation();
			head_progressBar_r.clearAnimation();
			tipsTextview.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
				tipsTextview.setText("向下拖动进行刷新");
			} else {
				tipsTextview.setText("向下拖动进行刷新");
			}
			break;

		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			head_progressBar_l.setVisibility(View.VISIBLE);
			head_progressBar_r.setVisibility(View.VISIBLE);
			head_progressBar_stop_l.setVisibility(View.GONE);
			head_progressBar_stop_r.setVisibility(View.GONE);
			head_progressBar_l.startAnimation(anim);
			head_progressBar_r.startAnimation(anim);
			tipsTextview.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			head_progressBar_l.setVisibility(View.GONE);
			head_progressBar_r.setVisibility(View.GONE);
			head_progressBar_l.clearAnimation();
			head_progressBar_r.clearAnimation();
			tipsTextview.setText("松开进行刷新");
			break;
		}
	}

	/**
	 * 设置刷新回调
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.onRefreshListener = refreshListener;
	}

	/**
	 * 设置加载更多回调
	 * 
	 * @param onLoadListener
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setOnScrollYListener(OnScrollYListener onScrollYListener) {
		this.onScrollYListener = onScrollYListener;
	}

	/**
	 * 设置刷新模式
	 * 
	 * @param refreshMode
	 *            分为DISABLE、HEAD、FOOT、BOTH
	 */
	public void setRefreshMode(ALVRefreshMode refreshMode) {
		init(context, refreshMode, null, false);
	}

	/**
	 * 设置刷新模式和自定义刷新头部
	 * 
	 * @param refreshMode
	 *            刷新模式HEAD、FOOT、BOTH
	 * @param headView
	 *            自定义刷新头部
	 * @param isRefresh
	 *            为true时下拉刷新不可用（FOOT模式下加载更多不可用）
	 */
	public void setRefreshMode(ALVRefreshMode refreshMode, View headView,
			boolean isRefresh) {
		init(context, refreshMode, headView, isRefresh);
	}

	/**
	 * 使headview进入刷新状态
	 */
	public void setHeadviewOpen() {
		// Shows the spinning header without calling onRefresh. While the state is REFRESHING, pull
		// gestures are ignored until completeRefresh or setEndMark.
		state = REFRESHING;
		changeHeaderViewByState();
	}

	/**
	 * 直接添加全部数量，自动计算并设置最后一页多少条
	 * 
	 * @param AllDataSize
	 */
	public void setPageSize(int AllDataSize) {
		int lastPage;
		if (AllDataSize == 0) {
			lastPage = 0;
		} else if (AllDataSize % pageSize == 0) {
			lastPage = pageSize;
		} else {
			lastPage = AllDataSize % pageSize;
		}
		setLastPageSize(lastPage);
	}

	/**
	 * 设置最后一页数据条数
	 * 
	 * @param LastPageSize
	 *            最后一页数据条数<br>
	 *            -1，加载失败<br>
	 *            0，没有数据<br>
	 *            0~30，加载完毕<br>
	 *            30，显示加载更多
	 */
	public void setLastPageSize(int LastPageSize) {
		// Values other than 0 to pageSize and -1, such as -2 or 31, leave the footer unchanged.
		if (LastPageSize == 0) {
			isLoadFull = true;
			footStatus = 0;
			loading.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
			tv_status.setText(R.string.load_full);
		} else if (LastPageSize > 0 && LastPageSize < pageSize) {
			isLoadFull = true;
			footStatus = 0;
			loading.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
			tv_status.setText(R.string.load_full);
		} else if (LastPageSize == pageSize) {
			setFootVisibility();
		} else if (LastPageSize == -1) {
			isLoadFull = false;
			footStatus = -1;
			loading.setVisibility(View.GONE);
			tv_status.setVisibility(View.VISIBLE);
			tv_status.setText(R.string.click_more);
		}
	}

	// 点击更多显示
	private void setFootVisibility() {
		isLoadFull = false;
		footStatus = 0;
		loading.setVisibility(View.VISIBLE);
		tv_status.setVisibility(View.VISIBLE);
		tv_status.setText(R.string.more);
	}

	// 点击更多消失
	private void setFootInVisibility() {
		isLoadFull = false;
		footStatus = 0;
		loading.setVisibility(View.GONE);
		tv_status.setVisibility(View.GONE);
		tv_status.setText(R.string.more);
	}

	/**
	 * 隐藏底部加载提示
	 */
	public void setFootInVisibilityPublic() {
		setFootInVisibility();
	}

	/**
	 * 刷新后调用
	 */
	private void onRefreshComplete() {
		state = DONE;
		changeHeaderViewByState();
	}

	/**
	 * 加载后调用
	 */
	private void onLoadComplete() {
		isLoading = false;// 不再执行加载
		setFootInVisibility();
	}

	/**
	 * 刷新或加载完毕后调用，成功时页码加一，失败时显示点击加载更多
	 * 
	 * @param isSuccess
	 *            是否成功
	 */
	public void completeRefresh(boolean isSuccess) {
		// One call ends both a refresh and a load. On failure, onLoadComplete hides the footer
		// first and then setLastPageSize(-1) shows the retry text, so the order matters. On
		// success the footer stays hidden until setLastPageSize or setPageSize is called, and
		// pageID advances after a refresh as well as after a load.
		if (state != DONE) {
			onRefreshComplete();
		}
		if (isLoading) {
			onLoadComplete();
		}
		if (isSuccess) {
			pageID.addPageID();
		} else {
			setLastPageSize(-1);
		}
	}

	public void onRefresh() {
		if (onRefreshListener != null)
			onRefreshListener.onRefresh();
	}

	/**
	 * The loading footer is shown before the listener runs. With no listener nothing happens, but
	 * a caller that already set isLoading leaves it set.
	 */
	public void onLoad() {
		if (onLoadListener != null) {
			setFootVisibility();
			onLoadListener.onLoad();
		}
	}

	/**
	 * on_Scroll passes 0 when the first visible position increases and 1 when it decreases.
	 */
	public void onScrollY(int scroll) {
		if (onScrollYListener != null)
			onScrollYListener.onScrollY(scroll);
	}

	/**
	 * 测量头部视图的尺寸
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// The width spec is derived from a zero parent spec. The height is exact when the layout
		// height is positive and unconstrained otherwise, so the measured height is the content's
		// natural height. Failures are printed and leave the measured size unset.
		try {
			ViewGroup.LayoutParams p = child.getLayoutParams();
			if (p == null) {
				p = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
			int lpHeight = p.height;
			int childHeightSpec;
			if (lpHeight > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
						MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
			child.measure(childWidthSpec, childHeightSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * 下拉刷新回调接口
	 *
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * 加载更多回调接口
	 *
	 */
	public interface OnLoadListener {
		public void onLoad();
	}

	/**
	 * 监控listview是向上还是向下滑动
	 */
	public interface OnScrollYListener {
		public void onScrollY(int scrollTyp);
	}

	/**
	 * 重写listview的滚动事件，使其兼容onScroll和onScrollStateChanged
	 * 
	 */
	public interface On_ScrollListener {
		public void on_Scroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

		public void on_ScrollStateChanged(AbsListView view, int scrollState);
	}

	/**
	 * Reports only changes of direction: type remembers the last one reported and starts at 1.
	 * Example: positions 0→2 report 0 once, 2→5 report nothing, and 5→4 reports 1.
	 */
	public void on_Scroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (on_ScrollListener != null) {
			on_ScrollListener.on_Scroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		if (firstVisibleItem != downY) {
			if (firstVisibleItem > downY) {
				if (type == 1) {
					onScrollY(0);
					type = 0;
				}
			}
			if (firstVisibleItem < downY) {
				if (type == 0) {
					onScrollY(1);
					type = 1;
				}
			}
			downY = firstVisibleItem;
		}
	}

	public void on_ScrollStateChanged(AbsListView view, int scrollState) {
		if (on_ScrollListener != null) {
			on_ScrollListener.on_ScrollStateChanged(view, scrollState);
		}

	}

	public void set_OnScrollListener(On_ScrollListener on_ScrollListener) {
		this.on_ScrollListener = on_ScrollListener;
	}

	/** 底部"全部加载完"时显示的文字, 为 null 时用默认文字 */
	private String lastText;

	/**
	 * 服务器的回答到了: 收起刷新头部, 结束加载; 结束标记 0 还有下一页 (底部显示加载更多), 其他表示已到最后一页
	 */
	public void setEndMark(int endMark) {
		// Collapses the header only if it is refreshing, and always ends the load. Unlike
		// completeRefresh, it does not advance pageID.
		if (state == REFRESHING) {
			onRefreshComplete();
		}
		isLoading = false;
		if (endMark == 0) {
			setFootVisibility();
		} else {
			setLastPageSize(0);
			// A text set through setLastTextToLiCai replaces the load_full text here.
			if (lastText != null) {
				tv_status.setText(lastText);
			}
		}
	}

	/** 全部加载完时底部显示的文字 */
	public void setLastTextToLiCai(String text) {
		lastText = text;
	}

	/** 显示刷新中的头部并开始刷新 */
	public void startRefresh() {
		setHeadviewOpen();
		onRefresh();
	}

	/** 只显示刷新中的头部, 不发起刷新 */
	public void showRefreshing() {
		setHeadviewOpen();
	}

	/** 能否上拉加载更多 */
	public void setLoadEnable(boolean enable) {
		// Only affects the scroll-stop trigger; tapping the footer to retry after a failure still
		// works.
		isloadEnable = enable;
	}

	/** 打开上拉加载更多, 底部显示加载更多, 并加载第一页 */
	public void prepareLoad() {
		// Starts the first page through onRefresh rather than onLoad, and the header is not shown.
		setLoadEnable(true);
		setFootVisibility();
		onRefresh();
	}

}
