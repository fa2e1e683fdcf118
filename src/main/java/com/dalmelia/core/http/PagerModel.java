/*
 * Drives a paged list: subclasses supply the request through getRequest and four hooks that write
 * cursor params before a call and read the new cursor from the returned list after it. goFirstPage
 * and goNextPage run the pre hook, execute, then on success the post hook and the matching
 * Callback method. goDynamicPage adds update params for one call on the first-page path and also
 * calls the LibAdapterCallback. On failure no post hook runs, so the cursor is unchanged.
 */
package com.dalmelia.core.http;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.LibAdapter.LibAdapterCallback;

import java.util.HashMap;
import java.util.List;

public abstract class PagerModel<Result, R extends BaseListRequest> implements IPagerModel {

    public interface Callback<Result> {
        void onFirstPageSuccess(List<Result> list);
        void onNextPageSuccess(List<Result> list);
        void onFailure(boolean firstPage);
    }

    /**
     * Called on every outcome without a null check, so it must not be null.
     */
    private Callback<Result> callback;

    public PagerModel(Callback<Result> callback) {
        this.callback = callback;
    }

    /**
     * Subclasses either cache one request, so params persist between pages, or build a new one on
     * each call.
     */
    public abstract R getRequest();

    /**
     * Request 可能被复用，请求参数变化时必须重新设置参数，否则沿用上一次请求的参数。
     * 实现该方法（以及 preProcessNextPage()）来处理页码这样的字段
     *
     * @param request 请求
     */
    protected abstract void preProcessFirstPage(R request);
    /**
     * Writes the cursor the last post hook stored, e.g. LastIdPagerModel sends the previous page's
     * last item id as _id.
     */
    protected abstract void preProcessNextPage(R request);

    /**
     * 与 preProcessNextPage() 是一对
     *
     * @param list 返回的请求数据
     */
    protected abstract void postNextPage(List<Result> list);
    protected abstract void postFirstPage(List<Result> list);

    /**
     * 处理动态更新
     * @param latestCreated     最新创建时间
     * @param limit             条数
     */
    @Override
    public void goDynamicPage(long latestCreated,
                              int limit,
                              final LibAdapterCallback callBack) {
        final R request = getRequest();
        // The dynamic values are for this call only: the reused request gets its params back
        // once this call is sent, so later first and next pages are not filtered by them.
        final HashMap<String, Object> params = new HashMap<>(request.params);

        // Runs after the copy, so the saved map holds none of latest_created, limit and order.
        request.setDynamicUpdate(latestCreated, limit);
        preProcessFirstPage(request);

        request.execute(new AbsRequest.Callback<List<Result>>() {
            @Override
            public void onSuccess(int statusCode, List<Result> list) {
                // The post hook runs before the callbacks, so a goNextPage started from
                // onFirstPageSuccess already sends the new cursor.
                postFirstPage(list);

                callback.onFirstPageSuccess(list);
                callBack.callBack();
            }

            @Override
            public void onFailure(int statusCode, JSONObject rawData, String resp) {
                // A failed update reports as a first-page failure and does not call the
                // LibAdapterCallback.
                callback.onFailure(true);
            }
        });
        request.params = params;
    }

    @Override
    public void goFirstPage() {
        final R request = getRequest();

        preProcessFirstPage(request);
        request.execute(new AbsRequest.Callback<List<Result>>() {
            @Override
            public void onSuccess(int statusCode, List<Result> list) {
                postFirstPage(list);

                callback.onFirstPageSuccess(list);
            }

            @Override
            public void onFailure(int statusCode, JSONObject rawData, String resp) {
                callback.onFailure(true);
            }
        });
    }

    @Override
    public void goNextPage() {
        R request = getRequest();
        preProcessNextPage(request);
        request.execute(new AbsRequest.Callback<List<Result>>() {
            @Override
            public void onSuccess(int statusCode, List<Result> list) {
                postNextPage(list);
                callback.onNextPageSuccess(list);
            }

            @Override
            public void onFailure(int statusCode, JSONObject rawData, String resp) {
                // Passing false tells the callback a next page failed; the cursor is unchanged, so
                // calling goNextPage again asks for the same page.
                callback.onFailure(false);
            }
        });
    }
}
