/*
 * Adapts the express view for marquee slots. It passes the map's size to the loader without
 * scaling and adds the map's index to the container tag. It sends three gallery-list event names
 * to the RNGalleryActivity instant field and leaves other names to the banner lookup.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.pictures.RNGalleryActivity;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

import java.util.HashMap;

/**
 * 跑马广告
 */
public class ReactAdExpressMarqueeView extends ReactAdExpressView {

    public ReactAdExpressMarqueeView(Context context) {
        super(context);
    }

    public ReactAdExpressMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactAdExpressMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HashMap<String, Object> getTagMap(String codeId, ReadableMap map) {
        HashMap<String, Object> tagMap = super.getTagMap(codeId, map);
        // The index is added only when the map has that key; otherwise the tag holds just codeId
        // and eventName.
        if (map.hasKey("index")) {
            tagMap.put("index", map.getInt("index"));
        }
        return tagMap;
    }

    @Override
    protected IThirdBannerAd getThirdBannerAd(String eventName) {
        if (eventName.equals("galleryListNewExpressMarqueeAd")
                || eventName.equals("galleryListHotExpressMarqueeAd")
                || eventName.equals("galleryListChoiceExpressMarqueeAd")) {
            return RNGalleryActivity.instant;
        }
        return super.getThirdBannerAd(eventName);
    }

    @Override
    protected int[] getAdUISize(int[] adSize) {
        // The map size goes to the loader unchanged, so a 161x289 map loads at 161x289.
        return adSize;
    }

    @Override
    protected String getCodeId(int w, int h) {
        // Only 161x289 maps to a code id; any other size yields an empty string.
        if (w == 161) {
            if (h == 289) {
                return "YOUR_TT_CODE_ID_161_289";
            }
        }
        return "";
    }
}
