/*
 * Holds the app ids and ad placement ids for the two ad networks, the GDT constants for one and
 * the TT constants for the other. Callers pass these strings to ad loading and reporting code;
 * AdSplashActivity, for example, reports splash actions with the two splash ids. Each placement
 * kind, such as splash, feed, banner and the several reward videos, has its own constant per
 * network, so a request names both the network and the purpose through the constant it picks.
 */
package com.dalmelia.mzg.ws.thirdAd;

public class CodeIdList {
    public static final String GDT_SPLASH_CODE_ID = "8031127082402825";  // 优量汇开屏广告 id
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";  // 优量汇 app id
    public static final String GDT_EXPRESS_CODE_ID = "6061726733371421";  // 优量汇 信息流广告广告位
    public static final String GDT_EXPRESS_UP_TEXT_DOWN_IMAGE = "2041827735507886"; // 优量汇 上文本、下图的样式
    public static final String GDT_BANNER_CODE_ID = "2091828350153552";
    /**
     * GDT_REWARD_VIODE_CODE_ID and GDT_REWARD_VIODE_TATTOO_CLASS_CODE_ID hold the same value, so
     * those two reward requests share one placement.
     */
    public static final String GDT_REWARD_VIODE_CODE_ID = "9001828585015598";
    public static final String GDT_REWARD_VIODE_MANUSCRIPT_CODE_ID = "8045214596760495";  // 优量汇 观看文稿（点击观看文稿）
    public static final String GDT_REWARD_VIODE_DISMISS_AD_CODE_ID = "1001865376371655";  // 优量汇 去除视频广告
    public static final String GDT_REWARD_VIODE_TATTOO_CLASS_CODE_ID = "9001828585015598";  // 优量汇 刺青课

    public static final String TT_SPLASH_CODE_ID = "887344137";  //  开屏广告 ID
    public static final String TT_APP_ID = "YOUR_TT_APP_ID";  //  穿山甲 APP ID
    public static final String TT_EXPRESS_CODE_ID = "";  //  模板Native信息流
    public static final String TT_EXPRESS_UP_TEXT_DOWN_IMAGE = "945446168"; // 上文本，下图样式
    public static final String TT_EXPRESS_VIDEO_CODE_ID = "945412354";  // 模板Native视频
    public static final String TT_EXPRESS_MARQUEE_CODE_ID_160_289 = "945442179";
    public static final String TT_BANNER_CODE_ID_640_100 = "945367528";  // banner640x100
    public static final String TT_BANNER_CODE_ID_300 = "945367662";  // banner300x250
    public static final String TT_BANNER_CODE_ID_90 = "";
    public static final String TT_BANNER_CODE_ID_150 = "";
    public static final String TT_BANNER_CODE_ID_260 = "";
    public static final String TT_REWARD_VIODE_CODE_ID = "945405625";
    public static final String TT_REWARD_VIODE_MANUSCRIPT_CODE_ID = "945554825";  // 观看文稿（点击观看文稿）
    public static final String TT_REWARD_VIODE_DISMISS_AD_CODE_ID = "945865044";  // 去除视频广告
    public static final String TT_REWARD_VIODE_TATTOO_CLASS_CODE_ID = "945410248";  // 刺青课
}
