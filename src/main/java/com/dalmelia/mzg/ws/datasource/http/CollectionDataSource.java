/*
 * Fetches the collection list over HTTP through one shared instance. getAsyncDatas installs a
 * fresh ListCollectRequest before each fetch, because the base class sends whatever request was
 * last set and clears it after a list request. The base class then copies the condition's params
 * onto that request and sends it.
 */
package com.dalmelia.mzg.ws.datasource.http;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.http.recommend.ListCollectRequest;
import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;

import java.util.List;

public class CollectionDataSource extends HttpDataSource<Collection> {


    private static CollectionDataSource instance = new CollectionDataSource();

    public static CollectionDataSource getInstance() {
        return instance;
    }

    private CollectionDataSource() {

    }

    @Override
    public void getAsyncDatas(DataCondition condition, DataSourceCallback<List<Collection>> callback, Class<Collection> returnClass) {
        super.resetRequest(new ListCollectRequest(ContextUtils.getContext()));
        super.getAsyncDatas(condition, callback, Collection.class);
    }
}
