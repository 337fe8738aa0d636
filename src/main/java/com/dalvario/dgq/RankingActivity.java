/*
 * Shows a two-page ranking screen. A ViewPager holds a day list and a week list, and each list is
 * an AutoListView with two toggle buttons that choose which of two ranking requests feeds it. Both
 * lists share one RankingAdapter field, one RankDatas list and one header, inflated once, that
 * holds the user's own rank, score and avatar. Button taps and page changes set type, type2 and
 * currIndex, re-register the list's load and refresh listeners and start a refresh. The four
 * getRank...Datas methods post through Http_Post and hand each result to doRefreshUI, which
 * applies it only when isCurrentRanking matches the visible page and toggle; setMyJf then renders
 * the jf and top values read from the response.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.adapter.RankingAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.dalvario.api.RankingDateAPI;
import com.dalvario.dgq.listener.TitleOnClickListener;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the title bar, back button and rule link, dispatching on
 * view id in onClick.
 */
public class RankingActivity extends BaseActivity implements View.OnClickListener {

	/** 工具类 **/
	private Http_Post http_Post;
	/**
	 * Supplies the request text passed to doPostWithCache; each ranking method uses a different
	 * getTextParam call.
	 */
	private APItxtParams apItxtParams;
	/**
	 * Turns a response object into RankDatas rows for the named ranking method, inside
	 * doRefreshUI.
	 */
	private RankingDateAPI rankingDateAPI;

	private RelativeLayout RL_Ranking_Title;

	private RelativeLayout rl_main_ranking;
	private Button btn_ranking_back;
	private TextView tv_ranking_vpTab1, tv_ranking_vpTab2;
	/** 标记当前页卡编号 **/
	private int currIndex = 0;
	/**
	 * Day page toggle: 0 routes loads to getRankDayWomenDatas, 1 to getRankDayManDatas.
	 */
	private int type = 0;
	/**
	 * Week page toggle, same encoding as type: 0 for getRankWeekWomenDatas, 1 for
	 * getRankWeekManDatas.
	 */
	private int type2 = 0;
	/** 页卡内容 **/
	private ViewPager viewPager;
	/**
	 * Position 0 is view1 (the day list) and position 1 is view2 (the week list); isCurrentRanking
	 * and onPageSelected rely on this order.
	 */
	private List<View> views;

	private View view1;
	private View view2;
	private Context ctx;
	private AutoListView lv_ranking_women;
	private AutoListView lv_ranking_women2;
	private Button btn_ranking_women;
	private Button btn_ranking_man;
	private Button btn_ranking_women2;
	private Button btn_ranking_man2;
	/**
	 * Shared by both lists; doRefreshUI replaces it with a new adapter on every applied result, so
	 * listeners read whichever instance the field holds when they run.
	 */
	private RankingAdapter rankingAdapter;
	private TextView tv_ranking_rule;
	/**
	 * One backing list for both pages, so a refresh on either page clears the rows the other page
	 * showed.
	 */
	private List<RankDatas> rankDatas;

    /**个人排名相关**/
    private LinearLayout ll_ranking_my,ll_ranking_my2;
    private TextView tv_my_rank,tv_my_rank_add,tv_my_jf;
    private RoundImageView iv_ranking_icon;
    private ImageView iv_main_ranking_cursor1;//页卡指示线1
    private ImageView iv_main_ranking_cursor2;//页卡指示线2
   
    /**
     * sex is compared with type or type2 to decide whether the personal row shows. jf and top keep
     * the last score and rank read and start at 0, so setMyJf shows rank 0 until a matching
     * response arrives.
     */
    private int sex,jf,top;
	private String avatar;
	private View handviewhead;
	private FrameLayout fl_ranking_head, fl_ranking_head2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_ranking_main);
		
		// ctx must be set before initEvents, which builds the HTTP helpers and the adapter from
		// it.
		ctx = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		RL_Ranking_Title = (RelativeLayout) findViewById(R.id.RL_Ranking_Title);
		rl_main_ranking = (RelativeLayout) findViewById(R.id.rl_main_ranking);
		btn_ranking_back = (Button) findViewById(R.id.btn_ranking_back);
		tv_ranking_vpTab1 = (TextView) findViewById(R.id.tv_ranking_vpTab1);
		tv_ranking_vpTab2 = (TextView) findViewById(R.id.tv_ranking_vpTab2);
		tv_ranking_rule = (TextView) findViewById(R.id.tv_ranking_rule);
		viewPager = (ViewPager) findViewById(R.id.ranking_vPager);
		
		// Must run after viewPager is found, because the tab listeners are built with it.
		InitTextView();
		views = new ArrayList<View>();

		LayoutInflater inflater = LayoutInflater.from(this);
		// The same layout is inflated twice, so both pages share the same ids; lookups go through
		// view1 or view2, not the activity.
		view1 = inflater.inflate(R.layout.dgq_ranking_listview, null);
		view2 = inflater.inflate(R.layout.dgq_ranking_listview, null);
		views.add(view1);
		views.add(view2);

		lv_ranking_women = (AutoListView) view1
				.findViewById(R.id.lv_ranking_women);
		lv_ranking_women2 = (AutoListView) view2
				.findViewById(R.id.lv_ranking_women);

		btn_ranking_women = (Button) view1.findViewById(R.id.btn_ranking_women);
		btn_ranking_man = (Button) view1.findViewById(R.id.btn_ranking_man);
		// Overwritten at the end of this method by initHeadView, so the field ends up pointing at
		// the header's row, not view1's.
		ll_ranking_my = (LinearLayout) view1.findViewById(R.id.ll_ranking_my);

		btn_ranking_women2 = (Button) view2
				.findViewById(R.id.btn_ranking_women);
		btn_ranking_man2 = (Button) view2.findViewById(R.id.btn_ranking_man);
		
		iv_main_ranking_cursor1 = (ImageView) findViewById(R.id.iv_main_ranking_cursor1);
		iv_main_ranking_cursor2 = (ImageView) findViewById(R.id.iv_main_ranking_cursor2);
		iv_main_ranking_cursor1.setVisibility(View.VISIBLE);
		iv_main_ranking_cursor2.setVisibility(View.INVISIBLE);
		// Must follow the list lookups, since it adds header views to both lists.
		initHeadView();
	}

	@Override
	protected void initEvents() {
		http_Post = new Http_Post(ctx);
		apItxtParams = new APItxtParams(ctx);
		rankingDateAPI = new RankingDateAPI();
		rankDatas = new ArrayList<RankDatas>();
		// Starts bound to the day list, but the same instance is later attached to the week list
		// by initListView2.
		rankingAdapter = new RankingAdapter(ctx, rankDatas, lv_ranking_women);
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new BasePagerAdapter(views));
		TextView[] textViews = { tv_ranking_vpTab1, tv_ranking_vpTab2 };
		viewPager.setOnPageChangeListener(new MyOnPagerViewListener(textViews));
		// BaseApp.userBaseInfos must already be filled in; sex fixes the default avatar and which
		// toggle shows the personal row.
		sex = BaseApp.userBaseInfos.sex;
		avatar = BaseApp.userBaseInfos.avatar;
		setAvatar(avatar);

		RL_Ranking_Title.setOnClickListener(this);
		btn_ranking_back.setOnClickListener(this);
		tv_ranking_rule.setOnClickListener(this);

		// Restyles the pair, selects type 0, re-registers and refreshes the day list, and shows
		// the personal row only for a user whose sex is 0.
		btn_ranking_women.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_ranking_women
						.setBackgroundResource(R.drawable.ranking_women);
				btn_ranking_man
						.setBackgroundResource(R.drawable.ranking_man_noselect);
				btn_ranking_women.setTextColor(getResources().getColor(
						R.color.dgq_white));
				btn_ranking_man.setTextColor(getResources().getColor(
						R.color.dgq_color_888888));
				type = 0;
				initListView(rankingAdapter, lv_ranking_women, rankDatas, type);
				if (sex == 0) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
				 rankingAdapter.setSex(0);
			}
		});
		btn_ranking_man.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_ranking_women
						.setBackgroundResource(R.drawable.ranking_women_noselect);
				btn_ranking_man.setBackgroundResource(R.drawable.ranking_man);
				btn_ranking_women.setTextColor(getResources().getColor(
						R.color.dgq_color_888888));
				btn_ranking_man.setTextColor(getResources().getColor(
						R.color.dgq_white));
				ll_ranking_my.setVisibility(View.VISIBLE);
				type = 1;
				initListView(rankingAdapter, lv_ranking_women, rankDatas, type);
				if (sex == 1) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
				 rankingAdapter.setSex(1);

			}
		});

		// Week page counterpart; it toggles the same ll_ranking_my, the row in the shared header.
		btn_ranking_women2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_ranking_women2
						.setBackgroundResource(R.drawable.ranking_women);
				btn_ranking_man2
						.setBackgroundResource(R.drawable.ranking_man_noselect);
				btn_ranking_women2.setTextColor(getResources().getColor(
						R.color.dgq_white));
				btn_ranking_man2.setTextColor(getResources().getColor(
						R.color.dgq_color_888888));
				type2 = 0;
				initListView2(rankingAdapter, lv_ranking_women2, rankDatas,
						type2);
				if (sex == 0) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
				rankingAdapter.setSex(0);
			}
		});
		btn_ranking_man2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_ranking_women2
						.setBackgroundResource(R.drawable.ranking_women_noselect);
				btn_ranking_man2.setBackgroundResource(R.drawable.ranking_man);
				btn_ranking_women2.setTextColor(getResources().getColor(
						R.color.dgq_color_888888));
				btn_ranking_man2.setTextColor(getResources().getColor(
						R.color.dgq_white));
				type2 = 1;
				initListView2(rankingAdapter, lv_ranking_women2, rankDatas,
						type2);
				if (sex == 1) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
				 rankingAdapter.setSex(1);
			}
		});

		// Initial load of the day page with type 0, with the personal row set for that default.
		initListView(rankingAdapter, lv_ranking_women, rankDatas, type);
		if (sex == 0) {
			ll_ranking_my.setVisibility(View.VISIBLE);
		} else {
			ll_ranking_my.setVisibility(View.GONE);
		}
		rankingAdapter.setSex(0);
	}

	/**
	 * Inflates the header once and parks it in the day wrapper; the week wrapper stays empty until
	 * showHeadViewIn moves the header there. The rank, score and icon widgets are found inside the
	 * header, so the fields stay valid after each move.
	 */
	private void initHeadView() {
		/**
		 * 加载头部
		 */
		handviewhead = View
				.inflate(this, R.layout.dgq_rank_list_head, null);
		fl_ranking_head = new FrameLayout(this);
		fl_ranking_head2 = new FrameLayout(this);
		fl_ranking_head.addView(handviewhead);
		lv_ranking_women.addHeaderView(fl_ranking_head);
		// The same header view is moved between the day and week list containers, so the personal
		// rank row, icon and score texts shown on either page are one set of widgets.
		lv_ranking_women2.addHeaderView(fl_ranking_head2);
		ll_ranking_my = (LinearLayout) handviewhead
				.findViewById(R.id.ll_ranking_my);
		tv_my_rank = (TextView) handviewhead.findViewById(R.id.tv_my_rank);
		tv_my_rank_add = (TextView) handviewhead
				.findViewById(R.id.tv_my_rank_add);
		iv_ranking_icon = (RoundImageView) handviewhead
				.findViewById(R.id.iv_ranking_icon);
		tv_my_jf = (TextView) handviewhead.findViewById(R.id.tv_my_jf);
	}

	/**
	 * Wires tab taps to the pager and sets the starting colours to the same values
	 * MyOnPagerViewListener uses for its selected and normal tabs.
	 */
	private void InitTextView() {
		tv_ranking_vpTab1.setOnClickListener(new TitleOnClickListener(0,
				viewPager));

		tv_ranking_vpTab2.setOnClickListener(new TitleOnClickListener(2,
				viewPager));

		tv_ranking_vpTab1.setTextColor(Color.parseColor("#00060b"));
		tv_ranking_vpTab2.setTextColor(Color.parseColor("#999999"));
	}

	/**
	 * Each call replaces the list's load and refresh listeners. Both dispatch on the captured type
	 * argument, so the day list keeps calling the request chosen at registration until this runs
	 * again.
	 */
	private void initListView(final RankingAdapter adapter,
			final AutoListView autoListView, final List<RankDatas> data,
			final int type) {
		autoListView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (type == 0) {
					getRankDayWomenDatas(adapter, autoListView, data,
							ListenerType.onload);

				} else {
					getRankDayManDatas(adapter, autoListView, data,
							ListenerType.onload);

				}
			}

		});

		autoListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (type == 0) {
					getRankDayWomenDatas(adapter, autoListView, data,
							ListenerType.onRefresh);

				} else {
					getRankDayManDatas(adapter, autoListView, data,
							ListenerType.onRefresh);
				}
			}

		});
		// Starts a request through the refresh listener just set, tagged onRefresh, so doRefreshUI
		// clears the old rows when it applies the result.
		autoListView.onRefresh();
		autoListView.setAdapter(adapter);
	}

	/**
	 * Unlike initListView, the listeners read the field type2 instead of the argument, so a later
	 * toggle changes which week request a load or refresh issues even without re-registering.
	 */
	private void initListView2(final RankingAdapter rankingAdapter2,
			final AutoListView lv_ranking_women2, final List<RankDatas> data,
			final int type2) {
		lv_ranking_women2.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				if (RankingActivity.this.type2 == 0) {
					getRankWeekWomenDatas(rankingAdapter2, lv_ranking_women2,
							data, ListenerType.onload);

				} else {
					getRankWeekManDatas(rankingAdapter2, lv_ranking_women2,
							data, ListenerType.onload);

				}
			}

		});

		lv_ranking_women2
				.setOnRefreshListener(new AutoListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (RankingActivity.this.type2 == 0) {
							getRankWeekWomenDatas(rankingAdapter2,
									lv_ranking_women2, data,
									ListenerType.onRefresh);

						} else {
							getRankWeekManDatas(rankingAdapter2,
									lv_ranking_women2, data,
									ListenerType.onRefresh);
						}
					}

				});

		lv_ranking_women2.onRefresh();
		lv_ranking_women2.setAdapter(rankingAdapter2);

	}

	/** 红人榜获取男友数据 */
	public void getRankDayManDatas(final RankingAdapter adapter,
			final AutoListView autoListView, final List<RankDatas> data,
			final ListenerType listenerType) {
		// Each of the three success callbacks runs the same steps: end the refresh, apply the
		// rows, notify the adapter, maybe read jf and top, then redraw the header.
		String Txtdata = apItxtParams.getTextParam1094();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String errorInfo,
					Object obj) {
				// Runs before doRefreshUI, so the spinner ends even when the result is dropped as
				// stale.
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayManDatas");
				adapter.notifyDataSetChanged();
				// jf and top are only taken from this ranking when it matches the user's sex 1;
				// otherwise the previous values stay and setMyJf redraws them unchanged.
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}

			@Override
			public void OnHttpError(int status, String errorInfo, Object obj) {
				// On error only the refresh is ended, with false; rows, jf and top stay as they
				// were.
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayManDatas");
				adapter.notifyDataSetChanged();
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}

			@Override
			public void OnHttpOfflineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayManDatas");
				adapter.notifyDataSetChanged();
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}
		});
	}

	/** 获取红人榜女友数据 */
	public void getRankDayWomenDatas(final RankingAdapter adapter,
			final AutoListView autoListView, final List<RankDatas> data,
			final ListenerType listenerType) {
		// Same flow as getRankDayManDatas, but jf and top are read only for sex 0.
		String Txtdata = apItxtParams.getTextParam1095();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayWomenDatas");
				adapter.notifyDataSetChanged();
				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}

			@Override
			public void OnHttpError(int status, String errorInfo, Object obj) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayWomenDatas");
				adapter.notifyDataSetChanged();
				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}

			@Override
			public void OnHttpOfflineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankDayWomenDatas");
				adapter.notifyDataSetChanged();
				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
			}
		});
	}

	/** 获取周红人榜男友 */
	public void getRankWeekManDatas(final RankingAdapter adapter,
			final AutoListView autoListView, final List<RankDatas> data,
			final ListenerType listenerType) {
		// Week counterpart of getRankDayManDatas; here notifyDataSetChanged follows setMyJf, which
		// does not change the header text.
		String Txtdata = apItxtParams.getTextParam1096();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekManDatas");
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String errorInfo, Object obj) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekManDatas");
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpOfflineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekManDatas");
				if (sex == 1) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 获取周红人榜女友 */
	public void getRankWeekWomenDatas(final RankingAdapter adapter,
			final AutoListView autoListView, final List<RankDatas> data,
			final ListenerType listenerType) {
		// Week counterpart of getRankDayWomenDatas; jf and top are read only for sex 0.
		String Txtdata = apItxtParams.getTextParam1097();
		http_Post.doPostWithCache(Txtdata, new HttpPostWithCacheListener() {
			@Override
			public void OnHttpExecResult(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekWomenDatas");

				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}
				
				setMyJf();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpError(int status, String errorInfo, Object obj) {
				autoListView.completeRefresh(false);
			}

			@Override
			public void OnHttpOnLineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekWomenDatas");
				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void OnHttpOfflineCache(int status, String errorInfo,
					Object obj) {
				autoListView.completeRefresh(true);
				doRefreshUI(adapter, autoListView, data, listenerType, obj,
						"getRankWeekWomenDatas");
				if (sex == 0) {
					jf = http_Post.getValueByKey(obj, "jf");
					top = http_Post.getValueByKey(obj, "top");
				}

				setMyJf();
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Gates and applies one response. For example, with currIndex 1 and type2 1 only
	 * "getRankWeekManDatas" results get through; a late day result returns here while its caller
	 * still runs notifyDataSetChanged and the jf/top update.
	 */
	private void doRefreshUI(RankingAdapter adapter,
			AutoListView autoListView, List<RankDatas> data,
			ListenerType listenerType, Object obj, String ranking_method_name) {
		if (!isCurrentRanking(ranking_method_name)) {
			return;
		}

		// A load keeps the existing rows in data when it goes to getRankData; a refresh starts
		// from an empty list.
		if (listenerType.equals(ListenerType.onRefresh)) {
			data.clear();
		}
		List<RankDatas> rankData = rankingDateAPI.getRankData(data, obj,
				ranking_method_name);
		// Only the field is replaced; the adapter already set on autoListView stays until the next
		// initListView or initListView2 call attaches the field's instance.
		rankingAdapter = new RankingAdapter(ctx, rankDatas, autoListView);
		// The list's page size becomes the number of rows getRankData returned for this response.
		autoListView.setPageSize(rankData.size());
	}
	
	/**
	 * Does nothing when the header is already in container. Otherwise it must leave its current
	 * parent first, because Android refuses to add a view that still has a parent.
	 */
	private void showHeadViewIn(FrameLayout container) {
		if (handviewhead.getParent() != container) {
			((ViewGroup) handviewhead.getParent()).removeView(handviewhead);
			container.addView(handviewhead);
		}
	}

	/**
	 * Maps the visible page and its toggle to the method name that should be applied. For example,
	 * currIndex 0 with type 1 gives "getRankDayManDatas".
	 */
	private boolean isCurrentRanking(String ranking_method_name) {
		String current;
		if (currIndex == 0) {
			current = type == 0 ? "getRankDayWomenDatas" : "getRankDayManDatas";
		} else {
			current = type2 == 0 ? "getRankWeekWomenDatas" : "getRankWeekManDatas";
		}
		return current.equals(ranking_method_name);
	}

	/**
	 * For top 37 and jf 520 the rank shows 37, the extra marker is hidden and the score text ends
	 * in 520. For any top of 1000 or more the rank is pinned at 1000, the marker shows and a
	 * not-in-top-1000 message replaces the score.
	 */
	private void setMyJf(){
		if (top < 1000) {
			tv_my_rank.setText(top + "");
			tv_my_rank_add.setVisibility(View.GONE);
			tv_my_jf.setText("你的积分" + jf);
		} else {
			tv_my_rank.setText("1000");
			tv_my_rank_add.setVisibility(View.VISIBLE);
			tv_my_jf.setText("你未进入前1000名！");
		}
	}

	/**
	 * A null or empty URL falls back to the default head image chosen by sex; otherwise
	 * ImageLoader fills iv_ranking_icon from the URL.
	 */
	private void setAvatar(String avatar) {
		if (avatar != null && !avatar.equals("")) {
			ImageLoader.getInstance().displayImage(avatar, iv_ranking_icon);
		} else {
			iv_ranking_icon.setImageResource(SexImageViewUtil
					.getSexDrawHead(sex));
		}
	}

	/**
	 * Only onPageSelected does work; it switches tab colours, cursors, header placement and
	 * reloads the selected page's list.
	 */
	public class MyOnPagerViewListener implements ViewPager.OnPageChangeListener {
		int color_normal = Color.parseColor("#999999");
		int color_selected = Color.parseColor("#00060b");
		private TextView[] textViews;

		MyOnPagerViewListener(TextView[] textViews) {
			this.textViews = textViews;
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float percent,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {

			// Set first, so that results from the reload started below pass isCurrentRanking
			// against the new page.
			currIndex = position;
			if (position == 0) {
				setTextViewColor(position);
				iv_main_ranking_cursor1.setVisibility(View.VISIBLE);
				iv_main_ranking_cursor2.setVisibility(View.INVISIBLE);
				// The header moves into the day wrapper before the reload, so setMyJf writes into
				// the page now on screen.
				showHeadViewIn(fl_ranking_head);
				initListView(rankingAdapter, lv_ranking_women, rankDatas, type);
				 // The adapter gets the page's current toggle value, the same 0 or 1 the buttons
				 // pass.
				 rankingAdapter.setSex(type);
				if (sex == type) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
			} else if (position == 1) {
				setTextViewColor(position);
				iv_main_ranking_cursor1.setVisibility(View.INVISIBLE);
				iv_main_ranking_cursor2.setVisibility(View.VISIBLE);
				showHeadViewIn(fl_ranking_head2);
				initListView2(rankingAdapter, lv_ranking_women2, rankDatas,
						type2);
				 rankingAdapter.setSex(type2);
				if (sex == type2) {
					ll_ranking_my.setVisibility(View.VISIBLE);
				} else {
					ll_ranking_my.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Index i matches page position i because textViews is built as tab1, tab2.
		 */
		private void setTextViewColor(int idx) {
			for (int i = 0; i < textViews.length; i++) {
				if (i == idx)
					textViews[i].setTextColor(color_selected);
				else
					textViews[i].setTextColor(color_normal);
			}
		}
	}

	/**
	 * Only the back button and rule link act; any other id, including the title bar's, falls to
	 * default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ranking_back:
			finish();
			break;
		case R.id.tv_ranking_rule:
			// Opens the bundled rule page in WebviewActivity, passing the URL and title through
			// the "loadurl" and "webView_title" extras.
			String uri = "file:///android_asset/agreement/dgq_rank_rule.html";//$NON-NLS-1$
			Intent intent1 = new Intent(this, WebviewActivity.class);
			intent1.putExtra("loadurl", uri);//$NON-NLS-1$
			intent1.putExtra("webView_title", "红人榜规则");
			startActivity(intent1);
			break;

		default:
			break;
		}

	}

	/**
	 * 销毁前换成空布局
	 */
	@Override
	protected void onDestroy() {
		// The layout swap runs before super.onDestroy(), so the ranking views leave the content
		// frame before the base class tears down.
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
