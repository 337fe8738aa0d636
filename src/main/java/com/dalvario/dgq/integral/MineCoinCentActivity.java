/*
 * Shows one exchange-mall item for a goods id passed in the launching intent. It displays the
 * item's images in a paged carousel along with its name, price, date range, stock number, HTML
 * description and the user's current coin balance. initEvents posts a request built from that id.
 * The result callback then fills the shared exchangeMall and image list through MallAPI and binds
 * the pager and text views. The exchange button compares the user's coins with the item's price
 * and, when there are enough, opens MineInfoActivity with the pager position and goods id.
 */
package com.dalvario.dgq.integral;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.entity.ExchangeMallImage;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.dalvario.api.MallAPI;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.view.PagerContainer;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 金币中心 **/
public class MineCoinCentActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_mine_my_circle_back;
	private Button btn_include_mine_top_gold;
	private PagerContainer mContainer;
	private TextView tv_dgq_mine_coin_cent_goods_name;
	private TextView tv_dgq_mine_coin_cent_goods_money;
	private TextView tv_dgq_mine_coin_cent_date;
	private TextView tv_dgq_mine_coin_cent_2;
	private WebView wv_dgq_mine_coin_cent_desc;
	private TextView tv_dgq_mine_coin_cent_balance;
	private MallAPI mallAPI;
	/**
	 * Goods id read from the intent extra; it is 0 when the extra is missing.
	 */
	int goodsid;
	/**
	 * Replaced by the parsed detail in the HTTP callback; onClick reads its price and goods id.
	 */
	ExchangeMall exchangeMall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_coin_cent);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		iv_mine_my_circle_back = (ImageView) findViewById(R.id.iv_mine_my_circle_back);
		btn_include_mine_top_gold = (Button) findViewById(R.id.btn_include_mine_top_gold);
		mContainer = (PagerContainer) findViewById(R.id.pager_container);
		tv_dgq_mine_coin_cent_goods_name = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_name);
		tv_dgq_mine_coin_cent_goods_money = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_money);
		tv_dgq_mine_coin_cent_date = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_date);
		tv_dgq_mine_coin_cent_2 = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_2);
		wv_dgq_mine_coin_cent_desc = (WebView) findViewById(R.id.wv_dgq_mine_coin_cent_desc);
		tv_dgq_mine_coin_cent_balance = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_balance);
	}

	@Override
	protected void initEvents() {

		mallAPI = new MallAPI();
		exchangeMall = new ExchangeMall();
		// Final so the anonymous callback can refill it; the pager adapter keeps a reference to
		// this same list object.
		final List<ExchangeMallImage> bitList = new ArrayList<ExchangeMallImage>();
		Intent in = getIntent();
		goodsid = in.getIntExtra("goodsid", 0);
		String Txtdata = apItxtParams.getTextParam1049(goodsid);
		http_Post.doPost(Txtdata, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int code, String error, Object json) {
				// Both lists are cleared before parsing, so each response replaces the images
				// instead of appending to them.
				bitList.clear();
				exchangeMall.exchangeMallImages.clear();
				ViewPager pager = mContainer.getViewPager();
				// Codes 0, 1000 and 2000 are parsed the same way; any other code leaves the image
				// list empty and binds the views from the current exchangeMall.
				switch (code) {
				case 0:
					exchangeMall = mallAPI.getExchangeMallDetail(exchangeMall,
							json);
					bitList.addAll(exchangeMall.exchangeMallImages);
					break;
				case 1000:
					exchangeMall = mallAPI.getExchangeMallDetail(exchangeMall,
							json);
					bitList.addAll(exchangeMall.exchangeMallImages);
					break;
				case 2000:
					exchangeMall = mallAPI.getExchangeMallDetail(exchangeMall,
							json);
					bitList.addAll(exchangeMall.exchangeMallImages);
					break;
				}
				// A new adapter is set on every result. setCurrentItem(1) opens on the second
				// image when there are at least two; with fewer, ViewPager clamps the index.
				PagerAdapter pagerAdapter = new MyPagerAdapter(bitList);
				pager.setAdapter(pagerAdapter);
				pager.setPageMargin(15);
				pager.setCurrentItem(1);
				tv_dgq_mine_coin_cent_goods_name
						.setText(exchangeMall.goods_name);
				tv_dgq_mine_coin_cent_goods_money
						.setText(exchangeMall.goods_money + "");
				// Start and end dates are formatted separately by DateUtil and joined with three
				// dashes.
				tv_dgq_mine_coin_cent_date.setText(DateUtil
						.getYearMonthDay(exchangeMall.start_date + "")
						+ "---"
						+ DateUtil.getYearMonthDay(exchangeMall.end_date + ""));
				tv_dgq_mine_coin_cent_2.setText(exchangeMall.goods_number + "");
				wv_dgq_mine_coin_cent_desc.getSettings()
						.setDefaultTextEncodingName("UTF-8");
				String htmlText = exchangeMall.desc;
				// The description is HTML, loaded with an about:blank base URL and UTF-8 encoding.
				wv_dgq_mine_coin_cent_desc.loadDataWithBaseURL("about:blank",
						htmlText, "text/html", "UTF-8", "");
				// The balance comes from the app-wide BaseApp.userBaseInfos, not from this
				// response.
				tv_dgq_mine_coin_cent_balance.setText(BaseApp.userBaseInfos.money+"");
			}

			@Override
			public void OnHttpError(int code, String error, Object json) {

			}
		});

		iv_mine_my_circle_back.setOnClickListener(this);
		btn_include_mine_top_gold.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_my_circle_back:
			finish();
			break;
		case R.id.btn_include_mine_top_gold:// 金币足够时进入填写收货信息，否则提示金币不足
			// Equal coins and price count as enough.
			if(BaseApp.userBaseInfos.money>=exchangeMall.goods_money){
				Intent in = new Intent();
				in.setClass(MineCoinCentActivity.this, MineInfoActivity.class);
				// The current carousel position is passed along; MineInfoActivity reads it with a
				// default of 1.
				in.putExtra("position", mContainer.getPosition());
				in.putExtra("goods_id", exchangeMall.goods_id);
				startActivity(in);
			}else{
				showShortToast("您的金币不足");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Loads the image through the shared post preset. If displayImage throws an exception or
	 * memory runs out, the view gets the default post bitmap instead. A null view is skipped.
	 */
	private void setGoodsImage(ImageView imageView, String url) {
		if (imageView != null) {
			try {
				ImageLoader.getInstance().displayImage(url, imageView,
						ImageLoaderOptions.getPostImage().getOptions(),
						ImageLoaderOptions.getPostImage()
								.getAnimateFirstListener());
			} catch (Exception err) {
				Bitmap defultImg = SexImageViewUtil
						.getDefultPostImage(context);
				imageView.setImageBitmap(defultImg);
			} catch (OutOfMemoryError e) {
				Bitmap defultImg = SexImageViewUtil
						.getDefultPostImage(context);
				imageView.setImageBitmap(defultImg);
			}
		}
	}

	/**
	 * Pages are plain ImageViews created on demand and removed when the pager drops them. Each
	 * page's view is also its key object, which isViewFromObject checks by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		List<ExchangeMallImage> bitList;

		private MyPagerAdapter(List<ExchangeMallImage> bitList) {
			this.bitList = bitList;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(MineCoinCentActivity.this);
			setGoodsImage(imageView, bitList.get(position).goods_image);
			container.addView(imageView, 0);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return bitList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
