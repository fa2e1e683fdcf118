/*
 * Declares callbacks a web view host implements for nav-bar setup, sharing, loading progress, page
 * load, scroll events and title handling, taking Scheme values for bar and share calls.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.webkit.WebView;

public interface WebViewInterface {

    void setNavBarParam(Scheme scheme);

    void registerNavBar(Scheme scheme);

    void pageLoaded(String url);

    void processLoadingDialog(boolean showProcess);

    void openShare(Scheme mScheme);

    void onPageFinished(WebView webView, String url);

    void closeShare();

    void onScrollChanged(int left, int top, int oldLeft, int oldTop);

    void onPageTop(int left, int top, int oldLeft, int oldTop);

    void onPageEnd(int left, int top, int oldLeft, int oldTop);

    void handleTitle(String s);
}
