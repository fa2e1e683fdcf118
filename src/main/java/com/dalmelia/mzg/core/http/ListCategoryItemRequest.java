/*
 * Fetches the list of search tags from the gallery searchTags endpoint as CategoryItem objects,
 * leaving parsing to BaseListRequest.
 */
package com.dalmelia.mzg.core.http;

import android.content.Context;

import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.CategoryItem;

/**
 *（获取搜索的标签）
 */
public class ListCategoryItemRequest extends BaseListRequest<CategoryItem> {

    public ListCategoryItemRequest(Context activity) {
        super(activity);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/gallery/searchTags";
    }
}
