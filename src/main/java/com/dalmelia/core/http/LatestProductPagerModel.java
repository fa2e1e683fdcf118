/*
 * Pages by the id of the last item received, sent as latest_id on each next page. One request is
 * built lazily and reused, so the first-page hook removes latest_id to start from the top; the
 * stored id is only replaced when a later page is not empty.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class LatestProductPagerModel<Result extends ILatestId, R extends BaseListRequest> extends PagerModel<Result, R> {

    protected R request;

    private final Class<R> clazz;
    private String latestId;

    public LatestProductPagerModel(PagerModel.Callback<Result> callback, Class<R> requestClass) {
        super(callback);
        clazz = requestClass;
    }

    @Override
    public R getRequest() {
        try {
            // Built once; later calls return the same object, so params written for one page
            // remain for the next. Reflection failures print a trace and return null.
            if (request == null) {
                request = clazz.getConstructor(Context.class).newInstance(ContextUtils.getContext());
            }
            return request;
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
        request.params.remove("latest_id");
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("latest_id", latestId);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        if (list.size() > 0) {
            // E.g. ids a, b, c send latest_id=c next.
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
