/*
 * Collects named events over a session for a later summary. begin resets the map and the start
 * time, onEvent appends a number under an event id, and mark ends the session and hands the whole
 * map to the subclass's onMark.
 */
package com.dalmelia.mzg.ws.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SessionAnalytics {

    protected HashMap<String, ArrayList<Integer>> events = new HashMap<String, ArrayList<Integer>>();

    protected long beginTime;
    private boolean isEnd;
    protected long endTime;

    public void begin() {
        clear();
        isEnd = false;
        beginTime = System.currentTimeMillis();
    }

    /**
     * Leaves isEnd and endTime untouched, so only begin reopens a session.
     */
    public void clear() {
        beginTime = 0;
        events.clear();
    }


    /**
     * isEnd is set here and cleared only by begin(), so endTime keeps the first end() of each
     * session.
     */
    public void end() {
        if (isEnd)
            return;

        isEnd = true;
        endTime = System.currentTimeMillis();
    }

    public void onEvent(String eventId) {
        onEvent(eventId, 0);
    }

    /**
     * Each call appends one entry, so the list size is the occurrence count. For example,
     * onEvent("a"), onEvent("a") and onEvent("a", 5) leave [0, 0, 5].
     */
    public void onEvent(String eventId, int num) {
        Log.i(getClass().getSimpleName(), "onEvent " + eventId + "_" + num);
        ArrayList<Integer> times = events.get(eventId);
        if (times == null) {
            times = new ArrayList<Integer>();
            events.put(eventId, times);
        }
        times.add(num);
    }


    /**
     * The map is not cleared here. Marking twice without begin or clear reports the earlier counts
     * again, plus any events added since.
     */
    public void mark(Context context) {
        end();
        onMark(context, events);
    }

    public abstract void onMark(Context context, HashMap<String, ArrayList<Integer>> events);

}
