/*
 * Collects, uncollects and lists galleries over HTTP through one shared instance. Each operation
 * builds its request, loads the Feed or type into it, installs it with resetRequest and then
 * delegates to the base class, which sends it and reports to the callback. Installing the request
 * first matters because the base class sends whatever request is stored.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.network.http.gallery.CancelCollectGalleryRequest;
import com.dalmelia.mzg.ws.network.http.gallery.CollectGalleryRequest;
import com.dalmelia.mzg.ws.network.http.gallery.MyCollectedGalleriesRequest;

import java.util.List;

public class MyCollectedGalleryDataSource extends HttpDataSource<Feed> {

    private static MyCollectedGalleryDataSource instance = new MyCollectedGalleryDataSource();

    public static MyCollectedGalleryDataSource getInstance() {
        return instance;
    }

    @Override
    public void addAsyncData(Feed entity, DataSourceCallback<Feed> callback) {
        CollectGalleryRequest request = new CollectGalleryRequest(ContextUtils.getContext());
        request.setParams(entity);
        super.resetRequest(request);
        // The base addAsyncData ignores entity; setParams has already taken its values.
        super.addAsyncData(entity, callback);
    }

    @Override
    public void deleteAsyncData(Feed entity, DataSourceCallback<Feed> callback) {
        CancelCollectGalleryRequest request = new CancelCollectGalleryRequest(ContextUtils.getContext());
        request.setParams(entity);
        super.resetRequest(request);
        super.deleteAsyncData(entity, callback);
    }

    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<Feed>> callback, Class<Feed> returnClass) {
        super.resetRequest(new MyCollectedGalleriesRequest(ContextUtils.getContext()));
        super.getAsyncDatas(condition, callback, Feed.class);
    }


    /**
     * Same list fetch as getAsyncDatas, except setType is called on the request first; returnClass
     * is unused.
     */
    public void getAsyncFeedDatas(DataCondition condition, DataSourceCallback<List<Feed>> callback, Class<Feed> returnClass) {
        MyCollectedGalleriesRequest request = new MyCollectedGalleriesRequest(ContextUtils.getContext());
        request.setType();
        super.resetRequest(request);
        super.getAsyncDatas(condition, callback, Feed.class);
    }

}
