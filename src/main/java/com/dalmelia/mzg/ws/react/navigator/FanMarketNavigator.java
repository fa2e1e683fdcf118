/*
 * Maps a route name sent from React Native to the market screen it opens, and hands the bridge
 * parameters to that screen's static starter. push compares the name against each known route in
 * turn. It returns true once it has started a screen, or false when no route matches, which tells
 * the caller the name was not handled. The FanMarketLink route instead parses a slash-separated
 * path, uses containsType to choose between a product list and a single product, and opens the
 * screen on the app's current activity rather than the given context.
 */
package com.dalmelia.mzg.ws.react.navigator;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.ws.react.activity.fanMarket.CheckPayWayActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.CommodityDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketAccountActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketAllCateActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketCartActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketCouponListActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketCouponsWrapperActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketHomeActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketOrderDetailActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketPaySuccessActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketSkuCommentActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketSkuListActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketSpuListActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.FanMarketToOrderActivity;
import com.dalmelia.mzg.ws.react.activity.fanMarket.NeedCommentSkuListActivity;

import java.net.URLDecoder;
import java.util.HashMap;

public class FanMarketNavigator {

    /**
     * to must not be null, since every branch calls to.equals on it. params is passed through
     * unchecked to the started screen, except for FanMarketLink, which reads its path key.
     */
    public static boolean push(String to, ReadableMap params, Context context) {
        if (to.equals("FanMarketHome")) {
            FanMarketHomeActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketAllCate")) {
            FanMarketAllCateActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketSpuList")) {
            FanMarketSpuListActivity.startActivity(context, params);
            return true;
        }

        if (to.equals("FanMarketSkuList")) {
            FanMarketSkuListActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("CommodityDetail")) {
            CommodityDetailActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketCart")) {
            FanMarketCartActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketToOrder")) {
            FanMarketToOrderActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketAccount")) {
            FanMarketAccountActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("CheckPayWay")) {
            CheckPayWayActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketOrderDetail")) {
            FanMarketOrderDetailActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketSkuComment")) {
            FanMarketSkuCommentActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("NeedCommentSkuList")) {
            NeedCommentSkuListActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketCouponsWrapper")) {
            FanMarketCouponsWrapperActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketCouponList")) {
            FanMarketCouponListActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("FanMarketPaySuccess")) {
            FanMarketPaySuccessActivity.startActivity(context, params);
            return true;
        }
        // Returns true even when the path has no known type or the wrong number of segments, so a
        // malformed link is swallowed rather than passed on to another handler.
        if (to.equals("FanMarketLink")) {
            String path = params.getString("path");
            String type = containsType(path);
            if(!TextUtils.isEmpty(type)) {
                // Only a three-segment path is used. For products/123/Red%20Ink the split gives
                // products, 123 and Red%20Ink, so the id is 123 and the decoded title is Red Ink.
                // A leading slash adds an empty first segment, making four, and then nothing
                // opens.
                String[] split = path.split("/");
                if(split.length == 3) {
                    if(type.equals("products")) {
                        HashMap<String, String> pa = new HashMap<>();
                        pa.put("_id", split[1]);
                        pa.put("title", URLDecoder.decode(split[2]));
                        FanMarketSkuListActivity.startActivity(AppManager.currentActivity(), pa);
                    } else if(type.equals("product")) {
                        // For a product link, the second and third segments go to the detail
                        // screen's two-string starter unchanged, without URL decoding.
                        CommodityDetailActivity.startActivity(AppManager.currentActivity(), split[ 1], split[ 2]);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first of products or product that appears anywhere in path followed by a slash,
     * or an empty string if neither does. product/ never occurs inside products/, so the order
     * only decides paths that contain both. path must not be null.
     */
    public static String containsType(String path) {
        String[] types = {"products", "product"};
        for(String type : types) {
            if(path.contains(type + "/")) {
                return type;
            }
        }
        return "";
    }

}
