/*
 * Pages a list in both directions by carrying a two-part cursor, refreshed and updated, from the
 * last item of each loaded page into the next request. getRequest builds one request object by
 * reflection and keeps it, so the same instance is reused for every page. postFirstPage and
 * postNextPage save the cursor into the shared fields, preProcessNextPage writes it as parameters,
 * and preProcessFirstPage strips those parameters again.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 上下拉都是增量的列表处理器
 */
public class RefreshedAndUpdatePagerModel<Result extends IRefreshedAndUpdate, R extends BaseListRequest> extends PagerModel<Result, R> {

    /**
     * Request type; it needs a public constructor taking a Context, or getRequest returns null.
     */
    protected final Class<R> clazz;
    protected R request;

    public RefreshedAndUpdatePagerModel(PagerModel.Callback<Result> callback, Class<R> clazz) {
        super(callback);
        this.clazz = clazz;
    }

    /**
     * 刷新
     */
    protected String refreshed;
    /**
     * 上拉
     */
    protected String update;

    @Override
    public R getRequest() {
        try {
            // Built once and cached; on any reflection failure the trace is printed and null is
            // returned, with request left null so the next call tries again.
            if (request == null) {
                Constructor<R> constructor = clazz.getConstructor(Context.class);
                request = constructor.newInstance(ContextUtils.getContext());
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
        // The cached request still carries the cursor from earlier pages, so the first page must
        // drop it to start from the top.
        request.removeParam("refreshed");
        request.removeParam("updated");
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("refreshed", refreshed);
        request.appendParam("updated", update);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // An empty page keeps the previous cursor, so the next request asks from the same position
        // again.
        if (list.size() > 0) {
            this.refreshed = list.get(list.size() - 1).getRefreshed();
            this.update = list.get(list.size() - 1).getUpdated();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            this.refreshed = list.get(list.size() - 1).getRefreshed();
            this.update = list.get(list.size() - 1).getUpdated();
        }
    }
}
