/*
 * Pages a list by the creation time of the last item received plus a running count of items. One
 * request is built lazily and reused, so params stay on it between calls. The first-page hook
 * resets time to "0" and index to 0 and writes both, and each next page resends the values the
 * post hooks left.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class CreatedPagerModel<Result extends ICreated, R extends BaseListRequest> extends PagerModel<Result, R> {

    protected R request;

    protected String time;
    protected int index;

    protected final Class<R> clazz;

    public CreatedPagerModel(Callback<Result> callback, Class<R> requestClass) {
        super(callback);
        clazz = requestClass;
    }

    @Override
    public R getRequest() {
        try {
            if (request == null) {
                // Needs a public constructor taking a Context; if reflection fails the trace is
                // printed and null is returned.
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
        index = 0;
        request.appendParam("time", time);
        request.appendParam("index", index);
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("time", time);
        request.appendParam("index", index);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // An empty page leaves both values, so the next call asks for the same position again.
        if (list.size() > 0) {
            time = list.get(list.size() - 1).getCreated();
            index += list.size();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            time = list.get(list.size() - 1).getCreated();
            // Sets rather than adds: 20 items give index 20, and a next page of 15 then makes it
            // 35.
            index = list.size();
        }
    }
}
