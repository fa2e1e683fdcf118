/*
 * Callbacks that X5WebViewTool forwards from its X5 WebView. They cover page loads, navigation,
 * scrolling and the title, plus the wsdk commands for sharing, the loading dialog, page-loaded
 * notices and the navigation bar.
 */
package com.dalmelia.mzg.ws.module.h5;

import com.tencent.smtt.sdk.WebView;

public interface X5WebViewInterface {

    void onPageFinished(WebView view, String url);

    /**
     * Receives each URL passed to shouldOverrideUrlLoading, before the default client decides.
     */
    void onPageLoadNextPage(WebView view, String url);

    void onPageEnd(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onPageTop(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    void handleTitle(String title);

    void openShare(Scheme scheme);

    void closeShare();

    void pageLoaded(String loadedPageUrl);

    void processLoadingDialog(boolean showProgress);

    void setNavBarParam(Scheme scheme);

    void registerNavBar(Scheme scheme);

}
