/*
 * Extends the marquee view, keeping its index tagging and express load call, but brings back
 * screen-width scaling. Every load goes to the RNCircleFragment instant field whatever the event
 * name, and only a 375x275 size gets a code id.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.react.fragment.RNCircleFragment;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

public class ReactAdUpTextDownImageView extends ReactAdExpressMarqueeView {
    public ReactAdUpTextDownImageView(Context context) {
        super(context);
    }

    public ReactAdUpTextDownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactAdUpTextDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getAdUISize(int[] adSize) {
        int w = ContextUtils.px2dip(ContextUtils.getScreenSize()[0]);
        // For a 375x275 ad and a converted screen width of 360, height is 275 * 360 / 375 = 264 by
        // integer division.
        int h = adSize[1] * w / adSize[0];
        return new int[]{w, h};
    }

    @Override
    protected IThirdBannerAd getThirdBannerAd(String eventName) {
        // The event name is ignored, so neither the gallery routing nor the banner lookup applies
        // here.
        return RNCircleFragment.instant;
    }

    @Override
    protected String getCodeId(int w, int h) {
        if (w == 375) {
            if (h == 275) {
                return "YOUR_TT_CODE_ID_375_275";
            }
        }
        return "";
    }
}
