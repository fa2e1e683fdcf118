/*
 * Pages a list by two values taken from the last item received: its creation time and its
 * refreshed value. One request is built lazily and reused, so the first-page hook resets both to
 * "0" and writes them, and each next page resends what the post hooks stored; no item count is
 * kept.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class HotGalleryPagerModel<Result extends IHotGallery, R extends BaseListRequest> extends PagerModel<Result, R> {

    protected R request;

    protected String time;
    protected String refreshed;

    protected final Class<R> clazz;

    public HotGalleryPagerModel(Callback<Result> callback, Class<R> requestClass) {
        super(callback);
        clazz = requestClass;
    }

    @Override
    public R getRequest() {
        try {
            // Needs a public constructor taking a Context; reflection failures print a trace and
            // return null.
            if (request == null) {
                request = clazz.getConstructor(Context.class).newInstance(ContextUtils.getContext());
            }
            return request;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void preProcessFirstPage(R request) {
        time = "0";
        refreshed = "0";
        request.appendParam("time", time);
        request.appendParam("refreshed", refreshed);
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("time", time);
        request.appendParam("refreshed", refreshed);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // An empty page leaves both values, so a later next page repeats the same cursor.
        if (list.size() > 0) {
            time = list.get(list.size() - 1).getCreated();
            refreshed = list.get(list.size() - 1).getRefreshed();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            // Same update as postNextPage, since the first page already moves the cursor past its
            // last item.
            time = list.get(list.size() - 1).getCreated();
            refreshed = list.get(list.size() - 1).getRefreshed();
        }
    }
}
