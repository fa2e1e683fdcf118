/*
 * Requests the editor's recommended commodities. onCreate sets the API base and the recommendation
 * action, and setParams adds the "_id" the list is fetched for. Results come back as Commodity
 * items through the inherited list handling.
 */
package com.dalmelia.mzg.core.http.recommend;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.old.model.dao.Commodity;

/**
 * <p/>
 * 获取编辑推荐列表;
 */
public class ListRecommendCommodityRequest extends BaseListRequest<Commodity> {
    public ListRecommendCommodityRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Product/editingRecommendation";
    }

    public ListRecommendCommodityRequest setParams(String _id) {
        this.appendParam("_id", _id);
        return this;
    }

}
