/*
 * Keeps one paging-state object per integer key in a static map, created on the first request for
 * that key by getPageService. Each object holds a first-page size and a next-page size, 30 and 10
 * by default. It also keeps a running count of loaded items that callers add to with
 * addCurrentDataCout and reset to zero with resetCurrentDataCount.
 */
package com.dalmelia.mzg.ws.service.FunctionService;

import java.util.HashMap;
import java.util.Map;

public class PageService {

    /**
     * The map is private and nothing removes entries, so each key's object lasts for the life of
     * the process.
     */
    private static Map<Integer,PageService> pageServiceMap = new HashMap<Integer, PageService>();

    private int firstPageCout = 30;
    private int nextPageCout = 10;
    /**
     * After adding a first page of 30 and one next page of 10, the count is 40.
     */
    private int currentDataCount = 0;

    private Map<Integer, Integer> currentIndexMap = new HashMap<Integer, Integer>();
    private Map<Integer, Boolean> isRuningMap = new HashMap<Integer, Boolean>();

    private PageService() {}

    /**
     * Repeated calls with the same objId return the same instance, so its settings and count carry
     * over between calls.
     */
    public static PageService getPageService(int objId) {
        PageService pageService;
        if(pageServiceMap.containsKey(objId)){
            pageService = pageServiceMap.get(objId);
        } else {
            pageService = new PageService();
            pageServiceMap.put(objId, pageService);
        }

        return pageService;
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

    public int getCurrentDataCount() {
        return currentDataCount;
    }

    public void resetCurrentDataCount() {
        this.currentDataCount = 0;
    }

    public void resetIndex(int objId){
        currentIndexMap.put(objId, 0);
    }

    public void addCurrentDataCout(int count) {
        this.currentDataCount += count;
    }
}
