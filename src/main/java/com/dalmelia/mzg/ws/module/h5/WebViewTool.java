/*
 * Connects a platform WebView to its host screen. The constructor installs a WebViewClient, a
 * WebChromeClient and a scroll listener, which forward page, title, error and scroll events to an
 * optional WebViewInterface. Each URL the page requests is parsed as a Scheme in
 * shouldInterceptRequest. wsdk URLs become commands posted to a Handler; these act on the
 * H5PageStackManger picked by stackId or on the interface. Results go back to the page through
 * window.tatoo.callback, keyed by the request's stamp. Both the interface and the stack id are
 * read when each event or command runs, so set them before the page starts sending commands.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.OnScrollChangeListener2;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.webview.ScrollWebView;
import com.dalmelia.mzg.core.utils.StringUtils;

public class WebViewTool {
    private ScrollWebView webView;
    /**
     * Receives every forwarded event; while it is null, events and the commands bound to it are
     * dropped without error.
     */
    private WebViewInterface webViewInterface;
    /**
     * Key passed to H5PageStackManger.getInstance; it is read when each posted command runs, not
     * when the URL was intercepted, so a later setStackId also affects commands still queued.
     */
    private String stackId;

    public WebViewTool(ScrollWebView webView) {
        this.webView = webView;
        initWebView();
    }

    public void setWebViewInterface(WebViewInterface webViewInterface) {
        this.webViewInterface = webViewInterface;
    }

    public void setStackId(String stackId) {
        this.stackId = stackId;
    }

    private void initWebView() {
        // A null view makes construction return early, with no client, chrome client or scroll
        // listener installed.
        if (webView == null) return;

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(false);
        // JavaScript must be enabled for the javascript: URLs loaded by performJS and
        // performCallbackJS to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    Scheme scheme = new Scheme(url);
                    if (handleRequest(scheme)) {
                        return null;
                    }
                } catch (Exception e) {
                    // Catches a Scheme that cannot parse the URL, and also a null protocol, which
                    // makes the string switch in handleRequest throw NullPointerException.
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows only the error description, as a toast through the app-wide context;
                // errorCode and failingUrl are ignored.
                ToastUtils.showCommonSafe(ContextUtils.getContext(), description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewInterface != null) {
                    webViewInterface.onPageFinished(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // for H5 page title setting
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewInterface != null) {
                    webViewInterface.handleTitle(title);
                }
            }
        });

        // The four scroll values are passed through in the same order; when onPageEnd and
        // onPageTop fire is decided by ScrollWebView, not here.
        webView.setOnScrollChangeListener(new OnScrollChangeListener2() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                if (webViewInterface != null) {
                    webViewInterface.onPageEnd(l, t, oldl, oldt);
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                if (webViewInterface != null) {
                    webViewInterface.onPageTop(l, t, oldl, oldt);
                }

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (webViewInterface != null) {
                    webViewInterface.onScrollChanged(l, t, oldl, oldt);
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this exists before initWebView
     * installs the clients. The no-argument constructor binds it to the Looper of the thread that
     * builds the tool, and every wsdk command runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Returns true only for the wsdk protocol, once the command is queued; the caller uses this
     * just to skip super. Hosts not listed in the inner switch are ignored when the runnable runs.
     */
    private boolean handleRequest(final Scheme scheme) {
        switch (scheme.getProtocol()) {
            case "wsdk":
                // Posting moves the work off the request thread, so the stack manager, the
                // interface and webView.loadUrl are touched only on the handler's thread; the
                // final scheme is captured and read later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (scheme.getHost()) {
                            case "push": {
                                H5PageStackManger.getInstance(stackId).push(scheme.getParamUrl());
                            }
                            break;
                            case "popTop": {
                                H5PageStackManger.getInstance(stackId).popTop(false);
                            }
                            break;
                            // The boolean given to popTop and popUntil is true only for the
                            // AndRefresh hosts; both popUntil variants take the scheme's URL
                            // parameter as the target.
                            case "popTopAndRefresh": {
                                H5PageStackManger.getInstance(stackId).popTop(true);
                            }
                            break;
                            case "popUntil": {
                                H5PageStackManger.getInstance(stackId).popUntil(scheme.getParamUrl(), false);
                            }
                            break;
                            case "popUntilAndRefresh": {
                                H5PageStackManger.getInstance(stackId).popUntil(scheme.getParamUrl(), true);
                            }
                            break;
                            case "popUntilBottom": {
                                H5PageStackManger.getInstance(stackId).clearUntilBottom();
                            }
                            break;
                            case "saveData": {
                                // Stores the data parameter under the key parameter and sends
                                // nothing back, whereas loadData returns the stored value through
                                // performCallbackJS with the request's stamp.
                                H5PageStackManger.getInstance(stackId).saveData(scheme.getParams().get("key"), scheme.getParams().get("data"));
                            }
                            break;
                            case "loadData": {
                                performCallbackJS(scheme.getStamp(), H5PageStackManger.getInstance(stackId).loadData(scheme.getParams().get("key")));
                            }
                            break;
                            case "getStack": {
                                // fastjson turns the key stack into one JSON string, so it fits
                                // the single result argument of the callback.
                                performCallbackJS(scheme.getStamp(), JSON.toJSONString(H5PageStackManger.getInstance(stackId).getKeyStack()));
                            }
                            break;
                            case "getSessionId": {
                                // Replies with a fixed JSON literal; nothing is looked up for this
                                // command.
                                String userInfo = "{\"SessionId\":{\"Value\":\"\"}}";
                                performCallbackJS(scheme.getStamp(), userInfo);
                            }
                            break;
                            case "setNavBarParam":
                                if (webViewInterface != null) {
                                    webViewInterface.setNavBarParam(scheme);
                                }
                                break;
                            case "registerNavBar":
                                if (webViewInterface != null) {
                                    webViewInterface.registerNavBar(scheme);
                                }
                                break;
                            case "processLoadingDialog":
                                try {
                                    if (webViewInterface != null) {
                                        // Boolean.parseBoolean gives true only for "true" in any
                                        // letter case, so a missing or other show value passes
                                        // false. The catch stops a failure from escaping the
                                        // posted runnable.
                                        webViewInterface.processLoadingDialog(Boolean.parseBoolean(scheme.getParams().get("show")));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "pageLoaded":
                                if (webViewInterface != null) {
                                    webViewInterface.pageLoaded(scheme.getParams().get("pageKey"));
                                }
                                break;
                            case "webShare":
                                if (webViewInterface != null) {
                                    webViewInterface.openShare(scheme);
                                }
                                break;
                            case "closeShare":
                                if (webViewInterface != null) {
                                    webViewInterface.closeShare();
                                }
                                break;
                        }
                    }
                });
                return true;
        }
        return false;
    }

    /**
     * Calls the page function named by the clickFunc parameter with no arguments, for example
     * "window.app.foo" loads "javascript:window.app.foo()". Values such as "foo()" fail
     * isFunctionName, because '(' is no identifier character, and nothing is loaded.
     */
    public void performJS(Scheme scheme) {
        String performFunName = scheme.getParams().get("clickFunc");
        if (!TextUtils.isEmpty(performFunName) && isFunctionName(performFunName)) {
            webView.loadUrl(StringUtils.join("javascript:", performFunName, "()"));
        }
    }

    // Accepts a plain or dotted function reference such as "foo" or "window.app.foo"
    private static boolean isFunctionName(String name) {
        // The -1 limit keeps trailing empty parts, so "foo." and "a..b" yield an empty part and
        // are rejected; a plain split would let "foo." pass as "foo".
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                // isJavaIdentifierPart also accepts ignorable control characters, so those are
                // excluded separately; letters, digits, '_' and '$' pass.
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Both arguments are escaped before being placed in single quotes, so a quote or line break
     * cannot end the literal; for example, a result of it's becomes 'it\'s'. A null value is
     * concatenated as the text null, so the page receives 'null'.
     */
    private void performCallbackJS(String stamp, String stamPresult) {
        String callbackUrl = "javascript:window.tatoo.callback('" + escapeJs(stamp) + "','" + escapeJs(stamPresult) + "')";
        webView.loadUrl(callbackUrl);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null passes through unchanged, and the caller's concatenation then writes it as null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; in any later position, this step would also double the
        // backslashes added for quotes and line breaks. Done in this order, a\b' becomes a\\b\'.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

}
