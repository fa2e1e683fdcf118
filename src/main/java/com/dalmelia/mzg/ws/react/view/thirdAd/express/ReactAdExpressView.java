/*
 * Keeps the banner view's flow and screen-width scaling but loads through loadTTExpressAd. Only a
 * 351x270 size gets a code id; every other size gets an empty string.
 */
package com.dalmelia.mzg.ws.react.view.thirdAd.express;

import android.content.Context;
import android.util.AttributeSet;

import com.dalmelia.mzg.ws.react.view.thirdAd.banner.ReactAdBannerView;
import com.dalmelia.mzg.ws.thirdAd.IThirdBannerAd;

public class ReactAdExpressView extends ReactAdBannerView {

    public ReactAdExpressView(Context context) {
        super(context);
    }

    public ReactAdExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactAdExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadAd(String codeId, int width, int height, IThirdBannerAd ad) {
        if (ad != null) {
            ad.loadTTExpressAd(codeId, width, height, mAdBannerContainer);
        }
    }

    @Override
    protected String getCodeId(int w, int h) {
        if (w == 351) {
            if (h == 270) {
                return "YOUR_TT_CODE_ID_351_270";
            }
        }
        return "";
    }
}
