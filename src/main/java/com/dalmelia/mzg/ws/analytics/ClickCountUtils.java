/*
 * Reports single click events to the server. Each static method builds a count request on the
 * application context, fills it with the clicked item and a click type, and executes it at once.
 * The string fields are the click type values passed as clickType; the gallery-ad contact type
 * holds the same "clickContact" value as the ordinary contact type.
 */
package com.dalmelia.mzg.ws.analytics;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.analytics.CountAdvertisementRequest;
import com.dalmelia.mzg.core.http.analytics.CountFeedRequest;
import com.dalmelia.mzg.core.http.analytics.CountGalleryAdRequest;
import com.dalmelia.mzg.core.model.advertisement.GalleryAd;

public class ClickCountUtils {

    public static String CLICKPHONE = "clickPhone";
    public static String CLICKCONTACT = "clickContact";
    public static String CLICKWEIXIN = "clickWeixin";
    public static String CLICKMETOO = "clickMetoo";
    public static String CLICKORDER = "clickOrder";

    public static String CLICKGALLERYADCONTACT = "clickContact";
    public static String CLICKGALLERYADDETAIL = "clickDetailUrl";

    public static void countAdvertisement(String tId, String clickType) {
        new CountAdvertisementRequest(ContextUtils.getContext())
                .setParam(tId, clickType).execute();
    }

    public static void countGalleryAd(GalleryAd ga, String clickType) {
        new CountGalleryAdRequest(ContextUtils.getContext())
                .setParam(ga, clickType).execute();
    }

    public static void countFeed(String tId, String clickType) {
        new CountFeedRequest(ContextUtils.getContext())
                .setParam(tId, clickType).execute();
    }
}
