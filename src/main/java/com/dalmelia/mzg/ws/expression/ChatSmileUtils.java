/*
 * Replaces emoji text codes in chat text with inline images. When the class loads, a static block
 * registers one literal pattern for each emoji from ChatEmojiconDatas and maps it to its drawable
 * id. addPattern can register more, with a file path string as the resource. addSmiles scans a
 * Spannable for every registered pattern and attaches an ImageSpan to each match, scaling
 * drawables to 20dp squares. getSmiledText wraps any text and runs addSmiles on it. The pattern
 * map is one shared static HashMap.
 */
package com.dalmelia.mzg.ws.expression;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatSmileUtils {

	/**
	 * Each constant has the same text as one code in ChatEmojiconDatas.
	 */
	public static final String goutou = "/{goutou}";          public static final String wuyu = "/{wuyu}";                       public static final String zhuangkelian = "/{zhuangkelian}";              public static final String ku = "/{ku}";            public static final String outu = "/{outu}";
	public static final String touxiao = "/{touxiao}";        public static final String jingxia = "/{jingxia}";            public static final String liulei = "/{liulei}";                     public static final String shuai = "/{shuai}";      public static final String shengqi = "/{shengqi}";
	public static final String kelian = "/{kelian}";          public static final String daimeng = "/{daimeng}";              public static final String jingkong = "/{jingkong}";              public static final String baiyan = "/{baiyan}";    public static final String nikan = "/{nikan}";
	public static final String touyun = "/{touyun}";          public static final String zan = "/{zan}"; 	                 public static final String han = "/{han}";                 public static final String huaji = "/{huaji}";       public static final String tuzui = "/{tuzui}";
	public static final String weixiao = "/{weixiao}";        public static final String daxiao = "/{daxiao}";            public static final String sikao = "/{sikao}";                    public static final String kun = "/{kun}" ;         public static final String xiaoku = "/{xiaoku}";
	public static final String haoqi = "/{haoqi}";            public static final String bizui = "/{bizui}";              public static final String se = "/{se}";                           public static final String guilian = "/{guilian}";        public static final String ganga = "/{ganga}";
	public static final String jizhi = "/{jizhi}";            public static final String buan = "/{buan}";	                 public static final String daku = "/{daku}";                   public static final String xin = "/{xin}";   	 public static final String xinsui = "/{xinsui}";
	public static final String bixin = "/{bixin}";            public static final String six = "/{six}";                  public static final String dianzan = "/{dianzan}";

	//添加新的表情要改的地方
	public static final String baobao = "/{baobao}";          public static final String baodatui = "/{baodatui}";      public static final String baoquan = "/{baoquan}";          public static final String bianbian = "/{bianbian}";        public static final String diaoxie = "/{diaoxie}";
	public static final String duoshaoqian = "/{duoshaoqian}";public static final String fanu = "/{fanu}";               public static final String feiwen = "/{feiwen}";            public static final String gou = "/{gou}";                   public static final String guixia = "/{guixia}";
	public static final String heshi = "/{heshi}";            public static final String hufen = "/{hufen}";              public static final String huo = "/{huo}";                  public static final String jingya = "/{jingya}";              public static final String kafei = "/{kafei}";
	public static final String kanbuqi = "/{kanbuqi}";        public static final String kanxi = "/{kanxi}";              public static final String liwu = "/{liwu}";                public static final String lihai = "/{lihai}";                public static final String faka = "/{faka}";
	public static final String lvle = "/{lvle}";              public static final String meiguihua = "/{meiguihua}";      public static final String niu = "/{niu}";                   public static final String pengbei = "/{pengbei}";            public static final String pijiu = "/{pijiu}";
	public static final String quantou = "/{quantou}";     public static final String shafa = "/{shafa}" ;  	public static final String taiwuyu = "/{taiwuyu}" ;    	 public static final String taiyang = "/{taiyang}" ;           public static final String tinghua = "/{tinghua}" ;
	public static final String tongyi = "/{tongyi}" ;  	 public static final String   wuyan= "/{wuyan}"   ;                   public static final String   yiwen = "/{yiwen}" ;     	       public static final String yiyue= "/{yiyue}" ;          public static final String ok = "/{ok}" ;
	public static final String wocuole = "/{wocuole}" ;

	public static final String  ye = "/{ye}" ;
	public static final String  woshou = "/{woshou}";
	public static final String  yueliang = "/{yueliang}";
  	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
	/**
	 * Pattern does not override equals, so registering the same text twice creates two separate
	 * entries. HashMap gives no fixed order, so the order in which patterns are applied is not
	 * defined.
	 */
	private static final Map<Pattern, Object> emoticons = new HashMap<Pattern, Object>();
	
	static {
		// This block runs after emoticons is set up, because static members are initialised in the
		// order they are written.
		for (EaseEmojicon emojicon : ChatEmojiconDatas.getData()){
			addPattern(emojicon.getEmojiText(), emojicon.getIcon());
		}
	}

	/**
	 * add smile pattern
	 */
	public static void addPattern(String pattern, Object resource){
		// Pattern.quote makes a code such as "/{goutou}" match as literal text, so its braces are
		// not read as regex syntax.
		emoticons.put(Pattern.compile(Pattern.quote(pattern)), resource);
	}
	
	/**
	 * replace existing spannable with smiles
	 */
	public static boolean addSmiles(Context context, Spannable spannable) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// Any ImageSpan that lies wholly inside the match is removed so it can be
				// replaced. For example, running this twice on "hi/{ku}" replaces the span at 2..7
				// instead of stacking a second one. A span that reaches outside the match leaves
				// this match untouched.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class))
					if (spannable.getSpanStart(span) >= matcher.start()
							&& spannable.getSpanEnd(span) <= matcher.end())
						spannable.removeSpan(span);
					else {
						set = false;
						break;
					}
				if (set) {
				    hasChanges = true;
				    Object value = entry.getValue();
				    // A string resource that does not start with "http" is taken as a local file
				    // path.
				    if(value instanceof String && !((String)value).startsWith("http")){
				        File file = new File((String)value);
				        if(!file.exists() || file.isDirectory()){
                            // A missing file or a directory ends the whole scan at once and
                            // returns false. Spans already set stay in place, and the remaining
                            // matches are not processed.
                            return false;
                        }
                        spannable.setSpan(new ImageSpan(context, Uri.fromFile(file)),
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }else{
                        // Resources that reach here are cast to Integer drawable ids. The bitmap
                        // is decoded for every match and scaled to 20 by 20 dp; at a density of
                        // 2.0 that is 40 by 40 pixels.
                        Bitmap _icon = BitmapFactory.decodeResource(context.getResources(), (Integer)value);
                        spannable.setSpan(new ImageSpan(context, setImgSize(_icon, dip2px(context,20), dip2px(context,20))),
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
				}
			}
		}
		return hasChanges;
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 20dp at density
		// 2.625 gives 52.5 + 0.5 = 53, so 53 pixels.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 重置bitmap的尺寸
	 */
	public static Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高.
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例.
		float scaleWidth = ((float) newWidth) / width;
		// Each axis is scaled on its own, so the aspect ratio is not kept. For example, a 64 by 48
		// bitmap scaled to 40 by 40 uses factors 0.625 and about 0.833.
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片.
		Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		// A new bitmap is returned and the input bitmap is left as it is. Passing true to
		// createBitmap turns on filtering while scaling.
		return newbm;
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		// The boolean result is ignored, so the spannable is returned even if the scan stopped
		// early.
		addSmiles(context, spannable);
		return spannable;
	}

	public static boolean containsKey(String key){
		boolean b = false;
		for (Map.Entry<Pattern, Object> entry : emoticons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			// find() matches a code anywhere in the string, not only the whole string, so "ok
			// /{ok}!" returns true. An empty string returns false.
			if (matcher.find()) {
				b = true;
				break;
			}
		}
		
		return b;
	}

	public static int getSmilesSize(){
		// Counts registered patterns, including any added through addPattern.
		return emoticons.size();
	}
	

}
