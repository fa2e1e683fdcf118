/*
 * Pages a list by sending the topic time of the last item of each loaded page as the time
 * parameter of the next request. One request object, built by reflection in getRequest and kept,
 * is reused for all pages. preProcessFirstPage resets the cursor to "0", postFirstPage and
 * postNextPage update it from the results, and preProcessNextPage sends it.
 */
package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.core.utils.ContextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 某些接口返回列表中某一字段作为下一次请求的参数，默认为time
 */
public class TopicFeedPagerModel<Result extends ITopicFeed, R extends BaseListRequest>
        extends PagerModel<Result, R> {
    /**
     * 下次请求的变量，要根据实际需求来处理
     */
    protected String time;
    protected final Class<R> clazz;
    protected R request;

    public TopicFeedPagerModel(PagerModel.Callback<Result> callback, Class<R> clazz) {
        super(callback);
        this.clazz = clazz;
    }

    @Override
    public R getRequest() {
        try {
            // Needs a public Context constructor on clazz; any reflective failure prints its trace
            // and yields null, and the next call retries.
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
        // Both the field and the parameter are reset, so a refresh after paging starts again from
        // time 0 rather than from the last cursor.
        this.time = "0";
        request.appendParam("time", "0");
    }

    @Override
    protected void preProcessNextPage(R request) {
        request.appendParam("time", time);
    }

    @Override
    protected void postNextPage(List<Result> list) {
        // A null or empty page leaves time unchanged; e.g. a page whose last item has topic time
        // "1500" makes the next request send time=1500.
        if (null != list && list.size() > 0) {
            this.time = list.get(list.size() - 1).getTopicTime();
        }
    }

    @Override
    protected void postFirstPage(List<Result> list) {
        if (null != list && list.size() > 0) {
            this.time = list.get(list.size() - 1).getTopicTime();
        }
    }
}
