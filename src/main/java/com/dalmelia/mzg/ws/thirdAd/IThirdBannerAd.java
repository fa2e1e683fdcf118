/*
 * Contract for loading banner and feed ads from either network into a caller-supplied FrameLayout
 * at a given width and height; handleAdView takes an id with an untyped ad object.
 */
package com.dalmelia.mzg.ws.thirdAd;

import android.widget.FrameLayout;

public interface IThirdBannerAd {
    void loadTTBannerAd(String codeId, int width, int height, FrameLayout container);

    void loadGDTBannerAd(String codeId, int width, int height, FrameLayout container);

    void loadTTExpressAd(String codeId, int width, int height, FrameLayout container);

    void loadGDTExpressAd(String codeId, int width, int height, FrameLayout container);

    void handleAdView(String id, Object object);
}
