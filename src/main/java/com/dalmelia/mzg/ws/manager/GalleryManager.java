/*
 * Fetches the users who liked a feed and the feeds a user has collected, page by page, and adds or
 * removes collections. Each paging method looks up per-caller state through getDiffCode.
 * Liked-user lists use a PageService whose item count is updated by counting, and collection lists
 * use an UpadteTimePageService whose time is set by getMyCollectedGalleryInternal from the last
 * item's created value. Next-page calls read that state, so each one depends on the previous
 * page's result having arrived.
 */
package com.dalmelia.mzg.ws.manager;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.FeedLikedUsersDataSource;
import com.dalmelia.mzg.ws.datasource.http.GalleryPraiserDataSource;
import com.dalmelia.mzg.ws.datasource.http.MyCollectedGalleryDataSource;
import com.dalmelia.mzg.ws.models.gallery.GalleryPraiser;
import com.dalmelia.mzg.ws.service.FunctionService.PageService;
import com.dalmelia.mzg.ws.service.FunctionService.UpadteTimePageService;

import java.util.List;

public class GalleryManager {
    private static final String TAG = "GalleryManager";
    private static GalleryManager instance = new GalleryManager();

    public static GalleryManager getInstance() {
        return instance;
    }

    private GalleryManager() {

    }

    /**
     * Returns without calling the callback when to or feed is null. No limit or start is sent. The
     * count restarts here, so a refresh counts only the page it loads.
     */
    public void getFeedLikedUsersFirstPage(Object to, Feed feed, final DataSourceCallback<List<GalleryPraiser>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        if (feed == null) {
            return;
        }
        // Uses the same key derivation as getFeedLikedUsersNextPage, so the count reset here is
        // the one that call later reads as start.
        final PageService pageService = PageService.getPageService(getDiffCode(to));
        pageService.resetCurrentDataCount();
        DataCondition cond = new DataCondition();
        if (feed != null) {
            cond.getParams().put("_id", feed.getId());
        }
        FeedLikedUsersDataSource.getInstance().getAsyncDatas(cond, counting(pageService, dataSourceCallback), GalleryPraiser.class);
    }

    /**
     * Has the same guards and reset as getFeedLikedUsersFirstPage but calls
     * GalleryPraiserDataSource. It sends no limit or start, and the size of its result becomes the
     * starting count for getGalleryPraisersNextPage.
     */
    public void getGalleryPraisersFirstPage(Object to, Feed feed, final DataSourceCallback<List<GalleryPraiser>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        if (feed == null) {
            return;
        }
        final PageService pageService = PageService.getPageService(getDiffCode(to));
        pageService.resetCurrentDataCount();
        DataCondition cond = new DataCondition();
        if (feed != null) {
            cond.getParams().put("_id", feed.getId());
        }
        GalleryPraiserDataSource.getInstance().getAsyncDatas(cond, counting(pageService, dataSourceCallback), GalleryPraiser.class);
    }

    /**
     * to must be non-null, because getDiffCode dereferences it. start is the count stored so far,
     * and each page adds its size to it. For example, after a first page of 20 items and a next
     * page of 10, the following call sends start 30.
     */
    public void getFeedLikedUsersNextPage(Object to, Feed feed, final DataSourceCallback<List<GalleryPraiser>> dataSourceCallback) {
        final PageService pageService = PageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getNextPageCout());
        cond.getParams().put("start", pageService.getCurrentDataCount());
        if (feed != null) {
            cond.getParams().put("_id", feed.getId());
        }
        FeedLikedUsersDataSource.getInstance().getAsyncDatas(cond, counting(pageService, dataSourceCallback), GalleryPraiser.class);
    }

    /**
     * Reads the PageService that getGalleryPraisersFirstPage reset for the same to, and sends the
     * feed id under the key feed_id.
     */
    public void getGalleryPraisersNextPage(Object to, Feed feed, final DataSourceCallback<List<GalleryPraiser>> dataSourceCallback) {
        final PageService pageService = PageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getNextPageCout());
        cond.getParams().put("start", pageService.getCurrentDataCount());
        if (feed != null) {
            cond.getParams().put("feed_id", feed.getId());
        }
        GalleryPraiserDataSource.getInstance().getAsyncDatas(cond, counting(pageService, dataSourceCallback), GalleryPraiser.class);
    }

    /**
     * Adds each page's size to the caller's count before passing the page on; an empty list adds
     * 0, a null list adds nothing.
     */
    private DataSourceCallback<List<GalleryPraiser>> counting(final PageService pageService, final DataSourceCallback<List<GalleryPraiser>> dataSourceCallback) {
        return new DataSourceCallback<List<GalleryPraiser>>() {
            @Override
            public void onSuccess(List<GalleryPraiser> datas) {
                if (datas != null) {
                    pageService.addCurrentDataCout(datas.size());
                }
                if (dataSourceCallback != null) {
                    dataSourceCallback.onSuccess(datas);
                }
            }

            @Override
            public void onFailure(String errMsg, int responseCode) {
                if (dataSourceCallback != null) {
                    dataSourceCallback.onFailure(errMsg, responseCode);
                }
            }
        };
    }

    private int getDiffCode(Object from) {
        // The key adds the caller's hashCode to this singleton's own, so a caller object reaches
        // the same page state for as long as its hashCode stays the same.
        return from.hashCode() + hashCode();
    }

    /**
     * Sets the cursor to "0" before loading. If this page comes back empty, it stays "0", and the
     * next-page call sends that value.
     */
    public void getCollectedFeedFirstPage(Object to, final DataSourceCallback<List<Feed>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        final UpadteTimePageService pageService = UpadteTimePageService.getPageService(getDiffCode(to));
        pageService.setUpdateTime("0");
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getFirstPageCout());
        getCollectedFeedInternal(cond, pageService, dataSourceCallback);
    }

    /**
     * Unlike getCollectedFeedFirstPage, this sends no limit and does not reset the stored time. A
     * time left by an earlier listing for the same to stays in place until this page returns
     * items.
     */
    public void getMyCollectedGalleryFirstPage(Object to, final DataSourceCallback<List<Feed>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        final UpadteTimePageService pageService = UpadteTimePageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        getMyCollectedGalleryInternal(cond, pageService, dataSourceCallback);
    }

    /**
     * 获取收藏作品（目前的是指陌界元素）分页
     *
     * @param to                from对象
     * @param dataSourceCallback 网络访问回调
     */
    public void getCollectedFeedNextPage(Object to, final DataSourceCallback<List<Feed>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        final UpadteTimePageService pageService = UpadteTimePageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getNextPageCout());
        // time is the created value of the last item from the previous page. It is "0" if
        // getCollectedFeedFirstPage received no items.
        cond.getParams().put("time", pageService.getUpdateTime());
        getCollectedFeedInternal(cond, pageService, dataSourceCallback);
    }

    public void getMyCollectedGalleryNextPage(Object to, final DataSourceCallback<List<Feed>> dataSourceCallback) {
        if (to == null) {
            return;
        }
        final UpadteTimePageService pageService = UpadteTimePageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getNextPageCout());
        cond.getParams().put("time", pageService.getUpdateTime());
        getMyCollectedGalleryInternal(cond, pageService, dataSourceCallback);
    }

    private void getCollectedFeedInternal(DataCondition cond, final UpadteTimePageService pageService, final DataSourceCallback<List<Feed>> dataSource) {
        // type 2 is the only parameter that separates this listing from the my-collected calls,
        // which share the same data source and cursor handling.
        cond.getParams().put("type", 2);
        getMyCollectedGalleryInternal(cond, pageService, dataSource);
    }

    private void getMyCollectedGalleryInternal(DataCondition cond, final UpadteTimePageService pageService, final DataSourceCallback<List<Feed>> dataSource) {
        MyCollectedGalleryDataSource.getInstance().getAsyncDatas(cond, new DataSourceCallback<List<Feed>>() {
            @Override
            public void onSuccess(List<Feed> objs) {
                // A null or empty page leaves the cursor where it was, so the next next-page call
                // sends the same time again.
                if (objs != null && objs.size() > 0) {
                    // Keeps the created time of the last item as the cursor that the next-page
                    // calls send as time; this method puts no cursor into cond itself.
                    pageService.setUpdateTime(objs.get(objs.size() - 1).getCreated());
                }
                if (dataSource != null) {
                    dataSource.onSuccess(objs);
                }
            }

            @Override
            public void onFailure(String errMsg, int responseCode) {
                if (dataSource != null) {
                    dataSource.onFailure(errMsg, responseCode);
                }
            }
        }, Feed.class);
    }

    /**
     * 收藏陌界
     * @param feed 收藏元素（目前可以是陌界元素）
     * @param dataSourceCallback 网络访问回调
     */
    public void collectGallery(Feed feed, final DataSourceCallback dataSourceCallback) {
        // The callback is passed through unchanged, so the result reaches the caller without
        // touching any stored page state.
        MyCollectedGalleryDataSource.getInstance().addAsyncData(feed, dataSourceCallback);
    }

    /**
     * 取消收藏陌界
     * @param feed 删除元素（目前可以是陌界元素）
     * @param dataSourceCallback 网络访问回调
     */
    public void cancelCollectGallery(Feed feed, final DataSourceCallback dataSourceCallback) {
        // Deletes instead of adding, and stored cursors are left as they are, so an open list
        // keeps paging from its old time.
        MyCollectedGalleryDataSource.getInstance().deleteAsyncData(feed, dataSourceCallback);
    }
}
