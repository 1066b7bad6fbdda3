/*
 * Wraps pinyin4j with one fixed output format, held by a lazily created singleton. getInstance
 * builds it on first use under the class lock, and toPinyin then converts text one character at a
 * time with that format.
 */
package com.fentadex.mg.mogu.uitls;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin for the A-Z index and the pinyin filter of the game lists (pinyin4j).
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    /**
     * Configured once in the constructor and only read afterwards; every toPinyin call shares it.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 comes out as "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * Each Chinese character becomes its (first) pinyin in lower case, without tones, joined with
     * no spaces; every other character is kept as it is. "王者荣耀" gives "wangzherongyao".
     */
    public String toPinyin(String text) {
        if (text == null) {
            // Null gives an empty string, never null.
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyins = null;
            try {
                // pinyin4j returns null for non-Chinese characters such as letters, digits and
                // spaces, and several readings for a character with more than one pronunciation.
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is used, so a character with several pronunciations may
                // not get the one its word uses.
                builder.append(pinyins[0]);
            } else {
                // Non-Chinese characters pass through unchanged, for example "QQ飞车" becomes
                // "QQfeiche".
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
