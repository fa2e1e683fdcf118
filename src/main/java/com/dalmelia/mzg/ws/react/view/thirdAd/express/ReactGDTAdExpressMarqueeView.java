/*
 * Builds on the GDT banner view but loads through loadGDTExpressAd and passes the map's size to
 * the loader unscaled. It adds the map's index to the container tag. It routes three gallery-list
 * event names to the RNGalleryActivity instant field before falling back to the banner lookup. Its
 * steps match ReactAdExpressMarqueeView, with a different load call and its own code id for
 * 161x289.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.pictures.RNGalleryActivity;
import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactGDTAdBannerView;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

import java.util.HashMap;

/**
 * 跑马广告
 */
public class ReactGDTAdExpressMarqueeView extends ReactGDTAdBannerView {

    public ReactGDTAdExpressMarqueeView(Context context) {
        super(context);
    }

    public ReactGDTAdExpressMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactGDTAdExpressMarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected HashMap<String, Object> getTagMap(String codeId, ReadableMap map) {
        HashMap<String, Object> tagMap = super.getTagMap(codeId, map);
        // The index is added only when the map has that key, so the tag otherwise carries just
        // codeId and eventName.
        if (map.hasKey("index")) {
            tagMap.put("index", map.getInt("index"));
        }
        return tagMap;
    }

    @Override
    protected void loadAd(String codeId, int width, int height, IThirdBannerAd ad) {
        if (ad != null) {
            ad.loadGDTExpressAd(codeId, width, height, mAdBannerContainer);
        }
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
        // Returns the map size unchanged, replacing the parent's screen-width sizing, so a 161x289
        // map loads at 161x289.
        return adSize;
    }

    @Override
    protected String getCodeId(int w, int h) {
        // Only 161x289 yields a code id; any other size gets an empty string.
        if (w == 161) {
            if (h == 289) {
                return "YOUR_GDT_PLACEMENT_ID_161_289";
            }
        }
        return "";
    }
}
