/*
 * Feeds a waterfall XListView with contest entries and also serves as that list's scroll listener.
 * getView fills each row either with an upload-cover panel or with an entry card showing photo,
 * avatar, name, age, city, score and rank. Each row gets one itemOnClickLsn that opens the upload,
 * big-image, profile, grading or grader-list screens. Images come from a memory cache or Universal
 * Image Loader, and views are tagged with url+thid so loadImage can refill visible rows once
 * scrolling stops. Call setSex, setFsid, setQi, setFrom and getIsMyImage before the list draws,
 * because getView and the clicks read them.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.ExamineBigImgActivity;
import com.dalvario.dgq.GiveMeMarkLIsitActivity;
import com.dalvario.dgq.GodGiveMarkActivity;
import com.dalvario.dgq.GodUploadPhotoActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.SetIEditorialActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.httpclient.APItxtParams;
import com.dalvario.dgq.httpclient.Http_Post;
import com.dalvario.dgq.imageLoader.GetMemCache;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * @ClassName: NymphAndGodAdapetr
 * @Description: 女神大赛和男神大赛
 *
 */
public class NymphAndGodAdapetr extends BaseAdapter implements PLA_AbsListView.OnScrollListener {
	private Context context;
	BaseApp baseApp;
	/**
	 * Compared with 0 in getView: only then can row 0 turn into the upload-cover panel.
	 */
	private int from = 0;
	private ArrayList<NumyphOrMangodInfo> godDatas;
	private XListView listView;
	int selectPosition = -1;
	public boolean isScrolling = false;
	private int firstCount;
	private Http_Post http_Post;
	private APItxtParams apItxtParams;
	private Handler mhHandler;
	/**
	 * Set through getIsMyImage. While false, row 0 may show the upload panel; while true, row 0 of
	 * the user's own sex counts as the user's own entry.
	 */
	boolean isImage = false;//是否自己已经上传封面
	private Bitmap emptyImage = null;
	List<Map<String, Object>> listImage = new ArrayList<Map<String, Object>>();
	/**
	 * The rankFrom constructor argument. It is only used to choose the "fromrank" extra (true when
	 * 0) sent to the big-image screen, and it is separate from the field from.
	 */
	int form;
	/**
	 * firstItemIndex and lastVisibleItem are written by onScroll and give the half-open range
	 * [first, last) that loadImage walks.
	 */
	private int firstItemIndex;
	// 当前ListView的最后条目的索引值
	private int lastVisibleItem;
	// 当前ListView的条目总数
	private int totalItemCount;
	private int sex;//性别
	private int fsid;//比赛的id
	private int qi;//第几届
	/**
	 * Stored by setPage but not read anywhere in this class.
	 */
	int page;

	/**
	 * The adapter registers itself as the list's scroll listener here, so one list drives the
	 * image refresh and load-more logic of one adapter. godData is kept by reference, so changes
	 * the caller makes show up after notifyDataSetChanged.
	 */
	public NymphAndGodAdapetr(Context contextC,ArrayList<NumyphOrMangodInfo> godData,XListView listViewC,int rankFrom) {
		initContext(contextC);
		context = contextC;
		godDatas = godData;
		listView = listViewC;
		listView.setOnScrollListener(this);
		form = rankFrom;
	}

	public void setPage(int pages){
		page = pages;

	}


	private void initContext(Context contextC) {
		context = contextC;
		// The application context must be a BaseApp. The cast fails otherwise, and the click
		// handler later needs baseApp to hand the cloned list to the big-image screen.
		baseApp = (BaseApp) contextC.getApplicationContext();

		http_Post = new Http_Post(contextC);
		apItxtParams = new APItxtParams(contextC);
	}
	public void getIsMyImage(boolean bool){
		isImage = bool;
	}
	public void getlistImage(List<Map<String, Object>> list){
		listImage = list;
	}
	/**
	 * from 等于0 代表从第一个页面跳转来的，等于1代表从第二个页面跳转过来的
	 * @param from
	 */
	public void setFrom(int from) {
		this.from = from;

	}
	/**
	 * 性别
	 * @param sex
	 */
	public void setSex(int sex){
		this.sex = sex;

	}
	/**
	 * 该赛事的id
	 * @param fsid
	 */
	public void setFsid(int fsid) {
		this.fsid = fsid;

	}

	/**
	 * 比赛的第几届
	 * @param qi
	 */
	public void setQi(int qi) {
		this.qi = qi;
	}

	@Override
	public int getCount() {
		return godDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return godDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Standard ViewHolder reuse: the views are looked up once per inflated row and kept in the
		// tag. Every branch below must set every view it changes, because recycled rows keep
		// whatever state the previous position left behind.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.dgq_nymph_and_god_item, null);
			//上传照片的部分
			holder.iv_camera_god = (ImageView) contentView.findViewById(R.id.iv_camera_god);
			holder.btn_upload_photo =(Button) contentView.findViewById(R.id.btn_upload_photo);
			holder.ll_god_item_upload_view = (LinearLayout) contentView.findViewById(R.id.ll_god_item_upload_view);
			//内容显示部分的
			holder.ll_god_item_view = (LinearLayout) contentView.findViewById(R.id.ll_god_item_view);
			holder.iv_god_item_image = (ScaleImageView) contentView.findViewById(R.id.iv_god_item_image);
			holder.iv_include_god_user_head_image = (RoundImageView) contentView.findViewById(R.id.iv_include_god_user_head_image);
			holder.tv_include_god_head_user_nickname = (TextView) contentView.findViewById(R.id.tv_include_god_head_user_nickname);
			holder.iv_editorial_user_sex = (ImageView) contentView.findViewById(R.id.iv_god_head_user_sex);
			holder.ll_editorial_user_age = (LinearLayout) contentView.findViewById(R.id.ll_god_head_user_age);
			holder.tv_editorial_user_age = (TextView) contentView.findViewById(R.id.tv_god_head_user_age);
			holder.tv_include_item_bottom_location = (TextView) contentView.findViewById(R.id.tv_include_god_head_bottom_location);
			holder.tv_god_score_value = (TextView)contentView.findViewById(R.id.tv_god_score_value);
			holder.tv_god_give_mark_count = (TextView)contentView.findViewById(R.id.tv_god_give_mark_count);
			holder.tv_god_my_rank = (TextView)contentView.findViewById(R.id.tv_god_my_rank);
			holder.ll_give_mark = (LinearLayout)contentView.findViewById(R.id.ll_give_mark);//打分
			holder.tv_give_mark = (TextView) contentView.findViewById(R.id.tv_give_mark);//打分
			holder.ll_give_mark_parent = (LinearLayout)contentView.findViewById(R.id.ll_give_mark_parent);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		//先判断自己是不是已经上传了封面，如果上传了就不能在上传了
		//显示上传自己的封面照片。否则，显示别人的封面。
		NumyphOrMangodInfo numyphOrMangodInfo = godDatas.get(position);
		// Row 0 becomes the upload panel only when four things hold: it is row 0, the user's sex
		// equals the contest sex, no cover has been uploaded yet, and from is 0. The data at
		// position 0 is still fetched and handed to the click listener, but it is not displayed.
		if (position == 0 && BaseApp.userBaseInfos.sex == sex && !isImage && from  == 0) {

			holder.ll_god_item_upload_view.setVisibility(View.VISIBLE);
			holder.ll_god_item_view.setVisibility(View.GONE);
		}else {
			holder.ll_god_item_upload_view.setVisibility(View.GONE);
			holder.ll_god_item_view.setVisibility(View.VISIBLE);

			// When min_pic is empty, the big image keeps its old tag, so loadImage will not find
			// it by a new url+thid key.
			boolean imageIsNull = false;//防止大图没有的情况下被刷掉
			String imageUrl = numyphOrMangodInfo.min_pic;//图片的url
			String url_head = numyphOrMangodInfo.avater;// 头像的url
			if (imageUrl == null || imageUrl.equals("")) {
				imageIsNull = true;

			}
			if (!(url_head == null || url_head.equals(""))) {
				// Tags are url plus thid, for example "a.jpg" with thid 5 gives "a.jpg5".
				// loadImage rebuilds the same key to find this view through findViewWithTag.
				holder.iv_include_god_user_head_image.setTag(url_head + numyphOrMangodInfo.thid);

			}
			if (!imageIsNull) {
				holder.iv_god_item_image.setTag(imageUrl + numyphOrMangodInfo.thid);

			}
			holder.iv_camera_god.setImageResource(R.drawable.camera_god);
			setImageHead(holder.iv_include_god_user_head_image, url_head);//头像
			setImageView(holder.iv_god_item_image, imageUrl, numyphOrMangodInfo.min_width, numyphOrMangodInfo.min_height);//图片
			//名称，年龄，地区
			holder.tv_include_god_head_user_nickname.setText(numyphOrMangodInfo.author.length() > 6 ? numyphOrMangodInfo.author.substring(0, 7) + "..." : numyphOrMangodInfo.author);
			holder.tv_include_god_head_user_nickname.setTextSize(13);
			holder.tv_include_god_head_user_nickname.setTextColor(context.getResources().getColor(R.color.dgq_color_333333));
			holder.ll_editorial_user_age.setVisibility(View.GONE);
			// An age of 0 hides the age text. Otherwise the view keeps whatever visibility it had
			// before, which a recycled row may have set to GONE.
			if (numyphOrMangodInfo.age == 0) {
				holder.tv_editorial_user_age.setVisibility(View.GONE);
			}else {
				holder.tv_editorial_user_age.setText(numyphOrMangodInfo.age+"");
			}
			holder.tv_include_item_bottom_location.setText(numyphOrMangodInfo.city);
			// Fewer than 10 grades shows how many are still missing instead of a rank. For
			// example, number 7 gives "排名:差3人打分"; at 10 or more the top value is shown.
			if (numyphOrMangodInfo.number < 10) {
				holder.tv_god_my_rank.setText("排名:差" + (10-numyphOrMangodInfo.number) + "人打分");
			}else {
				holder.tv_god_my_rank.setText("排名:"+numyphOrMangodInfo.top);
			}
			holder.tv_god_score_value.setText(numyphOrMangodInfo.score+"");
			holder.tv_god_give_mark_count.setText(numyphOrMangodInfo.number + "人打分");
			//是否可以打分，谁给我打分
			if ((position == 0 && BaseApp.userBaseInfos.sex == sex && isImage) || BaseApp.userBaseInfos.uid == numyphOrMangodInfo.uid) {
				//谁给我打分
				holder.ll_give_mark.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_give_mark.setText("谁给我打分");
				holder.tv_give_mark.setTextColor(Color.WHITE);
				if (numyphOrMangodInfo.number < 10) {
					holder.tv_god_give_mark_count.setText("排名:差" + (10-numyphOrMangodInfo.number) + "人打分");
				}else {
					holder.tv_god_give_mark_count.setText("排名:"+numyphOrMangodInfo.top);
				}
				holder.tv_god_my_rank.setText(numyphOrMangodInfo.number + "人打分");
			}else if (numyphOrMangodInfo.is_grade == 0) {//0代表未打分
				holder.ll_give_mark.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
				holder.tv_give_mark.setText("打分");
				holder.tv_give_mark.setTextColor(Color.WHITE);
			}else {//已经打过分
				holder.ll_give_mark.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
				holder.tv_give_mark.setText("已打分");
				holder.tv_give_mark.setTextColor(Color.GRAY);
			}

		}//集体的点击事件
		// A new listener is built on every bind, so a recycled row always clicks through to its
		// current position and item rather than a stale one.
		itemOnClickLsn itemClickLsnWithHolder = new itemOnClickLsn(position,numyphOrMangodInfo,holder);
		holder.btn_upload_photo.setOnClickListener(itemClickLsnWithHolder);
		holder.ll_give_mark.setOnClickListener(itemClickLsnWithHolder);//打分
		holder.tv_give_mark.setOnClickListener(itemClickLsnWithHolder);//打分
		holder.btn_upload_photo.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_god_item_image.setOnClickListener(itemClickLsnWithHolder);
		holder.ll_give_mark_parent.setOnClickListener(itemClickLsnWithHolder);
		holder.iv_include_god_user_head_image.setOnClickListener(itemClickLsnWithHolder);

		return contentView;
	}

	private static class ViewHolder {
		ImageView iv_camera_god;//上传封面的背景图片
		Button btn_upload_photo;//上传封面的按钮
		LinearLayout ll_god_item_upload_view;//上传封面的布局view

		LinearLayout ll_god_item_view;//容器
		ScaleImageView iv_god_item_image;//封面照片
		RoundImageView iv_include_god_user_head_image;//头像
		TextView tv_include_god_head_user_nickname;//昵称
		ImageView iv_editorial_user_sex;//用户性别
		LinearLayout ll_editorial_user_age;//用户年龄
		TextView tv_editorial_user_age;
		TextView tv_include_item_bottom_location;//用户地区
		TextView tv_god_score_value;//分数
		TextView tv_god_give_mark_count;//只有10人打分以后才显示“人打分”
		TextView tv_god_my_rank;//排名
		LinearLayout ll_give_mark;//打分的父容器
		TextView tv_give_mark;//打分的海报
		LinearLayout ll_give_mark_parent;//打分张贴区域的父容器
	}

	/**
	 * 内部集体点击监听器
	 */
	class itemOnClickLsn implements View.OnClickListener {

		/**
		 * The row position, used as the start index in the big-image screen and as part of the
		 * own-entry test.
		 */
		private int position;
		private int myposition;
		private Intent intent;
		NumyphOrMangodInfo itemData;
		ViewHolder holder;

		/**
		 * This constructor leaves itemData and holder null. The avatar and grading cases
		 * dereference itemData, so only the three-argument constructor suits those views.
		 */
		public itemOnClickLsn(int position) {
			this.position = position;
		}

		public itemOnClickLsn(int position,NumyphOrMangodInfo itemData,ViewHolder holder) {
			this.itemData = itemData;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_upload_photo://上传照片
				intent = new Intent(context,GodUploadPhotoActivity.class);
				intent.putExtra("fsid",fsid);//该比赛id
				intent.putExtra("sex",sex);
				intent.putExtra("qi",qi);
				context.startActivity(intent);
				break;

			case R.id.iv_god_item_image://查看照片
				@SuppressWarnings("unchecked")
				ArrayList<NumyphOrMangodInfo> godDatasClone =  (ArrayList<NumyphOrMangodInfo>) godDatas.clone();
				baseApp.setDataTable("godDatas", godDatasClone);
				intent = new Intent(context,ExamineBigImgActivity.class);
				intent.putExtra("position",position);
				intent.putExtra("isImage",isImage);//是否上传了封面
				intent.putExtra("fsid",fsid);//哪个赛事的id
				//来着那个页面，真代表从female&male 的界面跳转过来，false代表从内部排名来的
				if (form == 0) {
					intent.putExtra("fromrank",true);
				}else {
					intent.putExtra("fromrank",false);
				}
				intent.putExtra("sex",sex);
				intent.putExtra("qi",qi);
				context.startActivity(intent);
				break;

			case R.id.iv_include_god_user_head_image://查看头像

				intent = new Intent(context,SetIEditorialActivity.class);
				intent.putExtra("uid",itemData.uid);
				intent.putExtra("author",itemData.author);
				intent.putExtra("avatar",itemData.avater);
				intent.putExtra("sex",sex);
				intent.putExtra("age",itemData.age);
				context.startActivity(intent);
				break;
			case R.id.ll_give_mark_parent://打分的父容器
			case R.id.ll_give_mark://打分的父容器
			case R.id.tv_give_mark://打分的海报
				// Same own-entry test as getView. The grader list opens only once the entry has at
				// least 10 grades, matching the "差N人打分" text shown below 10.
				if ((position == 0 && BaseApp.userBaseInfos.sex == sex && isImage) || BaseApp.userBaseInfos.uid == itemData.uid) {
					if (itemData.number >= 10) {
						intent = new Intent(context,GiveMeMarkLIsitActivity.class);
						intent.putExtra("pic", itemData.pic);
						intent.putExtra("thid",itemData.thid);
						intent.putExtra("fsid",fsid);//对哪个比赛进行打分
						intent.putExtra("avater", itemData.avater);//点击查看详情的用户的头像
						intent.putExtra("score",itemData.score);
						intent.putExtra("top", itemData.top);
						intent.putExtra("number", itemData.number);
						intent.putExtra("author", itemData.author);//用户的昵称
						intent.putExtra("sex", sex);//用户的性别
						intent.putExtra("qi", qi);//这是第几届的点击
						context.startActivity(intent);
					}else {
						Toast.makeText(context, "被评分10次后才能查看", Toast.LENGTH_SHORT).show();
					}
				} else if(itemData.is_grade == 0) {
					// The Handler is registered before the grading screen starts, so a result
					// posted to BaseApp reaches this item. Users who are not logged in are sent to
					// LoginActivity with type 0 instead.
					if (BaseApp.isLogin()) {
						initHandler(itemData);
						intent = new Intent(context,GodGiveMarkActivity.class);
						intent.putExtra("pic", itemData.pic);
						intent.putExtra("thid",itemData.thid);
						intent.putExtra("fsid",fsid);//对哪个比赛进行打分
						context.startActivity(intent);
					}else {
						Intent intentd = new Intent();
						intentd.setClass(context,
								LoginActivity.class);
						intentd.putExtra("type", 0);
						context.startActivity(intentd);
					}

				} else {
					Toast.makeText(context, "你已经给TA评过分了", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}

		}
	}


	/**
	 * Each call replaces the Handler on BaseApp, so only the most recently tapped item receives a
	 * grading result. A message with what 0 carries score, number and is_grade in its Bundle; they
	 * are written into the captured item, and notifyDataSetChanged redraws its rank and button
	 * state.
	 */
	private void initHandler(final NumyphOrMangodInfo itemdata) {
		mhHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					double score = msg.getData().getDouble("score");
					int number = msg.getData().getInt("number");
					int is_grade = msg.getData().getInt("is_grade");
					itemdata.score = score;
					itemdata.number = number;
					itemdata.is_grade = is_grade;
					NymphAndGodAdapetr.this.notifyDataSetChanged();
					break;
				default:
					break;
				}
			};
		};
		BaseApp.getInstance().setHandler(mhHandler);

	}

	/**
	 * 设置图片
	 **/
	private void setImageView(ScaleImageView imageView,String strUrl,int min_width,int min_height) {

		Bitmap bitmap = null;
		// The server's min_width and min_height are converted with pxTodip and set on the
		// ScaleImageView before any bitmap is assigned.
		int imageW = BaseContext.pxTodip(min_width);
		int imageH = BaseContext.pxTodip(min_height);

		imageView.setImageWidth(imageW);
		imageView.setImageHeight(imageH);
		// A memory-cache hit is shown right away. Otherwise Universal Image Loader loads the
		// image, and an exception or OutOfMemoryError from that call falls back to the default
		// post image.
		bitmap = GetMemCache.get(strUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			try {
				ImageLoader.getInstance().displayImage(strUrl, imageView,
						ImageLoaderOptions.getPostImage().getOptions(),
						ImageLoaderOptions.getPostImage().getAnimateFirstListener());

			} catch (Exception e) {
				bitmap = SexImageViewUtil.getDefultPostImage(context);
				imageView.setImageBitmap(bitmap);
			}catch (OutOfMemoryError e1) {
				bitmap = SexImageViewUtil.getDefultPostImage(context);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	/**
	 * 设置头像
	 * @param urlHead 头像的地址
	 **/
	private void setImageHead(RoundImageView imageView, String urlHead) {
		Bitmap bitmap = null;
		// Same cache-then-loader order as setImageView, but the loader options and fallback are
		// both chosen by the contest sex field, not by the entry's own sex.
		bitmap = GetMemCache.get(urlHead);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);

		} else {
			try {

				ImageLoader.getInstance().displayImage(urlHead,
						imageView,
						ImageLoaderOptions.getHeadImage(sex).getOptions(),
						ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

			} catch (Exception e) {
				bitmap = SexImageViewUtil.getDefultHead(context,
						sex);
				imageView.setImageBitmap(bitmap);
			}catch (OutOfMemoryError e) {
				bitmap = SexImageViewUtil.getDefultHead(context,
						sex);
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	public void loadImage() {
		try {//先解析上面的数据再解析下面的数据
			int i;
			// 预加载数据
			for (i = firstItemIndex; i < lastVisibleItem
					&& i < godDatas.size(); i++) {

				//图片
				String url = godDatas.get(i).min_pic;
				ImageView imageView = (ImageView) listView
						.findViewWithTag(url+godDatas.get(i).thid);
				if (imageView != null) {
					ImageLoader.getInstance().displayImage(
							url,
							imageView,
							ImageLoaderOptions.getPostImage().getOptions(),
							ImageLoaderOptions.getPostImage().getAnimateFirstListener());

				}
				//头像
				String avatarUrl = godDatas.get(i).avater;
				RoundImageView iv_Avatar = (RoundImageView) listView
						.findViewWithTag(avatarUrl+godDatas.get(i).thid);

				if (iv_Avatar != null) {
					ImageLoader.getInstance().displayImage(
							avatarUrl,
							iv_Avatar,
							ImageLoaderOptions.getHeadImage(sex).getOptions(),
							ImageLoaderOptions.getHeadImage(sex).getAnimateFirstListener());

				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void getSelect(int position) {
		selectPosition = position;
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// Images are reloaded only when scrolling stops.
		if (scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			loadImage();
		}

		// Runs for every state change. Load-more itself only fires in the idle state, after
		// loadImage has refreshed the visible rows.
		ifNeedLoad(view, scrollState);
		switch (scrollState) {
		// 当不滚动时
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			isScrolling = false;
			break;
		// 滚动时
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			isScrolling = true;
			break;
		// 惯性滚动时
		case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			isScrolling = true;
			break;
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		firstItemIndex = firstVisibleItem;
		// lastVisibleItem is exclusive, one past the last visible row.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		// 记录ListView条目的总数
		this.totalItemCount = totalItemCount;

		// 列表在顶部时，最初两次直接加载可见条目的图片
		if (firstVisibleItem == 0) {
			try {
				// At the top of the list, loadImage runs directly for the first two onScroll calls
				// only. This fills the initial screen before any scroll-state change happens;
				// firstCount is never reset.
				if (firstCount < 2) {
					loadImage();
					firstCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	private void ifNeedLoad(PLA_AbsListView view, int scrollState) {
		try {
			// More is requested when the visible range reaches the list's total count while idle.
			// For example, total 20, first 16 and visible 4 give 20, so startLoadMore is called;
			// it is called again on every idle stop at the bottom.
			if (lastVisibleItem == this.totalItemCount
					&& scrollState == PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				listView.startLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
