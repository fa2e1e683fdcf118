/*
 * A presenter for a paged list of city users whose pager model sends an item offset rather than a
 * page number. It counts the items loaded so far and sends that count as "index" with each
 * next-page request. A first page resets the count to its own size, and each non-empty next page
 * adds its size. The request is built once by reflection and reused.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.core.http.PagerModel;
import com.dalmelia.core.http.UpdatedPagerModel;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mvp.PageMvpPresenter;
import com.dalmelia.mzg.core.http.city.ListCityUserRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.module.community.base.IListFeedMvpView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public class ListCityUserPresenter extends PageMvpPresenter<IListFeedMvpView> {

    public ListCityUserPresenter(Context context) {
        super(context);
    }

    @Override
    protected PagerModel createPagerModel(PagerModel.Callback callback) {
        // The anonymous UpdatedPagerModel reads and writes the presenter's index field and keeps
        // its own updated copy for the next request.
        return new UpdatedPagerModel(callback, getRequestClass()) {
            @Override
            public BaseListRequest getRequest() {
                try {
                    if (request == null) {
                        // The request is created lazily through its (Context) constructor and
                        // reused on later calls.
                        request = (BaseListRequest) clazz.getConstructor(Context.class).newInstance(ContextUtils.getContext());
                    }
                    // Each call drops any "index" left from an earlier load; preProcessNextPage
                    // puts the current offset back for next pages.
                    request.params.remove("index");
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
                // Reached only when reflection fails, so callers get null instead of a request.
                return null;
            }

            @Override
            protected void preProcessNextPage(BaseListRequest request) {
                // updated holds the number of items loaded so far.
                request.appendParam("index", updated);
            }

            @Override
            protected void postNextPage(List list) {
                if (list.size() > 0) {
                    // Example: a first page of 20 sets index to 20, and a next page of 15 raises
                    // it to 35, which the next request sends. An empty page leaves it as it is, so
                    // a retry asks for the same offset.
                    ListCityUserPresenter.this.index += list.size();
                    updated = ListCityUserPresenter.this.index;
                }
            }

            @Override
            protected void postFirstPage(List list) {
                if (list.size() > 0) {
                    ListCityUserPresenter.this.index = list.size();
                    updated = ListCityUserPresenter.this.index;
                }
            }
        };
    }

    /**
     * Shared with the anonymous pager model through ListCityUserPresenter.this.
     */
    private long index;

    protected Class<? extends BaseListRequest<User>> getRequestClass() {
        return ListCityUserRequest.class;
    }
}
