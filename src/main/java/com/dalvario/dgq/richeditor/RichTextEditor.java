/*
 * Keeps a vertical LinearLayout of edit boxes and images inside a ScrollView, always starting with
 * one edit box. lastFocusEdit marks where text and images go: focus changes update it, and
 * inserting an image moves it to the new box below the image. Decoded bitmaps stay in bitmaps
 * until clearBitmapList recycles them. buildEditData walks the children in order, and
 * buildEditString and buildPicData filter its output.
 */
package com.dalvario.dgq.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 长文章编辑器：一列文字段和图片，图片插在当前输入框之后，其后再接一个输入框。
 * buildEditData 按顺序给出内容（type 0 文字 inputStr，type 1 图片 imagePath）。
 */
public class RichTextEditor extends ScrollView {
	private LinearLayout allLayout;
	/**
	 * Target of insertText and insertImage; it is set in the constructor and never null after
	 * that.
	 */
	private EditText lastFocusEdit;
	private EmoteInputView emoteInputView;
	/**
	 * Every bitmap decoded for an image view, so that clearBitmapList can recycle them all,
	 * including those whose views were removed.
	 */
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private OnFocusChangeListener focusListener;

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		allLayout = new LinearLayout(context);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Must exist before the first createEditText call, because every new box gets this
		// listener attached.
		focusListener = new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lastFocusEdit = (EditText) v;
					// Only EmoticonsEditText boxes are handed to the emote panel; other edit texts
					// just become the target.
					if (emoteInputView != null && v instanceof EmoticonsEditText) {
						emoteInputView.setEditText((EmoticonsEditText) v);
					}
				}
			}
		};
		lastFocusEdit = createEditText("写点什么吧...");
		allLayout.addView(lastFocusEdit);
	}

	private EditText createEditText(String hint) {
		EmoticonsEditText edit = new EmoticonsEditText(getContext());
		edit.setHint(hint);
		edit.setBackgroundColor(Color.TRANSPARENT);
		edit.setOnFocusChangeListener(focusListener);
		edit.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return edit;
	}

	private ImageView createImageView(String imagePath) {
		ImageView image = new ImageView(getContext());
		image.setTag(imagePath);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Screen width is the target: the sample size doubles while the image would still be at
		// least this wide after the next halving.
		int reqWidth = getResources().getDisplayMetrics().widthPixels;
		options.inSampleSize = 1;
		// Example: a 4000 px wide file on a 1080 px screen. 4000/2 = 2000 ≥ 1080 gives 2; 4000/4 =
		// 1000 < 1080 stops, so the file decodes at 2000 px. An unreadable file leaves outWidth
		// non-positive, and the loop does not run.
		while (reqWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= reqWidth) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// If decoding fails, the image view stays empty but is still added, and its tag still
		// carries the path.
		if (bitmap != null) {
			bitmaps.add(bitmap);
			image.setImageBitmap(bitmap);
		}
		image.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return image;
	}

	/** 当前（最后获得焦点的）输入框 */
	public EditText getFocus() {
		return lastFocusEdit;
	}

	/** 表情面板输入到当前输入框 */
	public void setEmoji(EmoteInputView emoteInputView) {
		this.emoteInputView = emoteInputView;
		// Binds the panel to the current box at once; later boxes are bound when they gain focus.
		if (lastFocusEdit instanceof EmoticonsEditText) {
			emoteInputView.setEditText((EmoticonsEditText) lastFocusEdit);
		}
	}

	/** 在当前输入框的文字后追加 */
	public void insertText(String text) {
		lastFocusEdit.append(text);
	}

	/** 在当前输入框之后插入图片，图片后再接一个输入框 */
	public void insertImage(String imagePath) {
		// indexOfChild + 1 places the image right after the current box.
		insertImage(allLayout.indexOfChild(lastFocusEdit) + 1, imagePath);
	}

	/** 在第 index 个位置插入图片，图片后再接一个输入框 */
	public void insertImage(int index, String imagePath) {
		// The index is clamped to 0..childCount. For example, index 7 with 3 children becomes 3,
		// which appends at the end.
		index = Math.max(0, Math.min(index, allLayout.getChildCount()));
		allLayout.addView(createImageView(imagePath), index);
		EditText edit = createEditText("");
		allLayout.addView(edit, index + 1);
		// The new box becomes the target without taking focus, so the emote panel stays on the old
		// box until the new one is tapped.
		lastFocusEdit = edit;
	}

	/** 去掉这张图片 */
	public void removeImage(String imagePath) {
		// Walks backwards so that removing a child does not shift the indexes still to visit.
		// Every image with that path is removed, and the edit box after each image stays.
		for (int i = allLayout.getChildCount() - 1; i >= 0; i--) {
			View child = allLayout.getChildAt(i);
			if (child instanceof ImageView && imagePath.equals(child.getTag())) {
				allLayout.removeViewAt(i);
			}
		}
	}

	/**
	 * Recycles every kept bitmap and empties the list; image views still on screen keep pointing
	 * at the recycled bitmaps.
	 */
	public void clearBitmapList() {
		for (Bitmap bitmap : bitmaps) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmaps.clear();
	}

	/** 按顺序取出文字（type 0）和图片（type 1），空输入框不算 */
	public List<EditData> buildEditData() {
		List<EditData> dataList = new ArrayList<EditData>();
		for (int i = 0; i < allLayout.getChildCount(); i++) {
			View child = allLayout.getChildAt(i);
			EditData data = new EditData();
			if (child instanceof EditText) {
				String text = ((EditText) child).getText().toString();
				// Empty boxes are skipped, but whitespace-only text is kept.
				if (text.length() == 0) {
					continue;
				}
				data.type = 0;
				data.inputStr = text;
			} else if (child instanceof ImageView) {
				data.type = 1;
				data.imagePath = (String) child.getTag();
				// Width and height are read again from the file header on every call, so they are
				// the full-size dimensions, not those of the downsampled bitmap.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(data.imagePath, options);
				data.width = options.outWidth;
				data.hight = options.outHeight;
			} else {
				continue;
			}
			dataList.add(data);
		}
		return dataList;
	}

	/** 全部文字 */
	public String buildEditString() {
		StringBuilder sb = new StringBuilder();
		for (EditData data : buildEditData()) {
			if (data.type == 0) {
				sb.append(data.inputStr);
			}
		}
		// Text segments are joined with no separator and trimmed only at the ends; for example, "a
		// " and "b" give "a b".
		return sb.toString().trim();
	}

	/** 全部图片路径 */
	public List<String> buildPicData() {
		List<String> paths = new ArrayList<String>();
		for (EditData data : buildEditData()) {
			if (data.type == 1) {
				paths.add(data.imagePath);
			}
		}
		return paths;
	}
}
