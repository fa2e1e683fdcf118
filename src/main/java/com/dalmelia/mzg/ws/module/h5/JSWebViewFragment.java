/*
 * Fragment that hosts a page in a scrolling web view and wires it to JSBridge, so the page can
 * call native actions and receive lifecycle and scroll events. onCreateView reads the url, copies
 * the app cookie into the web view's cookie store, builds the views, then loads the page. The web
 * view client serves marked script requests from assets, hands bridge urls to JSBridge, and
 * reports load times. The bridge drives refresh permission, navigation, sharing, closing and
 * script callbacks through the JSDelegate methods. A chrome client swaps in a landscape
 * full-screen view when the page asks for one.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.core.utils.SysInfoUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.ActionBarFragment;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.utils.ReportRequestUtil;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSBridge;
import com.dalmelia.mzg.ws.jsbridge.bridge.JSDelegate;
import com.dalmelia.mzg.ws.module.ShareActivity;
import com.dalmelia.mzg.ws.module.community.user.UserInfoActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;

public class JSWebViewFragment extends ActionBarFragment implements JSDelegate, OnScrollChangeListener2 {
    private X5ScrollWebView webView;
    private String url;
    private JSBridge bridge;
    private View rootView;
    private LinearLayout llLoading;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * Off until the page enables it through changeRefresh. There is no scroll-based toggling here.
     */
    private boolean canPullToRefresh = false;
    private ImageView ivLoading;
    /**
     * Time the current page started loading. It is the base for the error and resource durations
     * that get reported.
     */
    private long startTime;
    /**
     * Requests whose url contains this marker are answered from the app's assets rather than the
     * network.
     */
    private static final String INJECTION_TOKEN = "http://native/";
    /**
     * Zero until the first resource loads. After that, it holds when the resource now being timed
     * began.
     */
    private long resourceStartTime;
    private String resourceUrl;
    private InsideWebChromeClient mInsideWebChromeClient;
    private RelativeLayout relativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        initData();
        // Cookies are set before loadUrl, so the first page request carries them.
        initCookies();
        rootView = View.inflate(getActivity(), R.layout.activity_refresh_web_view, null);
        initView();
        webView.loadUrl(url);
        return rootView;
    }

    private void initCookies() {
        syncCookie();
    }

    private void initData() {
        bridge = JSBridge.getJsBridge(getActivity());
        Bundle bundle = getArguments();
        // A missing bundle or an empty "url" value falls back to the default qicai page.
        if (bundle == null || "".equals(bundle.get("url"))) {
            url = UrlConfig.H5_Url.qicai;
        } else {
            url = (String) bundle.get("url");
        }
    }

    private void initView() {
        llLoading = (LinearLayout) rootView.findViewById(R.id.llLoading);
        ivLoading = (ImageView) rootView.findViewById(R.id.ivLoading);
        relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        ivLoading.startAnimation(loadingAnimation);
        initWebView();
        ptrClassicFrameLayout = (PtrClassicFrameLayout) rootView.findViewById(ResourcesUtils.id
                ("load_more_list_view_ptr_frame"));
        ptrClassicFrameLayout.setLoadingMinTime(1000);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, webView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                webView.loadUrl(url);
            }
        });
        mInsideWebChromeClient = new InsideWebChromeClient();
        webView.setWebChromeClient(mInsideWebChromeClient);
    }

    private boolean canPullToRefresh() {
        return canPullToRefresh;
    }

    private void initWebView() {
        webView = (X5ScrollWebView) rootView.findViewById(R.id.web_view);
        webView.setOnScrollChangeListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The global no-cache flag wins. Otherwise the qicai and mine pages bypass the cache only
        // when their url differs from the one stored under their key. For example, a new qicai url
        // loads uncached once and is stored, so later visits with the same url use the default
        // cache mode.
        if (AppRuntime.isLoadNoCache()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            if (UrlConfig.H5_Url.qicai.equals(url)) {
                if (!url.equals(getLoadNoCacheFromSharedPreferences("qicai"))) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    setLoadNoCacheToSharedPreferences("qicai", url);
                }
            } else if (UrlConfig.H5_Url.mine.equals(url)) {
                if (!url.equals(getLoadNoCacheFromSharedPreferences("mine"))) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    setLoadNoCacheToSharedPreferences("mine", url);
                }
            }
        }
        String ua = webView.getSettings().getUserAgentString();
        String version = SysInfoUtils.getVersionName(context);
        // Appends "; wsdk/" and the app's version name to the web view's default user agent.
        webView.getSettings().setUserAgentString(ua + "; wsdk/" + version);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // 带注入标记的请求从本地 assets 读取脚本
                if (url != null && url.contains(INJECTION_TOKEN)) {
                    int idx = url.indexOf(INJECTION_TOKEN);
                    url = url.substring(idx + INJECTION_TOKEN.length(),
                            url.length());
                    try {
                        response = new WebResourceResponse("application/javascript", "UTF8", ContextUtils.getContext()
                                .getAssets().open(url));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reports the time from page start to the error against the failing url.
                ReportRequestUtil.reportH5RequestDuration(failingUrl, System.currentTimeMillis() - startTime);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When JSBridge recognises the url as a bridge call, the load is consumed and the
                // web view does not navigate.
                if (bridge.watch(url, JSWebViewFragment.this)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ptrClassicFrameLayout.refreshComplete();
                ivLoading.clearAnimation();
                llLoading.setVisibility(View.GONE);
                super.onPageFinished(webView, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Each resource is timed until the next one starts. Example: page start at 1000,
                // first resource at 1200, so resource A is timed from 1000. Second resource at
                // 1500, so A is reported as 500 and B is timed from 1500. The last resource is
                // never reported.
                if (resourceStartTime == 0) {
                    resourceStartTime = startTime;
                    resourceUrl = url;
                } else {
                    ReportRequestUtil.reportH5RequestDuration(resourceUrl, System.currentTimeMillis() - resourceStartTime);
                    resourceStartTime = System.currentTimeMillis();
                    resourceUrl = url;
                }
            }

        });
    }

    /**
     * Writes asynchronously through apply. The stored url is what initWebView compares against to
     * decide whether to skip the cache.
     */
    private void setLoadNoCacheToSharedPreferences(String parms, String value){
        SharedPreferences preferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(parms, value);
        editor.apply();
    }

    /**
     * Returns an empty string when nothing is stored, so the first visit always differs from the
     * url.
     */
    private String getLoadNoCacheFromSharedPreferences(String parms){
        SharedPreferences preferences = SharePrefrenceManager.getInstance().getSharedPreferences();
        return preferences.getString(parms, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips this, because onHiddenChanged sends resume and pause events
        // while the fragment is hidden.
        if (isVisible()) {
            bridge.pageOnWebViewWithDelegate(this);
            bridge.pageOnResumeWithDelegate(this);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            bridge.pageOnPauseWithDelegate(this);
        } else {
            bridge.pageOnResumeWithDelegate(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible()) {
            bridge.pageOnPauseWithDelegate(this);
        }
    }

    @Override
    public void closePage() {
        if (getActivity() != null) {
            // The bridge is told the page is finishing before the host activity finishes. Nothing
            // happens if the fragment is detached.
            bridge.pageOnFinishWithDelegate(this);
            getActivity().finish();
        }
    }

    @Override
    public void changeRefresh(boolean canRefresh) {
        this.canPullToRefresh = canRefresh;
    }

    @Override
    public void callBackToJs(String js) {
        Log.i("callBackToJs:", js);
        // The script string is handed straight to loadUrl, so it must be in a form the web view
        // runs as a url.
        webView.loadUrl(js);
    }

    @Override
    public void jumpToNextController(Intent intent) {
        String strClassName = intent.getComponent().getShortClassName();
        // Any target whose short class name contains "UserInfoActivity" is opened for the current
        // account with both flags true, ignoring the intent's extras. Other intents are started as
        // given.
        if (!TextUtils.isEmpty(strClassName) && strClassName.contains("UserInfoActivity")) {
            UserInfoActivity.startActivity(getContext(), AccountProvider.getInstance().getAccount(), true, true);

        } else {
            startActivity(intent);
        }
    }

    @Override
    public Context getFragmentContext() {
        return getActivity();
    }

    /**
     * JS调用这个方法来分享
     */
    @Override
    public void share(ShareActivity.ShareParams shareParams) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_params", shareParams);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_add_feed_in, 0);
    }

    @Override
    public void showKeFuWeiXinDialog(String id) {
        DialogUtil.getWeixinConsultDialog(getActivity(), id, false);
    }

    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {
        // All three scroll callbacks forward only the new horizontal and vertical offsets to the
        // bridge.
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        bridge.pageOnWebViewScrollWithDelegate(this, l, t);
    }

    public void goBack() {
        // Steps back through the web view's history first, and finishes the host activity only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public void syncCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String cookie = AppRuntime.cookie;
        // Splits on ";" and sets each piece for the API url. For example, "a=1; b=2" sets "a=1"
        // and " b=2", the second keeping its leading space.
        String[] cookies = cookie.split(";");
        for (int i = 0; i < cookies.length; i++) {
            cookieManager.setCookie(UrlConfig.Url.Api, cookies[i]);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
            // On API 21 and above, the store is flushed and the calling thread then sleeps 100 ms.
            // Older versions sync through CookieSyncManager.
            SystemClock.sleep(100);
        } else {
            CookieSyncManager.createInstance(getContext());
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is detached from its parent before it is destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    private void clearWebViewCache() {
    }

    /**
     * Shows a page's full-screen view, such as video, in place of the web view, and locks the
     * screen to landscape while it is up.
     */
    private class InsideWebChromeClient extends WebChromeClient {
        private View mCustomView;
        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // 如果已有全屏视图，立即通知隐藏并返回
            super.onShowCustomView(view, callback);
            // Only one custom view is held at a time. A second request is told at once that it was
            // hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            relativeLayout.addView(mCustomView);
            mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The web view is made visible again even when no custom view is showing.
            webView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            relativeLayout.removeView(mCustomView);
            // The callback is told the view is gone before the reference is cleared and portrait
            // is restored.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }
    }

}
