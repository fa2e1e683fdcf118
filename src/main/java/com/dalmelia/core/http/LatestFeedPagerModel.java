/*
 * Pages a feed by the id of the last item received, sent as latest_feed_id on each next page.
 * getRequest makes a new request object on every call, and the first-page hook writes nothing to
 * it.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class LatestFeedPagerModel<Result extends ILatestId, R extends BaseListRequest> extends PagerModel<Result, R> {

    private final Class<R> clazz;
    /**
     * Null until a non-empty page arrives and never reset by a first page, so an empty first page
     * keeps the previous id.
     */
    private String latestId;

    public LatestFeedPagerModel(Callback<Result> callback, Class<R> requestClass) {
        super(callback);
        clazz = requestClass;
    }

    @Override
    public R getRequest() {
        try {
            return clazz.getConstructor(Context.class)
                    .newInstance(ContextUtils.getContext());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void preProcessFirstPage(R request) {

    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("latest_feed_id", latestId);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // Uses the last element, e.g. ids a, b, c send latest_feed_id=c next.
        if (list.size() > 0) {
            latestId = list.get(list.size() - 1).getLatestId();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            latestId = list.get(list.size() - 1).getLatestId();
        }
    }
}
