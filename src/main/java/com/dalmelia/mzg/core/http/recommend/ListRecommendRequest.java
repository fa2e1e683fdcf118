/*
 * Fetches the recommendation settings list as Recommend items. onCreate sets the API base and
 * action, and parse hands the reply straight to the inherited list parsing without change.
 */
package com.dalmelia.mzg.core.http.recommend;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Recommend;

import java.util.List;

/**
 * <p/>
 * 获取列表;
 */
public class ListRecommendRequest extends BaseListRequest<Recommend> {
    public ListRecommendRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/Admin/RecommendationSetting/list";
    }

    @Override
    protected List<Recommend> parse(String content) {
        return super.parse(content);
    }
}
