/*
 * Fills the emoticon grid with one cell per entry of Constants.EmoticonsName, showing that name
 * and a bitmap read from the BaseApp data table under the matching Constants.EmoticonsName_t3 key.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.util.Constants;

public class EmoteAdapter extends BaseArrayListAdapter {
	Context context;

	public EmoteAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return Constants.EmoticonsName.length;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dgq_listitem_emote,
					null);
			holder = new ViewHolder();
			holder.mIvImage = (ImageView) convertView
					.findViewById(R.id.emote_item_iv_image);
			holder.mIvName = (TextView) convertView
					.findViewById(R.id.emote_item_iv_image_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Bitmap emotBitmap = null;
		// Indexed by the same position, so EmoticonsName_t3 must be at least as long as
		// EmoticonsName and in the same order.
		String emoteKey = Constants.EmoticonsName_t3[position];
		BaseApp baseApp = (BaseApp) context.getApplicationContext();
		Object obj = baseApp.getDataTable(emoteKey,false);
		if (obj != null)
			emotBitmap = (Bitmap) obj;
		// A missing entry sets a null bitmap, which clears the image left in a recycled cell.
		holder.mIvImage.setImageBitmap(emotBitmap);

		holder.mIvName.setText(Constants.EmoticonsName[position]);
		return convertView;
	}

	class ViewHolder {
		ImageView mIvImage;
		TextView mIvName;
	}
}
