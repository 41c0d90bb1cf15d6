/*
 * Turns text into lowercase, toneless pinyin one character at a time with pinyin4j. Characters
 * without a reading are copied unchanged. One shared instance holds the output format, set up once
 * in the constructor.
 */
package com.cy.ychat.android.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Chinese text to pinyin (other characters kept as they are). */
public class CharacterParser {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final CharacterParser sInstance = new CharacterParser();
    private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        mFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static CharacterParser getInstance() {
        return sInstance;
    }

    /**
     * A character with several readings uses the first one pinyin4j lists; text like "A1" has no
     * readings and comes back as "A1".
     */
    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            // A null result (no reading for the character) or an empty array keeps the character
            // itself.
            sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }
}
