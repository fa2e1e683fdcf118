/*
 * Pages by offset: index counts the items received since the last first page and goes out as the
 * index param on each next page. The request is built lazily and reused, so the first page removes
 * any index left from before, letting the server start at the top.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class IndexPagerModel<Result, R extends BaseListRequest> extends PagerModel<Result, R> {

    protected R request;
    protected int index;
    protected final Class<R> clazz;

    public IndexPagerModel(Callback<Result> callback, Class<R> requestClass) {
        super(callback);
        clazz = requestClass;
    }

    @Override
    public R getRequest() {
        try {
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
        // Reset here because postFirstPage adds: 0 + 20 gives 20, then a next page of 20 gives 40.
        index = 0;
        request.params.remove("index");
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("index", index);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // Null or empty pages leave index unchanged.
        if (list == null || ! (list.size() > 0)) return;
        index += list.size();
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list == null || ! (list.size() > 0)) return;
        index += list.size();
    }
}
