/*
 * Counts feed clicks in two ways. Each click on a feed or on its link sends an immediate analytics
 * event tagged with the feed id, and also records an entry in the inherited session map. When the
 * session is marked, onMark turns the number of entries under each of the two count names into one
 * value event.
 */
package com.dalmelia.mzg.ws.analytics;

import android.content.Context;
import android.util.Log;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityFeedCountAnalytics extends SessionAnalytics {

    private static CommunityFeedCountAnalytics instance;

    private CommunityFeedCountAnalytics() {
    }

    /**
     * Creates the shared instance on the first call, so session counts from all callers gather in
     * one object.
     */
    public static CommunityFeedCountAnalytics getInstance() {
        if (instance == null) {
            instance = new CommunityFeedCountAnalytics();
        }
        return instance;
    }

    public void onClickFeedDetail(Feed feed) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("feed_id", feed.getId());
        UMengUtils.onEvent(ContextUtils.getContext(), "open_feed", map);

        onEvent("count_click_feed");

    }

    @Override
    public void onMark(Context context, HashMap<String, ArrayList<Integer>> events) {
        Log.i(getClass().getSimpleName(), "mark--- start---");
        processEvent(context, "count_click_feed");
        processEvent(context, "count_click_feed_url");
        Log.i(getClass().getSimpleName(), "mark--- end ---");
    }

    /**
     * Reads the inherited events field, which is the same map that mark passes to onMark. A name
     * with no recorded clicks reports 0, and three recorded clicks report 3.
     */
    void processEvent(Context context, String eventName) {
        ArrayList<Integer> time = events.get(eventName);

        UMengUtils.onEventValue(context, eventName, null, time == null ? 0 : time.size());
        Log.i(getClass().getSimpleName(), "mark " + eventName + "_" + (time != null ? time.size() : 0));
    }

    public void onClickWebView(Feed feed) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("feed_id", feed.getId());
        UMengUtils.onEvent(ContextUtils.getContext(), "open_feed_url", map);
        onEvent("count_click_feed_url");
    }
}
