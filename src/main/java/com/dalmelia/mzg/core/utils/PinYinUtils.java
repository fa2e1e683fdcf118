/*
 * Maps the first character of a name to a single pinyin initial letter and orders strings by that
 * letter. A fixed table of characters and their readings is built lazily on first use and checked
 * before pinyin4j, so a table entry wins over the library's first reading. Characters that
 * pinyin4j cannot convert are returned unchanged. The comparison sorts letters by char code and
 * puts every other character, and empty strings, at the end.
 */
package com.dalmelia.mzg.core.utils;

import android.text.TextUtils;

import java.util.HashMap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {
    /**
     * Null until init() runs; after that it holds one lowercase reading per single-character key,
     * and only the first letter of each value is ever used.
     */
    private static HashMap<String, String> firstNamePinYin;

    public static void init() {
        // This guard makes the table build run once, and every lookup calls init(), so callers
        // need no separate setup step. Keys put twice, such as 哈, are simply overwritten with the
        // same value.
        if (firstNamePinYin != null) return;
        firstNamePinYin = new HashMap<String, String>();

        firstNamePinYin.put("覃", "qin");
        firstNamePinYin.put("冯", "feng");
        firstNamePinYin.put("缪", "miao");
        firstNamePinYin.put("夏", "xia");
        firstNamePinYin.put("瞿", "qu");
        firstNamePinYin.put("曾", "zeng");
        firstNamePinYin.put("石", "shi");
        firstNamePinYin.put("解", "xie");
        firstNamePinYin.put("折", "she");
        firstNamePinYin.put("那", "na");
        firstNamePinYin.put("藏", "zang");
        firstNamePinYin.put("褚", "chu");
        firstNamePinYin.put("扎", "zha");
        firstNamePinYin.put("景", "jing");
        firstNamePinYin.put("翟", "zhai");
        firstNamePinYin.put("都", "du");
        firstNamePinYin.put("六", "lu");
        firstNamePinYin.put("薄", "bo");
        firstNamePinYin.put("郇", "huan");
        firstNamePinYin.put("晁", "chao");
        firstNamePinYin.put("贲", "ben");
        firstNamePinYin.put("贾", "jia");
        firstNamePinYin.put("的", "de");
        firstNamePinYin.put("馮", "feng");
        firstNamePinYin.put("哈", "ha");
        firstNamePinYin.put("居", "ju");
        firstNamePinYin.put("尾", "wei");
        firstNamePinYin.put("盖", "gai");
        firstNamePinYin.put("查", "zha");
        firstNamePinYin.put("盛", "sheng");
        firstNamePinYin.put("塔", "ta");
        firstNamePinYin.put("和", "he");
        firstNamePinYin.put("柏", "bai");
        firstNamePinYin.put("朴", "piao");
        firstNamePinYin.put("蓝", "lan");
        firstNamePinYin.put("牟", "mou");
        firstNamePinYin.put("殷", "yin");
        firstNamePinYin.put("乾", "qian");
        firstNamePinYin.put("陆", "lu");
        firstNamePinYin.put("乜", "nie");
        firstNamePinYin.put("乐", "yue");
        firstNamePinYin.put("陶", "tao");
        firstNamePinYin.put("阚", "kan");
        firstNamePinYin.put("叶", "ye");
        firstNamePinYin.put("强", "qiang");
        firstNamePinYin.put("不", "bu");
        firstNamePinYin.put("丁", "ding");
        firstNamePinYin.put("阿", "a");
        firstNamePinYin.put("汤", "tang");
        firstNamePinYin.put("万", "wan");
        firstNamePinYin.put("车", "che");
        firstNamePinYin.put("称", "chen");
        firstNamePinYin.put("沈", "shen");
        firstNamePinYin.put("区", "ou");
        firstNamePinYin.put("仇", "qiu");
        firstNamePinYin.put("宿", "su");
        firstNamePinYin.put("南", "nan");
        firstNamePinYin.put("单", "shan");
        firstNamePinYin.put("卜", "bu");
        firstNamePinYin.put("鸟", "niao");
        firstNamePinYin.put("思", "si");
        firstNamePinYin.put("寻", "xun");
        firstNamePinYin.put("於", "yu");
        firstNamePinYin.put("烟", "yan");
        firstNamePinYin.put("余", "yu");
        firstNamePinYin.put("浅", "qian");
        firstNamePinYin.put("艾", "ai");
        firstNamePinYin.put("浣", "wan");
        firstNamePinYin.put("无", "wu");
        firstNamePinYin.put("信", "xin");
        firstNamePinYin.put("許", "xu");
        firstNamePinYin.put("齐", "qi");
        firstNamePinYin.put("俞", "yu");
        firstNamePinYin.put("若", "ruo");
        firstNamePinYin.put("北", "bei");
        firstNamePinYin.put("上", "shang");
        firstNamePinYin.put("广", "guang");
        firstNamePinYin.put("深", "shen");
        firstNamePinYin.put("哈", "ha");
        firstNamePinYin.put("杭", "hang");
        firstNamePinYin.put("七", "qi");
        firstNamePinYin.put("三", "san");
        firstNamePinYin.put("上", "shang");
        firstNamePinYin.put("东", "dong");
        firstNamePinYin.put("个", "ge");
        firstNamePinYin.put("中", "zhong");
        firstNamePinYin.put("临", "lin");
        firstNamePinYin.put("丹", "dan");
        firstNamePinYin.put("丽", "li");
        firstNamePinYin.put("乃", "nai");
        firstNamePinYin.put("乌", "wu");
        firstNamePinYin.put("九", "jiu");
        firstNamePinYin.put("云", "yun");
        firstNamePinYin.put("五", "wu");
        firstNamePinYin.put("亳", "hao");
        firstNamePinYin.put("仙", "xian");
        firstNamePinYin.put("伊", "yi");
        firstNamePinYin.put("佛", "fou");
        firstNamePinYin.put("佳", "jia");
        firstNamePinYin.put("保", "bao");
        firstNamePinYin.put("儋", "dan");
        firstNamePinYin.put("克", "ke");
        firstNamePinYin.put("兰", "lan");
        firstNamePinYin.put("共", "gong");
        firstNamePinYin.put("兴", "xing");
        firstNamePinYin.put("内", "nei");
        firstNamePinYin.put("凉", "liang");
        firstNamePinYin.put("凯", "kai");
        firstNamePinYin.put("加", "jia");
        firstNamePinYin.put("包", "bao");
        firstNamePinYin.put("北", "bei");
        firstNamePinYin.put("十", "shi");
        firstNamePinYin.put("博", "bo");
        firstNamePinYin.put("厦", "xia");
        firstNamePinYin.put("双", "shuang");
        firstNamePinYin.put("台", "tai");
        firstNamePinYin.put("合", "he");
        firstNamePinYin.put("吉", "ji");
        firstNamePinYin.put("同", "tong");
        firstNamePinYin.put("吐", "tu");
        firstNamePinYin.put("吕", "lv");
        firstNamePinYin.put("吴", "wu");


    }

    public static char getFirstNamePinYin(String rawName) {
        // rawName must be non-empty, because charAt(0) throws on an empty string; only the first
        // character ever affects the result.
        return getFirstNamePinYin(rawName.charAt(0));
    }

    public static char getFirstNamePinYin(char firstName) {
        init();

        // A table hit skips the library: for 单 the table gives "shan", so the result is 's'.
        if (firstNamePinYin.containsKey(String.valueOf(firstName))) {
            return firstNamePinYin.get(String.valueOf(firstName)).toCharArray()[0];
        }

        // Lowercase, toneless output with ü written as v, so a library reading starts with an
        // ASCII letter from a to z.
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Initialised before the try so the variable is definitely assigned when the catch block
        // only prints the stack trace.
        String[] hanyuPinyinStringArray = new String[0];
        try {
            hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(firstName, defaultFormat);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        // pinyin4j returns null for a character that is not a Chinese character, so 'A' or '#'
        // comes back as itself; otherwise the first of possibly several readings is taken.
        if (hanyuPinyinStringArray == null) return firstName;
        return hanyuPinyinStringArray[0].toCharArray()[0];
    }

    public static String getFirstNamePinYinString(String rawName) {
        // Upper-cases the lowercase initial for display, so "单" gives "S"; characters returned
        // unchanged, such as digits, pass through Character.toUpperCase as they are.
        return String.valueOf(Character.toUpperCase(getFirstNamePinYin(rawName.charAt(0))));
    }

    public static int compareStrintByFirstChar(String left, String right) {
        // Null or empty strings sort after any non-empty one and tie with each other: ("", "a")
        // gives 1, and ("a", null) gives -1.
        if (TextUtils.isEmpty(left)) return TextUtils.isEmpty(right) ? 0 : 1;
        if (TextUtils.isEmpty(right)) return -1;

        // Only the initials are compared, so "单" and "石" both map to 's' and compare as equal (0).
        return compareFirstChar(getFirstNamePinYin(left.charAt(0)), getFirstNamePinYin(right.charAt(0)));
    }

    // Characters outside 'A'..'z' sort after letters.
    private static int compareFirstChar(char left_fistChar, char right_firstChar) {
        // Equal chars return 0 here, so the steps below never see a tie and only decide between -1
        // and 1.
        if (left_fistChar == right_firstChar) return 0;
        // The range test uses raw char codes: uppercase letters sort before lowercase, so 'Z'
        // comes before 'a', while a digit or '#' counts as junk.
        boolean leftIsJunk = !(left_fistChar <= 'z' && left_fistChar >= 'A');
        boolean rightIsJunk = !(right_firstChar <= 'z' && right_firstChar >= 'A');

        if (leftIsJunk && !rightIsJunk) return 1;
        if (rightIsJunk && !leftIsJunk) return -1;

        // When both are letters or both are junk, plain char-code order applies: 'b' against 'c'
        // gives -1, and '#' against '1' also gives -1.
        return left_fistChar <= right_firstChar ? -1 : 1;
    }
}
