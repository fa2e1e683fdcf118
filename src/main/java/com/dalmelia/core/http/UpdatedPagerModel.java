/*
 * Pages a list by a numeric cursor: the updated value of the last item of a loaded page becomes
 * the updated parameter of the next request. getRequest builds the request once by reflection,
 * then on every call removes the updated parameter, so only preProcessNextPage puts it back.
 * preProcessFirstPage just zeroes the field.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class UpdatedPagerModel<Result extends IUpdated, R extends BaseListRequest>
        extends PagerModel<Result, R> {
    protected final Class<R> clazz;
    protected R request;
    /**
     * Cursor for the next page; 0 before any page has been loaded and after preProcessFirstPage.
     */
    protected long updated;

    public UpdatedPagerModel(PagerModel.Callback<Result> callback, Class<R> clazz) {
        super(callback);
        this.clazz = clazz;
    }

    @Override
    public R getRequest() {
        try {
            if (request == null) {
                Constructor<R> constructor = clazz.getConstructor(Context.class);
                request = constructor.newInstance(ContextUtils.getContext());
            }
            // Runs on every call, also when the request is cached, so a first page fetched after
            // paging goes out without the previous cursor.
            request.params.remove("updated");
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
        this.updated = 0L;
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("updated", this.updated);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // An empty page keeps the old cursor; with 20 items whose last updated value is 1700, the
        // next page sends updated=1700.
        if (list.size() > 0) {
            this.updated = list.get(list.size() - 1).getUpdated();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (list.size() > 0) {
            this.updated = list.get(list.size() - 1).getUpdated();
        }
    }
}
