package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalvario.dgq.util.Constants;

/**
 * 能显示表情的输入框: 输入的表情符号 (Constants.EmoticonsCommonName) 画成表情图, 文字不变
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
		init();
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showEmoticons(s);
			}
		});
	}

	private void showEmoticons(Editable text) {
		String content = text.toString();
		int size = (int) (getTextSize() * 1.2f);
		for (int i = 0; i < Constants.EmoticonsCommonName.length && i < Constants.EmoticonsCommonId.length; i++) {
			String name = Constants.EmoticonsCommonName[i];
			int start = content.indexOf(name);
			while (start >= 0) {
				int end = start + name.length();
				if (text.getSpans(start, end, ImageSpan.class).length == 0) {
					Drawable drawable = getResources().getDrawable(Constants.EmoticonsCommonId[i]);
					drawable.setBounds(0, 0, size, size);
					text.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				start = content.indexOf(name, end);
			}
		}
	}
}
