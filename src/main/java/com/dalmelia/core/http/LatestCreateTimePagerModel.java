/*
 * Pages by the numeric creation time of the last item received, sent as latest_created on each
 * next page. getRequest makes a new request object on every call, and the first-page hook writes
 * nothing to it.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class LatestCreateTimePagerModel<Result extends ILatestCreateTime, R extends BaseListRequest> extends PagerModel<Result, R> {


    private final Class<R> clazz;
    /**
     * Starts at 0 and is not reset by a first page, so an empty first page keeps the earlier
     * value.
     */
    private long latestCreateTime;

    public LatestCreateTimePagerModel(Callback<Result> callback, Class<R> requestClass) {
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
        request.appendParam("latest_created", latestCreateTime);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        if (list.size() > 0) {
            // E.g. items with times 300, 200, 100 leave latestCreateTime at 100.
            latestCreateTime = list.get(list.size() - 1).getCreateTime();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            latestCreateTime = list.get(list.size() - 1).getCreateTime();
        }
    }
}
