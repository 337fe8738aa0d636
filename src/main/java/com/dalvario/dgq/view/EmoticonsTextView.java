package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvario.dgq.util.Constants;

/**
 * 能显示表情的 TextView: 文字里的表情符号 (Constants.EmoticonsCommonName) 画成对应的表情图
 */
public class EmoticonsTextView extends TextView {

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text == null || text.length() == 0) {
			super.setText(text, type);
			return;
		}
		super.setText(replaceEmoticons(text), BufferType.SPANNABLE);
	}

	private CharSequence replaceEmoticons(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		String content = text.toString();
		int size = (int) (getTextSize() * 1.2f);
		for (int i = 0; i < Constants.EmoticonsCommonName.length && i < Constants.EmoticonsCommonId.length; i++) {
			String name = Constants.EmoticonsCommonName[i];
			int start = content.indexOf(name);
			while (start >= 0) {
				Drawable drawable = getResources().getDrawable(Constants.EmoticonsCommonId[i]);
				drawable.setBounds(0, 0, size, size);
				builder.setSpan(new ImageSpan(drawable), start, start + name.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = content.indexOf(name, start + name.length());
			}
		}
		return builder;
	}
}
