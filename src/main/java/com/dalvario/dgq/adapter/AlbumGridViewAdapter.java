/*
 * Binds album pictures into a grid of square cells a third of the screen wide, each with a
 * selection toggle, and keeps a caller-supplied selected list and a count label in step with taps
 * on either the picture or the toggle. getView loads each picture from disk through the
 * ImageLoader singleton, checks the toggle when any selected item has the same path, and attaches
 * a fresh OnSelectClick bound to that row. A "cache" entry at position 0 is drawn as a camera tile
 * that starts the system capture intent instead of being selected. Selection is capped at maxPic,
 * with a toast when a new pick would pass it.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.R;
import com.dalvario.dgq.imageLoader.ImageLoaderOptions;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.select.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来显示GridView上的图片的Adapter
 *
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();
	/**
	 * Rows shown by the grid; an entry whose path is "cache" at position 0 becomes the camera
	 * tile.
	 */
	private List<ImageItem> dataList;
	/**
	 * Selected items, shared with the caller and changed in place by the click handlers, so the
	 * caller sees every change without a callback.
	 */
	private List<ImageItem> selectedDataList;
	/**
	 * Shows selectedDataList.size() and is rewritten after every add or remove.
	 */
	private TextView tv_select_picture_num;
	private Bitmap bitmap;
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	private DisplayImageOptions options = null;
	/**
	 * Filled from the default display in the constructor; dipToPx reads its density.
	 */
	private DisplayMetrics dm;
	Activity activity;
	private int mScreenWidth;// 屏幕宽度
	private int maxPic;//最多发布的图片数目

	/**
	 * The context is cast to Activity here and to AlbumActivity when the camera tile is tapped, so
	 * it has to be an AlbumActivity; activity is cast the same way to get the camera output Uri.
	 */
	public AlbumGridViewAdapter(Context c, List<ImageItem> dataList,
			List<ImageItem> selectedDataList, TextView tv_select_picture_num,
			Activity activity, int mScreenWidth, int maxPic) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		this.tv_select_picture_num = tv_select_picture_num;
		this.activity = activity;
		this.mScreenWidth = mScreenWidth;
		this.maxPic= maxPic;
		// 实例化ImageLoader
		ImageLoaderOptions imageLoaderOptions = new ImageLoaderOptions(mContext);
		// Display options come from the ImageLoaderOptions helper and are reused for every cell.
		options = imageLoaderOptions.initImageLoader();
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	/**
	 * 重写getCount方法
	 */
	public int getCount() {
		return dataList.size();
	}

	/**
	 * 重写getItem方法
	 */
	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * 实现getItemId方法
	 */
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	/**
	 * 创建getView方法，动态填充View
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new cell is inflated and its children cached in a ViewHolder only when the grid has no
		// view to reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.dgq_camera_select_imageview, parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image_view);
			viewHolder.choosetoggle = (ToggleButton) convertView
					.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A null list or a position past its end falls back to the placeholder path, which draws
		// the default photo drawable.
		String path;
		if (dataList != null && dataList.size() > position)
			path = dataList.get(position).imagePath;
		else
			path = "camera_default";
		if (path.contains("camera_default")) {
			setViewHW(viewHolder.imageView);
			viewHolder.imageView
					.setImageResource(R.drawable.post_photogra);
		} else {
			ImageItem item = dataList.get(position);
			// The path tag records which picture this possibly recycled ImageView is meant to
			// show.
			viewHolder.imageView.setTag(item.imagePath);
			viewHolder.choosetoggle.setVisibility(View.VISIBLE);
			setViewHW(viewHolder.imageView);
			String url = item.imagePath;
			ImageLoader.getInstance().displayImage("file://" + url,viewHolder.imageView, options);
		}
		// Runs after the branch above, so for the camera entry it replaces whatever image was just
		// set and hides the toggle, leaving only the camera drawable.
		if (path.equals("cache") && position == 0) {
			setViewHW(viewHolder.imageView);
			bitmap = ImageUtil.readBitmap(mContext,R.drawable.dgq_select_camera);
			viewHolder.imageView.setImageBitmap(bitmap);
			viewHolder.choosetoggle.setVisibility(View.GONE);
		}
		// ToggleClickListener reads this position tag back to find the row.
		viewHolder.choosetoggle.setTag(position);
		// Selection is compared by path, not by object: a row shows checked when any selected item
		// has the same imagePath, even if it is a different ImageItem instance.
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < selectedDataList.size(); i++) {
			list.add(selectedDataList.get(i).imagePath);
		}
		if (list.contains(dataList.get(position).getImagePath())) {
			viewHolder.choosetoggle.setChecked(true);
		} else {
			viewHolder.choosetoggle.setChecked(false);
		}
		// A new listener per bind captures the holder and current position, so a recycled cell
		// acts on the row it now shows.
		OnSelectClick onSelectClick = new OnSelectClick(viewHolder, position,dataList.get(position));
		viewHolder.imageView.setOnClickListener(onSelectClick);
		viewHolder.choosetoggle.setOnClickListener(onSelectClick);
		return convertView;
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px; the cast
	 * alone would truncate.
	 */
	public int dipToPx(int dip) {
		return (int) (dip * dm.density + 0.5f);
	}

	/**
	 * Relies on ImageItem's equals through contains and remove; returns true only when the item
	 * was selected, and callers at the cap treat false as the cue to show the limit toast.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (selectedDataList.contains(imageItem)) {
			selectedDataList.remove(imageItem);
			tv_select_picture_num.setText(selectedDataList.size() + "");
			return true;
		}
		return false;
	}

	/**
	 * Callback for toggle taps routed through ToggleClickListener, carrying the toggle's checked
	 * state and the row position.
	 */
	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	/**
	 * Forwards a toggle tap only when a listener is set and the tagged position is still inside
	 * dataList.
	 */
	private class ToggleClickListener implements View.OnClickListener {
		ImageView chooseBt;
		public ToggleClickListener(ImageView choosebt) {
			this.chooseBt=choosebt;
		}
		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton t = (ToggleButton) view;
				int position = (Integer) t.getTag();
				if (dataList != null && mOnItemClickListener != null&& position < dataList.size()) {
					mOnItemClickListener.onItemClick(t, position,t.isChecked(), chooseBt);
				}
			}
		}
	}

	/**
	 * Handles taps on one row's picture and toggle; the tapped view's id picks the branch.
	 */
	class OnSelectClick implements android.view.View.OnClickListener {
		ViewHolder holder;
		int position;
		ImageItem itemData;

		public OnSelectClick(ViewHolder holder, int position, ImageItem itemData) {
			this.holder = holder;
			this.position = position;
			this.itemData = itemData;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_view:
				// 相机
				if (dataList.get(position).imagePath.equals("cache")) {
					if (selectedDataList.size() >= maxPic) {
						boolean flag = removeOneData(dataList.get(position));
						if (!flag)
							Toast.makeText(mContext, "最多选择"+maxPic+"张图片", Toast.LENGTH_LONG).show();
					} else {
						Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
						Uri tempFile=((AlbumActivity) activity).getOutFileUri();
						if (tempFile!= null) {
							getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, tempFile);
						}
						((AlbumActivity) mContext).startActivityForResult(getImageByCamera, 225);
					}
				} else {
					// Tapping the picture does not flip the toggle, so its current state decides:
					// checked means deselect by matching path, unchecked means select.
					if (holder.choosetoggle.isChecked()) {
						for (int i = 0; i < selectedDataList.size(); i++) {
							if (selectedDataList.get(i).imagePath
									.equals(dataList.get(position).imagePath)) {
								selectedDataList.remove(i);
							}
						}
						holder.choosetoggle.setChecked(false);
						tv_select_picture_num.setText(selectedDataList.size()
								+ "");
					} else {
						boolean flag;
						// With maxPic 9 and 9 selected, tapping a tenth picture finds it absent,
						// so the toggle stays unchecked and the limit toast shows.
						if (selectedDataList.size() >= maxPic) {
							flag = removeOneData(dataList.get(position));
							if (!flag) {
								holder.choosetoggle.setChecked(false);
								Toast.makeText(mContext, "最多选择"+maxPic+"张图片", Toast.LENGTH_LONG).show();
							}
						} else {
							holder.choosetoggle.setChecked(true);
							selectedDataList.add(dataList.get(position));
							tv_select_picture_num.setText(selectedDataList.size()+ "");
						}
					}
				}
				break;
			case R.id.choosedbt:
				// 实现checkbox自身在不同item上的切换
				holder.choosetoggle.setVisibility(View.VISIBLE);
				// A ToggleButton flips its own checked state before onClick runs, so isChecked
				// here is the state the user just asked for.
				if (holder.choosetoggle.isChecked()) {
					boolean flag;
					// At the cap the flip is undone and the toast shows, unless the item was
					// already selected, in which case removeOneData drops it.
					if (selectedDataList.size() >= maxPic) {
						flag = removeOneData(dataList.get(position));
						if (!flag) {
							holder.choosetoggle.setChecked(false);
							Toast.makeText(mContext, "最多选择"+maxPic+"张图片", Toast.LENGTH_LONG).show();
						}
					} else {
						selectedDataList.add(dataList.get(position));
						tv_select_picture_num.setText(selectedDataList.size()+ "");						
					}
				} else {
					// Unchecked: selected entries with this row's path are removed and the count
					// refreshed.
					for (int i = 0; i < selectedDataList.size(); i++) {
						if (selectedDataList.get(i).imagePath
								.equals(dataList.get(position).imagePath)) {
							selectedDataList.remove(i);
						}
					}
					tv_select_picture_num.setText(selectedDataList.size() + "");
					
				}
				break;
			}
		}
	}

	private class ViewHolder {
		public ImageView imageView;
		public ToggleButton choosetoggle;
		public TextView textView;
	}

	/**
	 * Makes the view square at a third of the screen width, e.g. 1080 px gives 360 x 360; it needs
	 * existing layout params, which inflating against the parent supplies.
	 */
	private void setViewHW(View view) {
		ViewGroup.LayoutParams para;
		para = view.getLayoutParams();
		para.height = mScreenWidth / 3;
		para.width = mScreenWidth / 3;
		view.setLayoutParams(para);
	}
}
