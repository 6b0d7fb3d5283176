/*
 * Turns text into lowercase, toneless pinyin through one shared pinyin4j output format, built once
 * in the private constructor and reached through getInstance. getSelling walks the string one char
 * at a time. It appends the first reading pinyin4j gives for a char, or the char itself when there
 * is none.
 */
package com.raldaro.widget.contactlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音的类(小写、不带声调), 非汉字字符原样保留
 */
public class CharacterParser {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CharacterParser characterParser = new CharacterParser();

    private HanyuPinyinOutputFormat format;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the ü vowel as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 把一个字符串转换成拼音, 例: "张三" -> "zhangsan", "A张" -> "Azhang"
     *
     * @param chs 要转换的字符串
     * @return 拼音, 多音字取第一个读音
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null input gives an empty string instead of an exception.
        if (chs == null) {
            return buffer.toString();
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyins = null;
            try {
                // pinyin4j returns null for chars that have no pinyin, such as Latin letters and
                // digits, so those chars are appended unchanged below.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On this exception pinyins stays null, so the char is kept as it is.
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
