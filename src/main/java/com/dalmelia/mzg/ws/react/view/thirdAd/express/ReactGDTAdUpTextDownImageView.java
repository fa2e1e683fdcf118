/*
 * Keeps the GDT express marquee flow and index tagging but sends every load to the
 * RNCircleFragment instant field and uses a fixed size.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.mzg.ws.react.fragment.RNCircleFragment;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

public class ReactGDTAdUpTextDownImageView extends ReactGDTAdExpressMarqueeView {
    public ReactGDTAdUpTextDownImageView(Context context) {
        super(context);
    }

    public ReactGDTAdUpTextDownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactGDTAdUpTextDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected IThirdBannerAd getThirdBannerAd(String eventName) {
        return RNCircleFragment.instant;
    }

    @Override
    protected int[] getAdUISize(int[] adSize) {
        // Ignores the map size: width is 375 and height is 375 * 0.78 = 292.5, cast down to 292.
        int w = 375;
        int h = (int) (w * 0.78);
        return new int[]{w, h};
    }

    @Override
    protected String getCodeId(int w, int h) {
        // The code id still uses the map's size, read before getAdUISize, so only a 375x275 map
        // gets a non-empty id.
        if (w == 375) {
            if (h == 275) {
                return "YOUR_GDT_PLACEMENT_ID_375_275";
            }
        }
        return "";
    }
}
