/*
 * Keeps, per stack id, two parallel lists of H5 paths and the activities showing them, plus a
 * title and a string cache. Every live manager sits in a static synchronized registry. push only
 * reaches the delegate; pushToStack records a path and its activity together so indexes stay
 * aligned. Pops finish activities from the top down to a matched path, then report to the
 * delegate.
 */
package com.dalmelia.mzg.ws.module.h5;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5PageStackManger {
    private static Map<String, H5PageStackManger> mangers = Collections.synchronizedMap(new HashMap<String, H5PageStackManger>());

    public String stackId ;

    private String title;
    private Map<String, String> cache = new HashMap<>();//暂存数据

    private H5PageStackDelegate delegate;
    private List<String> keyStack = new ArrayList<>();//path栈
    private List<Activity> pageStack = new ArrayList<>();//activity 栈

    /**
     * A miss creates a fresh manager, which the constructor registers under its own time-based id
     * rather than the requested one.
     */
    public static synchronized H5PageStackManger getInstance(String stackId) {
        H5PageStackManger manger = mangers.get(stackId);
        if (manger == null) {
            manger = new H5PageStackManger();
        }
        return manger;
    }

    private H5PageStackManger() {
        long id = System.currentTimeMillis();
        // Steps past ids in use: if 1000 and 1001 are taken at time 1000, the id becomes 1002.
        while (mangers.containsKey(String.valueOf(id))) {
            id++;
        }
        this.stackId = String.valueOf(id);
        mangers.put(stackId, this);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The lists are nulled, so any later stack or cache call on this manager throws
     * NullPointerException.
     */
    public synchronized void release() {
        mangers.remove(this.stackId);
        this.cache.clear();
        this.cache = null;
        this.keyStack.clear();
        this.keyStack = null;
        this.pageStack.clear();
        this.pageStack = null;
    }


    public void push(String path) {
        //通知 activity 将path push到manger中
        if (delegate != null) {
            delegate.onH5PageStackPush(path);
        }
    }

    public synchronized void pushToStack(String path, Activity activity) {
        keyStack.add(path);
        pageStack.add(activity);
    }

    /**
     * 至最底层
     */
    public synchronized void clearUntilBottom() {
        if (keyStack.size() > 1) {
            String path = keyStack.get(0);
            popUntil(path, false);
        }
    }

    /**
     * 弹出最项层
     */
    public synchronized void popTop(boolean clearActivity) {
        // A null path makes canGoBack return the top index; with clearActivity false nothing is
        // removed and the delegate only hears of a pop.
        String path = null;
        int index = canGoBack(path);
        if (index > -1) {
            path = keyStack.get(index);
            popUntil(path, clearActivity);
        }
    }

    /**
     * @param path null 就找最上层
     */
    public synchronized int canGoBack(String path) {
        int index = -1;
        if (TextUtils.isEmpty(path)) {
            index = keyStack.size() - 1;
        } else {
            // Scans from the top so duplicates resolve to the newest: in [a, b, a, c], "a" gives
            // 2.
            for (int i = keyStack.size() - 1; i >= 0; i--) {
                if (path.equals(keyStack.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    public synchronized void popUntil(String path, boolean clearActivity) {
        //计算弹出多少层
        int index = canGoBack(path);
        //路径是否存在
        if (index > -1) {
            // Finishes from the top down; popUntil("a", false) on [a, b, c] finishes c, then b,
            // and leaves [a].
            for (int i = keyStack.size() - 1; i > index; i--) {
                keyStack.remove(i);
                pageStack.remove(i).finish();//结束掉当前页面出栈
            }
            //当前页面也要销毁
            if (clearActivity) {
                keyStack.remove(index);
                final Activity activity = pageStack.remove(index);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            if (delegate != null) {
                delegate.onPageStackPop(clearActivity);
            }
        }
    }

    public void setDelegate(H5PageStackDelegate delegate) {
        this.delegate = delegate;
    }

    public List<String> getKeyStack() {
        return this.keyStack;
    }

    public synchronized void saveData(String key, String data) {
        // Empty data is ignored, so it never overwrites a stored value.
        if (!TextUtils.isEmpty(data)) {
            this.cache.put(key, data);
        }
    }

    public synchronized String loadData(String key) {
        // An empty key gives "", and an unknown key gives null.
        if (!TextUtils.isEmpty(key)) {
            return this.cache.get(key);
        }
        return "";
    }
}
