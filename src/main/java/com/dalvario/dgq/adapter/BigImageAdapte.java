package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.R;
import com.dalvario.dgq.entity.SelectPictureInfo;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.view.util.SexImageViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BigImageAdapte extends PagerAdapter {
	private List<SelectPictureInfo> data;
	private Context context;
	/**
	 * Read by setBigImage, which calls equals on it, so it has to be non-null.
	 */
	private String from;
    /**
     * How many more getItemPosition calls answer POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;
    private DisplayImageOptions options = null;

	public BigImageAdapte(Context context ,List<SelectPictureInfo> data, String from) {
		super();
		this.context=context;
		this.data=data;
        this.from=from;
		ImageLoaderOptions imageLoaderOptions=new ImageLoaderOptions(context);
		options =imageLoaderOptions.initImageLoader();
	}
	

	public int getCount() {
		return data.size();
	}


	/**
	 * instantiateItem returns the page view itself, so the key object and the view are the same
	 * instance.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

    /**
     * Pages are removed from the container here.
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public void notifyDataSetChanged() {
        // Set before super so the pager's following getItemPosition calls see it: with 3 pages,
        // the next 3 calls return POSITION_NONE, those pages are destroyed and rebuilt, and later
        // calls fall back to the default POSITION_UNCHANGED.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A new page view is inflated on each call, with no parent; destroyItem removes it
            // when the pager drops the page.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_post_big_img_list_iten, null);
            holder.iv_include_post_item_big_image=(ImageView) convertView.findViewById(R.id.iv_include_post_item_big_image);
            holder.bigImage_progressBar = (ProgressBar) convertView.findViewById(R.id.bigImage_progressBar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectPictureInfo itemdata = data.get(position);
        //根据不同类型显示不同数据
        setBigImage(holder.iv_include_post_item_big_image, itemdata.url,holder);
        // The page has to be added to the container here; returning it makes it the key checked by
        // isViewFromObject.
        container.addView(convertView);
		return convertView;
	}

	private void setBigImage(ImageView view, String url,final ViewHolder holder) {
        String url1 = "";
        if (from.equals("post")||from.equals("albmAdap"))
            url1 = "file://" + url;
        else
            url1 = url;
        try {
            // Shown before each load and hidden only in onLoadingComplete; the failed and
            // cancelled callbacks leave it as it is.
            holder.bigImage_progressBar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(url1, view, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    holder.bigImage_progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } catch (Exception e) {
            // If displayImage throws or memory runs out while starting the load, the view gets the
            // default post image from SexImageViewUtil instead.
            Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
            view.setImageBitmap(bit);
        } catch (OutOfMemoryError e) {
            Bitmap bit = SexImageViewUtil.getDefultPostImage(context);
            view.setImageBitmap(bit);
        }
    }

    /**
     * Holds one page's views, kept as the page's tag.
     */
    class ViewHolder {
        ImageView iv_include_post_item_big_image;
        ProgressBar bigImage_progressBar;
    }
}
