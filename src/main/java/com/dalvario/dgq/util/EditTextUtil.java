/*
 * Helpers for EditText content: inserting text at the cursor, reading and moving the cursor,
 * stripping whitespace, and finding a string's index in an array such as the emoticon tables in
 * Constants. addString reads the cursor through getEditSelection and falls back to appending when
 * the cursor is not strictly inside the text.
 */
package com.dalvario.dgq.util;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {
	/**
	 * A cursor equal to the text length, or -1 when there is no selection, fails the range check
	 * and goes to append, which also places the text at the end.
	 */
	public void addString(EditText et , String str) {
		int EditSelectIndex = EditTextUtil.getEditSelection(et);
		// 在光标位置追加
		if (EditSelectIndex >= 0 && EditSelectIndex < getEditTextViewString(et).length()) {
			et.getEditableText().insert(EditSelectIndex, str);
		} else {
			et.append(str);
		}
	}
	
	private String getEditTextViewString(EditText et) {
		return et.getText().toString();
	}

	/**
	 * 获取输入框的光标位置
	 * 
	 */
	public static int getEditSelection(EditText et) {
		return et.getSelectionStart();
	}

	/**
	 * 设置编辑框的编辑位置
	 * 
	 * @param index
	 */
	public static void setEditSelectionLoc(EditText et, int index) {
		et.setSelection(index);
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// \s* also matches empty spans, which are replaced by nothing, so the net effect is to
			// remove every whitespace character. The \t, \r and \n alternatives are already
			// covered by \s.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
	
	/**
	 * 查找新表情字符是否存在与指定的数组中
	 * 
	 * @param strs
	 *            新表情字符串集合
	 * @param slt
	 *            待查找的新表情字符（此新表情字符长度一般为唯一，需确保上层调用时做了长度的截取）
	 * @return 非负整数：新表情字符位于数组中的索引 ；数值-1：不存在新表情字符数组中
	 */
	public static int searchCharIndex(String[] strs, String slt) {
		// A linear scan returns the first equal entry, so for a string listed twice the earlier
		// index wins. A null array prints a stack trace instead of throwing, and a null or empty
		// slt returns -1.
		int tMax = -1;
		if (strs == null) {
			new IllegalArgumentException().printStackTrace();
		} else {
			for (int i = 0; i < strs.length; i++) {
				if (slt != null && !slt.equals("")
						&& slt.equals(strs[i])) {
					tMax = i;
					break;
				}
			}
		}
		return tMax;
	}
}
