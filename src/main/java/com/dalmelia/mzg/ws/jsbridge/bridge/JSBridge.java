package com.dalmelia.mzg.ws.jsbridge.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.jsbridge.reach.JSBaseReach;
import com.dalmelia.mzg.ws.jsbridge.reach.JSUnreadMessageCount;
import com.dalmelia.mzg.ws.module.ShareActivity;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a web page and the app. The page calls the app by loading a url
 * wsdk://OPTION?args=JSON_ARRAY&amp;stamp=STAMP, which the page's WebViewClient hands to watch.
 * <ul>
 * <li>closePage, changeRefresh [boolean], share [share params], showKeFuWeiXinDialog [weixin id]
 * and go [{type, url, params}] are done by the page's screen (the JSDelegate); go opens the
 * screen that JSActivity routes the item to.</li>
 * <li>Any other option names a public no-argument method of a registered reach (JSActivity,
 * JSUnreadMessageCount); the reach gets the request first, and a returned value is sent back to
 * the page through JSRequest.callBack.</li>
 * </ul>
 * The page hears of its screen's life through window.tatoo.onEvent(name, data), name being
 * webView, resume, pause, finish or scroll (data {left, top}).
 */
public class JSBridge {

    public static final String SCHEME = "wsdk";

    private final Context context;
    private final JSActivity jsActivity = new JSActivity();
    private final List<JSBaseReach> reaches = new ArrayList<>();

    private JSBridge(Context context) {
        this.context = context;
        reaches.add(jsActivity);
        reaches.add(new JSUnreadMessageCount());
    }

    /**
     * A bridge for the pages of one screen; the context opens screens for calls that come without
     * a JSDelegate.
     */
    public static JSBridge getJsBridge(Context context) {
        return new JSBridge(context);
    }

    /**
     * Runs the call if the url is a bridge call. Returns true for every wsdk url, so the WebView
     * does not load it; false for any other url.
     */
    public boolean watch(String url, JSDelegate delegate) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String args = uri.getQueryParameter("args");
        List<Object> argList = args == null ? new ArrayList<Object>() : JSON.parseArray(args);
        JSRequest request = new JSRequest(uri.getHost(), argList, uri.getQueryParameter("stamp"), delegate);
        handle(request);
        return true;
    }

    private void handle(JSRequest request) {
        JSDelegate delegate = request.getDelegate();
        List<Object> args = request.getArgs();
        String option = request.getOption();
        if ("go".equals(option)) {
            go(request);
            return;
        }
        if ("closePage".equals(option) || "changeRefresh".equals(option) || "share".equals(option)
                || "showKeFuWeiXinDialog".equals(option)) {
            // These act on the page's screen, so they need one.
            if (delegate == null) {
                return;
            }
            if ("closePage".equals(option)) {
                delegate.closePage();
            } else if ("changeRefresh".equals(option)) {
                delegate.changeRefresh(Boolean.parseBoolean(String.valueOf(args.get(0))));
            } else if ("share".equals(option)) {
                delegate.share(JSON.toJavaObject((JSONObject) args.get(0), ShareActivity.ShareParams.class));
            } else {
                delegate.showKeFuWeiXinDialog(String.valueOf(args.get(0)));
            }
            return;
        }
        callReach(request);
    }

    /**
     * Opens the screen JSActivity routes the item {type, url, params} to. The screen opens it when
     * there is one, else the bridge's context does.
     */
    private void go(JSRequest request) {
        JSDelegate delegate = request.getDelegate();
        JSONObject object = (JSONObject) request.getArgs().get(0);
        // JSActivity reads every value as a string, params as its JSON text.
        Map<String, String> item = new HashMap<>();
        for (Map.Entry<String, Object> entry : object.entrySet()) {
            Object value = entry.getValue();
            item.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
        }
        Context routeContext = delegate != null ? delegate.getFragmentContext() : context;
        Intent intent = jsActivity.getIntent(item, routeContext, request);
        if (intent == null) {
            return;
        }
        if (delegate != null) {
            delegate.jumpToNextController(intent);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Hands the call to the first reach that declares a public no-argument method of that name.
     * An option no reach knows is dropped.
     */
    private void callReach(JSRequest request) {
        for (JSBaseReach reach : reaches) {
            Method method;
            try {
                method = reach.getClass().getDeclaredMethod(request.getOption());
            } catch (NoSuchMethodException e) {
                continue;
            }
            if (!Modifier.isPublic(method.getModifiers())) {
                continue;
            }
            reach.addRequest(request);
            try {
                Object result = method.invoke(reach);
                if (result != null) {
                    request.callBack(result instanceof String ? (String) result : JSON.toJSONString(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    public void pageOnWebViewWithDelegate(JSDelegate delegate) {
        sendEvent(delegate, "webView", null);
    }

    public void pageOnResumeWithDelegate(JSDelegate delegate) {
        sendEvent(delegate, "resume", null);
    }

    public void pageOnPauseWithDelegate(JSDelegate delegate) {
        sendEvent(delegate, "pause", null);
    }

    public void pageOnFinishWithDelegate(JSDelegate delegate) {
        sendEvent(delegate, "finish", null);
    }

    public void pageOnWebViewScrollWithDelegate(JSDelegate delegate, int left, int top) {
        JSONObject data = new JSONObject();
        data.put("left", left);
        data.put("top", top);
        sendEvent(delegate, "scroll", data.toJSONString());
    }

    /**
     * Calls window.tatoo.onEvent(name, data) in the page, if the page defines it.
     */
    private void sendEvent(JSDelegate delegate, String name, String data) {
        delegate.callBackToJs("javascript:window.tatoo&&window.tatoo.onEvent&&window.tatoo.onEvent('"
                + name + "'," + data + ")");
    }
}
