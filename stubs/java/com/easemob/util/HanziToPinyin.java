// Stand-in for Easemob chat SDK 2.x com.easemob.util.HanziToPinyin (the SDK isn't served): splits a
// name into tokens, runs of Latin letters as they are and each Chinese character with its pinyin
// (through the platform's ICU "Han-Latin" transliterator where the platform has it).
package com.easemob.util;

import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {

	/**
	 * Only target is kept in this stub; the SDK's Token also carries the source text and a token
	 * type.
	 */
	public static class Token {
		public String target;

		Token(String target) {
			this.target = target;
		}
	}

	private static HanziToPinyin sInstance;
	private android.icu.text.Transliterator transliterator;
	private boolean transliteratorLoaded;

	public static synchronized HanziToPinyin getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c == ' ') {
				flush(tokens, latin);
			} else if (c < 256) {
				latin.append(c);
			} else {
				flush(tokens, latin);
				String source = String.valueOf(c);
				String pinyin = toPinyin(source);
				if (pinyin != null) {
					tokens.add(new Token(pinyin.toUpperCase(Locale.US)));
				} else {
					tokens.add(new Token(source));
				}
			}
		}
		flush(tokens, latin);
		return tokens;
	}

	private static void flush(ArrayList<Token> tokens, StringBuilder latin) {
		if (latin.length() > 0) {
			tokens.add(new Token(latin.toString()));
			latin.setLength(0);
		}
	}

	private synchronized String toPinyin(String source) {
		try {
			if (!transliteratorLoaded) {
				transliteratorLoaded = true;
				// Where the platform lacks this ICU class or transliterator, the Throwable catch
				// below returns null, so each Chinese character stays a token of its own
				// unchanged; the SDK gives its pinyin from its own table.
				transliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			if (transliterator == null) {
				return null;
			}
			String out = transliterator.transliterate(source);
			return out == null || out.length() == 0 || out.equals(source) ? null : out.trim();
		} catch (Throwable e) {
			transliterator = null;
			return null;
		}
	}
}
