/*
 * Integer codes from 100 to 118 tag the extended chat message kinds, one code per constant.
 * CardType holds separate small codes for card subtypes, and getCardName turns a subtype into its
 * display label.
 */
package com.hyphenate.easeui;

public class ExtraMessageType {
    public static final int WORK = 100;
    public static final int WORKS = 101;
    public static final int CARD = 102;
    public static final int PRICE = 103;
    public static final int SYSTEM = 104;
    public static final int IMAGE = 105;
    public static final int PAY = 106;
    public static final int FEEDWITHBTN = 107;
    public static final int FEED = 108;
    public static final int QUESTION = 109;
    public static final int TIP = 110;
    public static final int ARTICLE = 111;
    public static final int NOTONLINETIP = 112;
    public static final int TEXTWITHTITLE = 113;
    public static final int CIRCLE = 114;
    public static final int SPECIALPRICETIP = 115;
    public static final int RECRUITAPPRENTICE = 116; //招募纹身学徒
    public static final int TATTOOQUOTATION = 117; //纹身报价
    public static final int RECEIPT = 118; //收款
    public interface CardType {
        int PERSON = 0;
        int TATTOOER = 1;
        int COMPANY = 2;
        int FAN = 3;
    }

    /**
     * Checks subtypes 0, 1 and 2 in turn. Every other value falls through to the last label,
     * whether it is FAN (3) or an unknown value such as 7 or -1.
     */
    public static String getCardName(int type) {
        if (type == CardType.PERSON) return "个人名片";
        if (type == CardType.TATTOOER) return "纹身师名片";
        if (type == CardType.COMPANY) return "纹身店名片";
        return "爱好者名片";
    }
}
