/*
 * Loads commodity collections page by page through CollectionDataSource. A running item count is
 * kept per caller in a PageService keyed by getDiffCode. The first-page call resets that count,
 * both calls send it as index, and each non-empty successful page adds its size. A next-page call
 * therefore has to wait for the previous result, otherwise it sends the same index again.
 */
package com.dalmelia.mzg.ws.manager;

import com.dalmelia.mzg.core.model.Collection;
import com.dalmelia.mzg.ws.datasource.DataCondition;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.datasource.http.CollectionDataSource;
import com.dalmelia.mzg.ws.service.FunctionService.PageService;

import java.util.List;

public class CommodityManager {
    private static CommodityManager instance = new CommodityManager();

    public static CommodityManager getInstance() {
        return instance;
    }

    private CommodityManager() {

    }

    public void getCommodityCollectionFirstPage(Object from, final DataSourceCallback<List<Collection>> callback) {
        final PageService pageService = PageService.getPageService(getDiffCode(from));
        pageService.resetCurrentDataCount();
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getFirstPageCout());
        getCommodityCollectionInternal(cond, pageService, callback);
    }

    public void getCommodityCollectionNextPage(Object to, final DataSourceCallback<List<Collection>> callback) {
        final PageService pageService = PageService.getPageService(getDiffCode(to));
        DataCondition cond = new DataCondition();
        cond.getParams().put("limit", pageService.getFirstPageCout());
        getCommodityCollectionInternal(cond, pageService, callback);
    }

    private void getCommodityCollectionInternal(DataCondition cond, final PageService pageService, final DataSourceCallback<List<Collection>> callback) {
        cond.getParams().put("index", pageService.getCurrentDataCount());
        CollectionDataSource.getInstance().getAsyncDatas(cond, new DataSourceCallback<List<Collection>>() {
            @Override
            public void onSuccess(List<Collection> objs) {
                // A null or empty page leaves the count unchanged, so asking again sends the same
                // index.
                if (objs != null && objs.size() > 0) {
                    pageService.addCurrentDataCout(objs.size());
                }
                if (callback != null) {
                    callback.onSuccess(objs);
                }
            }

            @Override
            public void onFailure(String errMsg, int responseCode) {
                if (callback != null) {
                    callback.onFailure(errMsg, responseCode);
                }
            }
        }, Collection.class);
    }

    private int getDiffCode(Object from) {
        // The key adds the caller's hashCode to this singleton's own, so a caller with hash 100
        // and a manager with hash 7 get key 107. from must not be null.
        return from.hashCode() + hashCode();
    }
}
