/*
 * Turns the link carried by a chat message into a Banner and opens the screen it names.
 * createBanner splits the link at "?" into a route name and a query. For JSWebView2, NativeWebView
 * and YZWebView the decoded query is kept whole as params; for any other route it is parsed into
 * key/value pairs and stored as a JSON string. The two message push overloads open NativeWebView
 * directly with share data and send any other route to pushBanner. pushBanner either starts a
 * native screen and returns, or rewrites the banner and ends in push(Context, Banner), which hands
 * the banner's bridge arguments to JSActivity.
 */
package com.dalmelia.mzg.ws.module.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.chatHistory.ChatHistoryMessage;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.module.h5.JSWebViewWorkVoteActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductDetailActivity;
import com.dalmelia.mzg.ws.react.activity.MarketProductsActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesDetailActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;
import com.dalmelia.mzg.ws.react.activity.shop.RNShopActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 消息跳转
 */
public class SystemMessageNavigator {

    /**
     * For NativeWebView, createBanner left params as the decoded query, so removing "url=" leaves
     * the page address: "url=a.html" gives "a.html". The replace removes every occurrence of
     * "url=", not only the leading one. Title and content default to "" when the message lacks
     * those attributes.
     */
    public static void push(Context context, EMMessage emMessage) {
        Banner banner = createBanner(emMessage);
        if (banner != null) {
            if (banner.getUrl().equals("NativeWebView")) {
                String url = banner.getParams().replace("url=", "");
                Map<String, Object> shareMap = new HashMap<>();
                shareMap.put("title", emMessage.getStringAttribute("title", ""));
                shareMap.put("content", emMessage.getStringAttribute("content", ""));
                shareMap.put("url", url);
                // The context is cast to Activity, so callers of either message overload must pass
                // an Activity.
                H5WebViewActivity.startNewStackActivity((Activity) context, url, H5WebViewActivity.getShareParams(shareMap),
                        null, emMessage.getStringAttribute("title", ""));

                return;
            } else {
                pushBanner(context, banner);
            }
        }
    }

    /**
     * Same routing as the EMMessage overload, but title and content come from the stored history
     * record rather than from message attributes.
     */
    public static void push(Context context, ChatHistoryMessage historyMessage) {
        Banner banner = createBanner(historyMessage);
        if (banner != null) {
            if (banner.getUrl().equals("NativeWebView")) {
                String url = banner.getParams().replace("url=", "");
                Map<String, Object> shareMap = new HashMap<>();
                shareMap.put("title", historyMessage.getTitle());
                shareMap.put("content", historyMessage.getContent());
                shareMap.put("url", url);
                H5WebViewActivity.startNewStackActivity((Activity) context, url, H5WebViewActivity.getShareParams(shareMap),
                        null, historyMessage.getTitle());

                return;
            } else {
                pushBanner(context, banner);
            }
        }
    }

    /**
     * 根据 banner 的 url 进行跳转
     *
     * @param context
     * @param banner
     */
    public static void pushBanner(Context context, Banner banner) {
        // Each branch either starts a screen and returns, or adjusts url, type or params and falls
        // through to push(context, banner) at the end; unknown routes reach that call unchanged.
        if (banner != null) {
            if(banner.getUrl().equals("MarketProducts")
                    || banner.getUrl().equals("MarketProductDetail")){
                // Params here are the JSON that createBanner built from the query; when no pair
                // was parsed they are absent, and the empty map keeps the loop from failing. The
                // String cast holds for maps built by createBanner, which stores only strings.
                Map params = JSONObject.parseObject(banner.getParams());
                if (params == null) {
                    params = new HashMap<String, Object>();
                }
                HashMap<String, String> reactParams = new HashMap<>();
                Set<Map.Entry<String, Object>> entrySet = params.entrySet();
                for (Map.Entry<String, Object> entry : entrySet) {
                    reactParams.put(entry.getKey(), (String) entry.getValue());
                }
                if (banner.getUrl().equals("MarketProducts")) {
                    MarketProductsActivity.startActivity(context, reactParams);
                } else if (banner.getUrl().equals("MarketProductDetail")) {
                    MarketProductDetailActivity.startActivity(context, reactParams);
                }
            }else if (banner.getUrl().equals("JSWebView")) {
                // The JSON's "url" value becomes the new route and the type is set to "2"; the
                // rewritten banner then goes to the bridge below.
                JSONObject jsonObject = JSONObject.parseObject(banner.getParams());
                banner.setUrl(jsonObject.getString("url"));
                banner.setType("2");
            } else if (banner.getUrl().equals("RankExplain")) {
                banner.setUrl("companyApplication");
            } else if (banner.getUrl().equals("questionFeedDetail") || banner.getUrl().equals("feedDetail")) {
                // Renames every "_id" in the JSON params, so {"_id":"7"} becomes {"feedId":"7"}
                // before the bridge call.
                banner.setParams(banner.getParams().replace("_id", "feedId"));
            } else if (banner.getUrl().equals("Company")) {
                // Opens the shop screen with the "_id" from the JSON params and returns, so the
                // bridge call is skipped.
                Map params = JSONObject.parseObject(banner.getParams());
                String id = (String) params.get("_id");
                RNShopActivity.startActivity(context, id);
                return;
            } else if (banner.getUrl().equals("tattooPreferentialList")) {
                banner.setUrl("listDiscountTattoo");
            } else if (banner.getUrl().equals("specialTattooDetail")) {
                Map params = JSONObject.parseObject(banner.getParams());
                String id = (String) params.get("_id");
                SalesDetailActivity.startActivity(context, id);
                return;
            } else if (banner.getUrl().equals("specialTattoo")) {
                SalesTattooFilterActivity.startActivity(context);
                return;
            } else if (banner.getUrl().equals("JSWebView2")) {
                // Params hold the decoded query, so "url=v.html?a=1" becomes "v.html?a=1&ios=1".
                String uri = banner.getParams().replace("url=", "") + "&ios=1";
                JSWebViewWorkVoteActivity.startUrlFromReact(context, uri);
                return;
            }else if(banner.getUrl().equals("youZanKeTang")){
                // Sends a launch request for the release build of a mini program. This branch has
                // no return, so the bridge call below still runs afterwards.
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; //填写小程序原始id
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//小程序正式版
                api.sendReq(req);
            }
            // Reached by the market routes, the rewrite branches, the mini program branch and
            // every unmatched route.
            push(context, banner);
        }
    }

    /**
     * Missing attributes default to "", so a message without a "url" attribute yields null.
     */
    public static Banner createBanner(EMMessage emMessage) {
        if (emMessage == null) {
            return null;
        }

        String url = emMessage.getStringAttribute("url", "");
        String type = emMessage.getStringAttribute("type", "");
        String title = emMessage.getStringAttribute("title", "");
        String content = emMessage.getStringAttribute("content", "");
        String img = emMessage.getStringAttribute("img", "");

        return createBanner(url, type, title, content, img);
    }

    /**
     * The history record's jump type fills the banner type.
     */
    public static Banner createBanner(ChatHistoryMessage historyMessage) {
        if (historyMessage == null) {
            return null;
        }

        return createBanner(historyMessage.getUrl(), historyMessage.getJumpType(),
                historyMessage.getTitle(), historyMessage.getContent(), historyMessage.getImg());
    }

    /**
     * Returns null when url is empty. Otherwise title, img and type are copied as given, and url
     * and params come from the link.
     */
    public static Banner createBanner(String url, String type, String title, String content, String img) {
        Banner banner = null;
        if (!TextUtils.isEmpty(url)) {
            banner = new Banner();
            banner.setTitle(title);
            banner.setImg(img);
            banner.setType(type);
            // Only the first two pieces are used: "feedDetail?_id=7&x=1" gives route "feedDetail"
            // and query "_id=7&x=1". Text after a second "?" is dropped.
            String[] split = url.split("\\?");
            String url1 = split[0];
            if (!TextUtils.isEmpty(url1)) {
                banner.setUrl(url1);
            }

            String params = "";
            String values;
            if (split.length > 1) {
                values = split[1];
            } else {
                values = params;
            }

            // These routes keep the query as one decoded string: "NativeWebView?url=a%3Fb%3D1"
            // gives params "url=a?b=1".
            if (banner.getUrl().equals("JSWebView2") || banner.getUrl().equals("NativeWebView") || banner.getUrl().equals("YZWebView")) {
                params = URLDecoder.decode(values);
                banner.setParams(params);
            } else {
                Map<String, Object> map = new HashMap<>();
                if (!TextUtils.isEmpty(values)) {
                    String[] items = values.split("&");
                    for (String item : items) {
                        // Each pair is decoded before it is split, so extra "=" signs are joined
                        // back into the value: "u=a=b" gives key "u" and value "a=b". Items
                        // without "=" and items such as "k=" split to one piece and are dropped.
                        String[] infos = URLDecoder.decode(item).split("=");
                        if (null != infos && infos.length == 2) {
                            map.put(infos[0], infos[1]);
                        } else if (null != infos && infos.length > 2) {
                            String data = "";
                            for (int i = 1; i < infos.length; i++) {
                                data += infos[i];
                                if (i != infos.length - 1) {
                                    data += "=";
                                }
                            }
                            map.put(infos[0], data);
                        }
                    }
                }

                // When no pair was parsed, params are not set and keep the Banner's own default.
                if (!map.isEmpty()) {
                    params = JSON.toJSONString(map);
                    banner.setParams(params);
                }
            }
        }
        return banner;
    }

    /**
     * Builds a fresh JSActivity for each call and passes it the bridge arguments that the banner
     * derives from its fields.
     */
    public static void push(Context context, Banner banner) {
        new JSActivity().go(banner.getJSBridgeAgrs(), context);
    }
}
