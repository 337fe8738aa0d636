/*
 * Builds the rows of a user profile's introduction list: each row shows a title and content, and
 * row 0 also carries a photo strip and a medal strip with counts. Whether the profile is the
 * signed-in user's own is decided once in the constructor, and that choice drives the labels, the
 * photo slot layout and the bottom divider. getView first resets every image slot to a
 * placeholder, then getPhotoWallImage and setMedalImage load urls into slots through
 * setPhotoImage, which falls back to the placeholder when loading throws. Counts come from
 * setPhotoNum and setMedalNum and appear only when row 0 is next bound.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.AllMedalActivity;
import com.dalvario.dgq.PhotoWallActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntroduceCenterAdapater extends BaseAdapter {
	private Context context;
	private List<IntroduceCenterInfo> data = null;
	/**
	 * Counts shown in parentheses on row 0, for example 5 shows as "(5)"; both stay 0 until their
	 * setters are called.
	 */
	private int photo_num,medal_mun;
	private AutoListView listView;
	private int uid;
	private boolean ismine;
	public IntroduceCenterAdapater (Context context,List<IntroduceCenterInfo> data ,AutoListView listView,int uid){
		this.context = context;
		this.data = data;
		this.listView = listView;
		this.uid  = uid;
		// True when the profile being shown belongs to the signed-in user; it is computed once
		// here, so a later change to the signed-in uid does not update it.
		ismine = uid ==BaseApp.userBaseInfos.uid?true:false;
	}
	
	/**
	 * The new count shows only when row 0 is bound again, for example after the adapter is told
	 * its data changed.
	 */
	public void setPhotoNum(int num){
		this.photo_num = num;
	}
	public void setMedalNum(int num){
		this.medal_mun = num;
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
		ViewHolder holder ;
		// The holder only marks the view as already inflated; its fields are filled by the lookups
		// below on every call, whether the view is new or reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_introduce_list_item, null);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ll_introduce_my_photo = (LinearLayout)convertView.findViewById(R.id.ll_introduce_my_photo);
		holder.tv_my_phone = (TextView)convertView.findViewById(R.id.tv_my_phone);
		holder.tv_introduce_my_num = (TextView)convertView.findViewById(R.id.tv_introduce_my_num);
		holder.iv_introduce_my_img1 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_img1);
		holder.iv_introduce_my_img2 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_img2);
		holder.iv_introduce_my_img3 =(ImageView) convertView.findViewById(R.id.iv_introduce_my_img3);
		holder.iv_introduce_my_img4 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_img4);
		holder.tv_introduce_defult_tv = (TextView)convertView.findViewById(R.id.tv_introduce_defult_tv);
		holder.view_introduce_defult = convertView.findViewById(R.id.view_introduce_defult);
		holder.view_introduce_defult_thin = convertView.findViewById(R.id.view_introduce_defult_thin);
		holder.view_introduce_bottom= convertView.findViewById(R.id.view_introduce_bottom);
		holder.view_introduce_bottom_thin =  convertView.findViewById(R.id.view_introduce_bottom_thin);
		holder.ll_introduce_my_medal = (LinearLayout)convertView.findViewById(R.id.ll_introduce_my_medal);
		holder.tv_my_medal_title = (TextView)convertView.findViewById(R.id.tv_my_medal_title);
		holder.tv_introduce_my_medal_num =(TextView) convertView.findViewById(R.id.tv_introduce_my_medal_num);
		holder.iv_introduce_my_medal1 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_medal1);
		holder.iv_introduce_my_medal2 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_medal2);
		holder.iv_introduce_my_medal3 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_medal3);
		holder.iv_introduce_my_medal4 = (ImageView)convertView.findViewById(R.id.iv_introduce_my_medal4);
		
		holder.tv_introduce_my_title = (TextView)convertView.findViewById(R.id.tv_introduce_my_title);
		holder.tv_introduce_my_content = (TextView)convertView.findViewById(R.id.tv_introduce_my_content);
		
		// All eight image slots get the placeholder first, so a reused row never shows images left
		// over from the row it showed before; the loaders below then replace only the slots they
		// fill.
		setDefultImg(holder.iv_introduce_my_img1);
		setDefultImg(holder.iv_introduce_my_img2);
		setDefultImg(holder.iv_introduce_my_img3);
		setDefultImg(holder.iv_introduce_my_img4);
		setDefultImg(holder.iv_introduce_my_medal1);
		setDefultImg(holder.iv_introduce_my_medal2);
		setDefultImg(holder.iv_introduce_my_medal3);
		setDefultImg(holder.iv_introduce_my_medal4);
		
		IntroduceCenterInfo centerInfo = data.get(position);
		// Only row 0 carries the photo and medal strips; every other row hides both, so a reused
		// row-0 view does not bring them along.
		if (position == 0) {
			holder.ll_introduce_my_photo.setVisibility(View.VISIBLE);
			// The strip is made visible before getPhotoWallImage runs because that method may hide
			// it again when another user has no photos.
			holder.tv_introduce_my_num.setText("("+photo_num+")");
			getPhotoWallImage(holder, centerInfo);
			
			holder.ll_introduce_my_medal.setVisibility(View.VISIBLE);
		// Picks the own-profile labels ("my medals", "my album") or the other-user labels; both
		// branches write the same medal count.
		if (uid==BaseApp.userBaseInfos.uid) {
			holder.tv_my_medal_title.setText("我的勋章");
			holder.tv_my_phone.setText("我的相册");
			holder.tv_introduce_my_medal_num.setText("("+medal_mun+")");
		}else {
			holder.tv_my_medal_title.setText("TA的勋章");
			holder.tv_my_phone.setText("TA的相册");
			holder.tv_introduce_my_medal_num.setText("("+medal_mun+")");
		}
		}else {
			holder.ll_introduce_my_photo.setVisibility(View.GONE);
			holder.ll_introduce_my_medal.setVisibility(View.GONE);
		}
	// Rows 0 and 2 get the thick top divider and every other row the thin one; for example rows 1
	// and 3 show the thin divider.
	if (position == 0||position ==2) {
		holder.view_introduce_defult.setVisibility(View.VISIBLE);
		holder.view_introduce_defult_thin.setVisibility(View.GONE);
	}else {
		holder.view_introduce_defult.setVisibility(View.GONE);
		holder.view_introduce_defult_thin.setVisibility(View.VISIBLE);
	}
	// Only the last row shows a bottom divider: thick when viewing another user, thin on the own
	// profile; for example with four rows, row 3 gets it and rows 0 to 2 show neither.
	if (position ==data.size()-1&& uid!=BaseApp.userBaseInfos.uid) {
		holder.view_introduce_bottom.setVisibility(View.VISIBLE);
		holder.view_introduce_bottom_thin.setVisibility(View.GONE);
	}else if(position ==data.size()-1&& uid ==BaseApp.userBaseInfos.uid){
		holder.view_introduce_bottom.setVisibility(View.GONE);
		holder.view_introduce_bottom_thin.setVisibility(View.VISIBLE);
	}else {
		holder.view_introduce_bottom.setVisibility(View.GONE);
		holder.view_introduce_bottom_thin.setVisibility(View.GONE);
	}
		holder.tv_introduce_my_title.setText(centerInfo.title);
		holder.tv_introduce_my_content.setText(centerInfo.content);
		// This runs for every row, so any row whose info holds medal urls loads them, though the
		// medal strip is visible on row 0 only.
		setMedalImage(holder,centerInfo);
		
		
		//相册点击事件
		holder.ll_introduce_my_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the photo wall for the profile shown here; the "uid" extra carries this
				// adapter's uid, not the signed-in user's, and the listener is replaced on every
				// bind.
				Intent intent = new Intent();
				intent.setClass(context, PhotoWallActivity.class);
				intent.putExtra("uid", uid);
				context.startActivity(intent);
			}
		});
		//勋章的点击事件
		holder.ll_introduce_my_medal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the full medal list for the same profile uid, passed under the same "uid"
				// key.
				Intent intent = new Intent();
				intent.setClass(context, AllMedalActivity.class);
				intent.putExtra("uid", uid);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Holds the row's child views; getView refills every field on each call, so the holder carries
	 * no state between binds.
	 */
	class ViewHolder {
		TextView tv_introduce_defult_tv, tv_introduce_my_num,
				tv_introduce_my_medal_num;
		TextView tv_my_medal_title, tv_my_phone;
		TextView tv_introduce_my_title, tv_introduce_my_content;
		ImageView iv_introduce_my_img1, iv_introduce_my_img2,
				iv_introduce_my_img3, iv_introduce_my_img4;
		ImageView iv_introduce_my_medal1, iv_introduce_my_medal2,
				iv_introduce_my_medal3, iv_introduce_my_medal4;
		View view_introduce_defult, view_introduce_bottom,view_introduce_defult_thin
				,view_introduce_bottom_thin;
		LinearLayout ll_introduce_my_photo,ll_introduce_my_medal;
	}

	/**
	 * Lays out up to four photo slots on row 0. On the own profile slot img1 stays visible with
	 * its placeholder and photos shift right to img2 onward; for another user photos fill from
	 * img1. For example with two photos, own profile: img1 placeholder, img2 and img3 photos, img4
	 * invisible; another user: img1 and img2 photos, img3 and img4 invisible.
	 */
	private void getPhotoWallImage(ViewHolder holder,IntroduceCenterInfo urlList) {
		List<Photo> photoInfoList = urlList.pList;
		// The hint text appears only when there are no photos at all.
		if (photoInfoList.size() == 0) {
			holder.tv_introduce_defult_tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv_introduce_defult_tv.setVisibility(View.GONE);
		}
		if (photoInfoList.size() == 0) {
			// With no photos the own profile still shows the strip with only slot img1, while
			// another user's strip is hidden entirely.
			if (ismine) {
				holder.ll_introduce_my_photo.setVisibility(View.VISIBLE);
				holder.iv_introduce_my_img1.setVisibility(View.VISIBLE);
				holder.iv_introduce_my_img2.setVisibility(View.INVISIBLE);
				holder.iv_introduce_my_img3.setVisibility(View.INVISIBLE);
				holder.iv_introduce_my_img4.setVisibility(View.INVISIBLE);
			}else {
				holder.ll_introduce_my_photo.setVisibility(View.GONE);
			}

		} else if (photoInfoList.size() == 1) {
			holder.iv_introduce_my_img1.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img3.setVisibility(View.INVISIBLE);
			holder.iv_introduce_my_img4.setVisibility(View.INVISIBLE);
			if (ismine) {
				holder.iv_introduce_my_img2.setVisibility(View.VISIBLE);
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(0).photo_min);
			}else {
				holder.iv_introduce_my_img2.setVisibility(View.INVISIBLE);
				setPhotoImage(holder.iv_introduce_my_img1, photoInfoList.get(0).photo_min);
			}
		} else if (photoInfoList.size() == 2) {
			holder.iv_introduce_my_img1.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img2.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img4.setVisibility(View.INVISIBLE);
			if (ismine) {
				holder.iv_introduce_my_img3.setVisibility(View.VISIBLE);
				//	img2   img3
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img3, photoInfoList.get(1).photo_min);
			}else {
				holder.iv_introduce_my_img3.setVisibility(View.INVISIBLE);
				//	img1  img2 
				setPhotoImage(holder.iv_introduce_my_img1, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(1).photo_min);
			}
		} else if (photoInfoList.size() == 3) {
			holder.iv_introduce_my_img1.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img2.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img3.setVisibility(View.VISIBLE);
			if (ismine) {
				holder.iv_introduce_my_img4.setVisibility(View.VISIBLE);
				//	img2   img3		img4
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img3, photoInfoList.get(1).photo_min);
				setPhotoImage(holder.iv_introduce_my_img4, photoInfoList.get(2).photo_min);
			}else {
				holder.iv_introduce_my_img4.setVisibility(View.INVISIBLE);
				//	img1  img2 	img3
				setPhotoImage(holder.iv_introduce_my_img1, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(1).photo_min);
				setPhotoImage(holder.iv_introduce_my_img3, photoInfoList.get(2).photo_min);
			}
		} else if (photoInfoList.size() >=3) {
			holder.iv_introduce_my_img1.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img2.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img3.setVisibility(View.VISIBLE);
			holder.iv_introduce_my_img4.setVisibility(View.VISIBLE);
			if (ismine) {
				//	img2   img3		img4
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img3, photoInfoList.get(1).photo_min);
				setPhotoImage(holder.iv_introduce_my_img4, photoInfoList.get(2).photo_min);
			}else {
				//	img1  img2 	img3 img4
				setPhotoImage(holder.iv_introduce_my_img1, photoInfoList.get(0).photo_min);
				setPhotoImage(holder.iv_introduce_my_img2, photoInfoList.get(1).photo_min);
				setPhotoImage(holder.iv_introduce_my_img3, photoInfoList.get(2).photo_min);
				setPhotoImage(holder.iv_introduce_my_img4, photoInfoList.get(3).photo_min);
			}
		}
	}
	/**
	 * Loads medal urls into the medal slots in order, one per url, for lists of one to four; an
	 * empty list or one longer than four loads nothing and leaves every slot on the placeholder
	 * set in getView.
	 */
	private void setMedalImage(ViewHolder holder,IntroduceCenterInfo urlList) {
		
		List<String> medaList = urlList.mList;

		if (medaList.size() == 1) {
			setPhotoImage(holder.iv_introduce_my_medal1, medaList.get(0)
					.toString());

		} else if (medaList.size() == 2) {
			setPhotoImage(holder.iv_introduce_my_medal1, medaList.get(0)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal2, medaList.get(1)
					.toString());

		} else if (medaList.size() == 3) {
			setPhotoImage(holder.iv_introduce_my_medal1, medaList.get(0)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal2, medaList.get(1)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal3, medaList.get(2)
					.toString());

		} else if (medaList.size() == 4) {
			setPhotoImage(holder.iv_introduce_my_medal1, medaList.get(0)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal2, medaList.get(1)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal3, medaList.get(2)
					.toString());
			setPhotoImage(holder.iv_introduce_my_medal4, medaList.get(3)
					.toString());

		}

	}

	/**
	 * Hands the url to the shared ImageLoader with the post-image options and first-display
	 * listener. The placeholder is fetched before the call so it is ready if the call throws an
	 * exception or runs out of memory; only errors raised during the call itself reach these catch
	 * blocks, not those from the asynchronous load that follows.
	 */
	@SuppressWarnings("deprecation")
	private void setPhotoImage(ImageView imageview, String url) {
		Drawable drawable = SexImageViewUtil.getInroduceDrawable(context);
		try {	
			ImageLoader.getInstance().displayImage(url,imageview, ImageLoaderOptions.getPostImage().getOptions(),ImageLoaderOptions
					.getPostImage().getAnimateFirstListener());
		} catch (Exception e) {
			imageview.setImageDrawable(drawable);
		}catch(OutOfMemoryError e){
			imageview.setImageDrawable(drawable);
		}
	}
	/**
	 * Uses the same placeholder that setPhotoImage falls back to, so an empty slot and a failed
	 * slot look alike.
	 */
	private void setDefultImg(ImageView imgView) {
		Drawable drawable = SexImageViewUtil.getInroduceDrawable(context);
		imgView.setImageDrawable(drawable);
	}
}
