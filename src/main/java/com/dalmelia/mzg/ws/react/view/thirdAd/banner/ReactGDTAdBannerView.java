/*
 * Runs the banner view's full flow but loads through loadGDTBannerAd, returns one fixed code id
 * for every size, and derives the ad size from the screen width alone.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.banner;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

public class ReactGDTAdBannerView extends ReactAdBannerView {

    public ReactGDTAdBannerView(Context context) {
        super(context);
    }

    public ReactGDTAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactGDTAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getAdUISize(int[] adSize) {
        // Unlike the parent, the width stays in raw screen pixels with no px2dip, and the height
        // is width / 6.4 rounded. A 1080-pixel screen gives 1080 x 169, since 168.75 rounds to
        // 169.
        int w = ContextUtils.getScreenSize()[0];
        return new int[]{
                w,
                Math.round(w / 6.4f)};
    }

    @Override
    protected void loadAd(String codeId, int width, int height, IThirdBannerAd ad) {
        if (ad != null) {
            ad.loadGDTBannerAd(codeId, width, height, mAdBannerContainer);
        }
    }

    @Override
    protected String getCodeId(int w, int h) {
        return "YOUR_GDT_PLACEMENT_ID_BANNER";
    }


}
