/*
 * Keeps one object per integer key in a static map, created on the first request for that key.
 * Each object holds a first-page size and a next-page size, 30 and 10 by default, plus an
 * update-time string set by the caller.
 */
package com.dalmelia.mzg.ws.service.FunctionService;

import java.util.HashMap;
import java.util.Map;

public class UpadteTimePageService {

    /**
     * Nothing removes entries, so each key's object and its update time persist for the process.
     */
    private static Map<Integer,UpadteTimePageService> pageServiceMap = new HashMap<Integer, UpadteTimePageService>();

    private int firstPageCout = 30;
    private int nextPageCout = 10;
    /**
     * This is null until setUpdateTime is called, and it is stored exactly as given.
     */
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFirstPageCout() {
        return firstPageCout;
    }

    public void setFirstPageCout(int firstPageCout) {
        this.firstPageCout = firstPageCout;
    }

    public int getNextPageCout() {
        return nextPageCout;
    }

    public void setNextPageCout(int nextPageCout) {
        this.nextPageCout = nextPageCout;
    }

    /**
     * The first call for a key creates an object with the default sizes, and later calls return
     * that same object.
     */
    public static UpadteTimePageService getPageService(int objId) {
        UpadteTimePageService pageService;
        if(pageServiceMap.containsKey(objId)){
            pageService = pageServiceMap.get(objId);
        } else {
            pageService = new UpadteTimePageService();
            pageServiceMap.put(objId, pageService);
        }

        return pageService;
    }

}
