/*
 * Turns Chinese text to pinyin through pinyin4j, sharing one instance whose output format is set
 * once to lowercase without tone marks. getSelling goes through the text character by character
 * and joins the results.
 */
package com.privetia.conference.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin (through pinyin4j), for the letter index of sorted lists.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();
    /**
     * Configured only in the constructor and reused by every call.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Each Chinese character as its (first) pinyin, other characters as they are. */
    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Reset for each character so an earlier result is never reused.
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // A character with several readings gives its first; a character with no pinyin (a
            // null or empty array) is kept, so "A1" stays "A1".
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
