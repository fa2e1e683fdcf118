/*
 * Defines the chat emoji set as two parallel arrays, one of text codes and one of drawable ids. At
 * class load it pairs them by index into EaseEmojicon objects. ChatSmileUtils reads the result
 * through getData to register one pattern per emoji. The position of each entry is what links a
 * code to its image, so both arrays must keep the same order.
 */
package com.dalmelia.mzg.ws.expression;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.dalmelia.mzg.ws.R;

public class ChatEmojiconDatas {

	/**
	 * Each entry is the text code that stands for one emoji in a message, in the form "/{name}".
	 * An entry added here must go at the same index in icons.
	 */
	private static String[] emojis = {
			"/{goutou}",          "/{wuyu}",           "/{zhuangkelian}",       "/{ku}",             "/{outu}",
			"/{touxiao}",         "/{jingxia}",        "/{liulei}",             "/{shuai}",          "/{shengqi}",
			"/{kelian}",          "/{daimeng}",        "/{jingkong}",           "/{baiyan}",         "/{nikan}",
			"/{touyun}",          "/{zan}",            "/{han}",                "/{huaji}",          "/{tuzui}",
			"/{weixiao}",         "/{daxiao}",         "/{sikao}",              "/{kun}",            "/{xiaoku}",
			"/{haoqi}",           "/{bizui}",          "/{se}",                 "/{guilian}",        "/{ganga}",
			"/{jizhi}",           "/{buan}",	       "/{daku}",               "/{xin}", 	         "/{xinsui}",
			"/{bixin}",           "/{six}",            "/{dianzan}",
			//添加新的表情要改的地方
			"/{baobao}",          "/{baodatui}",       "/{baoquan}",            "/{bianbian}",   "/{diaoxie}",
			"/{duoshaoqian}",     "/{fanu}",           "/{feiwen}",             "/{gou}",            "/{guixia}",
			"/{heshi}",           "/{hufen}",          "/{huo}",                "/{jingya}",         "/{kafei}",
			"/{kanbuqi}",         "/{kanxi}",          "/{liwu}",               "/{lihai}",          "/{faka}",
			"/{lvle}",            "/{meiguihua}",      "/{niu}",                "/{pengbei}",        "/{pijiu}",
			"/{quantou}", 		"/{shafa}",         "/{taiwuyu}",            "/{taiyang}",        "/{tinghua}",
			"/{tongyi}",          "/{wuyan}",          "/{yiwen}",              "/{yiyue}",          "/{ok}",
			"/{wocuole}",
		  "/{ye}", "/{woshou}","/{yueliang}"};

	/**
	 * icons[i] is the image for emojis[i]; for example, index 0 pairs "/{goutou}" with
	 * smile_goutou. createData loops over icons.length and reads emojis at the same index. If
	 * icons is longer, class loading fails with ArrayIndexOutOfBoundsException, and if emojis is
	 * longer, its extra codes are ignored.
	 */
	private static int[] icons = {
			R.drawable.smile_goutou,          R.drawable.smile_wuyu,           R.drawable.smile_zhuangkelian,       R.drawable.smile_ku,             R.drawable.smile_outu,
			R.drawable.smile_touxiao,         R.drawable.smile_jingxia,        R.drawable.smile_liulei,             R.drawable.smile_shuai,          R.drawable.smile_shengqi,
			R.drawable.smile_kelian,          R.drawable.smile_daimeng,        R.drawable.smile_jingkong,           R.drawable.smile_baiyan,         R.drawable.smile_nikan,
			R.drawable.smile_touyun,          R.drawable.smile_zan,            R.drawable.smile_han,                R.drawable.smile_huaji,          R.drawable.smile_tuzui,
			R.drawable.smile_weixiao,         R.drawable.smile_daxiao,         R.drawable.smile_sikao,              R.drawable.smile_kun,            R.drawable.smile_xiaoku,
			R.drawable.smile_haoqi,           R.drawable.smile_bizui,          R.drawable.smile_se,                 R.drawable.smile_guilian,        R.drawable.smile_ganga,
			R.drawable.smile_jizhi,           R.drawable.smile_buan,	       R.drawable.smile_daku,               R.drawable.smile_xin, 	         R.drawable.smile_xinsui,
			R.drawable.smile_bixin,           R.drawable.smile_six,            R.drawable.smile_dianzan,
			//添加新的表情要改的地方
			R.drawable.smile_baobao,          R.drawable.smile_baodatui,       R.drawable.smile_baoquan,    R.drawable.smile_bianbian,        R.drawable.smile_diaoxie,
			R.drawable.smile_duoshaoqian,     R.drawable.smile_fanu,           R.drawable.smile_feiwen,     R.drawable.smile_gou,             R.drawable.smile_guixia,
			R.drawable.smile_heshi,           R.drawable.smile_hufen,          R.drawable.smile_huo,        R.drawable.smile_jingya,          R.drawable.smile_kafei,
			R.drawable.smile_kanbuqi,         R.drawable.smile_kanxi,          R.drawable.smile_liwu,      R.drawable.smile_lihai,           R.drawable.smile_faka,
			R.drawable.smile_lvle,            R.drawable.smile_meiguihua,      R.drawable.smile_niu,       R.drawable.smile_pengbei,         R.drawable.smile_pijiu,
			R.drawable.smile_quantou, 		R.drawable.smile_shafa,         R.drawable.smile_taiwuyu,    R.drawable.smile_taiyang,         R.drawable.smile_tinghua,
			R.drawable.smile_tongyi,          R.drawable.smile_wuyan,          R.drawable.smile_yiwen,     R.drawable.smile_yiyue,            R.drawable.smile_ok,
			R.drawable.smile_wocuole,
		   R.drawable.smile_ye, R.drawable.smile_woshou,R.drawable.smile_yueliang};

	/**
	 * Static fields are set up in the order they are written. This field must stay below emojis
	 * and icons, or createData would find them still null.
	 */
	private static final EaseEmojicon[] DATA = createData();

	private static EaseEmojicon[] createData(){
		EaseEmojicon[] datas = new EaseEmojicon[icons.length];
		for(int i = 0; i < icons.length; i++){
			// Every emoji is created as a NORMAL type, using its drawable id and its text code.
			datas[i] = new EaseEmojicon(icons[i], emojis[i], EaseEmojicon.Type.NORMAL);
		}
		return datas;
	}

	public static EaseEmojicon[] getData(){
		// The same array is returned on every call, not a copy. Anything written into it changes
		// what every caller sees.
		return DATA;
	}
}
