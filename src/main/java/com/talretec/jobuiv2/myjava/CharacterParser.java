/*
 * Converts text to lowercase, toneless pinyin through pinyin4j, one character at a time. A single
 * shared instance is used, and its output format is fixed in the private constructor.
 */
package com.talretec.jobuiv2.myjava;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换为拼音
 */
public class CharacterParser {
	private static CharacterParser characterParser = new CharacterParser();
	/**
	 * Configured once and reused by every call.
	 */
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把词语转换为拼音，非汉字原样保留，如"广州"得"guangzhou"
	 */
	public String getSelling(String chs) {
		// A null argument throws at toCharArray, and an empty one returns "".
		StringBuilder buffer = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyins = null;
			try {
				// For a character with several readings, only the first array entry is used below.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0) {
				buffer.append(pinyins[0]);
			} else {
				// Characters without a reading keep their place in the output, e.g. "3号" gives
				// "3hao".
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
