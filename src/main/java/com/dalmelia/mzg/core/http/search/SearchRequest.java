/*
 * Runs a combined search and flattens the reply into one list of display rows. setContent both
 * sends the key and keeps it, so that parse can build "more" rows that carry it. parse reads up to
 * four groups from data in a fixed order: users, shops, articles and gallery. For each non-empty
 * group it adds a title row, the items and a bottom row tied to that group's type.
 */
package com.dalmelia.mzg.core.http.search;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.search.SearchBottom;
import com.dalmelia.mzg.core.model.search.SearchCompany;
import com.dalmelia.mzg.core.model.search.SearchEssence;
import com.dalmelia.mzg.core.model.search.SearchGallery;
import com.dalmelia.mzg.core.model.search.SearchTattooer;
import com.dalmelia.mzg.core.model.search.SearchTitle;

import java.util.ArrayList;
import java.util.List;

public class SearchRequest extends BaseListRequest<UIData> {
    public SearchRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/searchAll";
    }

    /**
     * Kept so the bottom rows can repeat the search key; it stays null if setContent is never
     * called.
     */
    private String content;

    public SearchRequest setContent(String content) {
        this.content = content;
        appendParam("key", content);

        return this;
    }

    @Override
    protected List<UIData> parse(String content) {
        // The parameter named content is the reply body and shadows the field, so the rows below
        // use this.content for the search key.
        List<UIData> hData = new ArrayList<>();
        JSONObject object = JSON.parseObject(content);
        JSONObject data = object.getJSONObject("data");
        // A reply without a data object yields an empty row list.
        if (data != null) {

            // Each group sits in its own try block, so a group that fails to parse is dropped
            // while the other groups are still added.
            try {
                JSONArray revise = data.getJSONArray("tattooers");
                List<SearchTattooer> tattooers = JSON.parseArray(revise == null ?"[]":revise.toString(), SearchTattooer.class);
                // Empty groups add no rows, not even a title.
                if (tattooers.size() > 0) {
                    hData.add(new SearchTitle("相关用户", SearchBottom.Type.TATTOOER));
                    hData.addAll(tattooers);
                    hData.add(new SearchBottom("更多活跃用户", this.content, SearchBottom.Type.TATTOOER));
                }
            } catch (Exception e) {
            }
            try {
                JSONArray revise = data.getJSONArray("company");
                List<SearchCompany> company = JSON.parseArray(revise == null ?"[]":revise.toString(), SearchCompany.class);
                if (company.size() > 0) {
                    hData.add(new SearchTitle("相关店铺", SearchBottom.Type.COMPANY));
                    hData.addAll(company);
                    hData.add(new SearchBottom("更多优质店铺", this.content, SearchBottom.Type.COMPANY));
                }
            } catch (Exception e) {
            }
            try {
                JSONArray revise = data.getJSONArray("information");
                List<SearchEssence> essence = JSON.parseArray(revise == null ?"[]":revise.toString(), SearchEssence.class);
                if (essence.size() > 0) {
                    hData.add(new SearchTitle("相关文章", SearchBottom.Type.ESSENCE));
                    hData.addAll(essence);
                    hData.add(new SearchBottom("更多精华文章", this.content, SearchBottom.Type.ESSENCE));
                }
            } catch (Exception e) {
            }
            try {
                JSONArray revise = data.getJSONArray("gallery");
                List<Feed> gallery = JSON.parseArray(revise ==null?"[]":revise.toString(), Feed.class);
                if (gallery.size() > 0) {
                    hData.add(new SearchTitle("相关图库", SearchBottom.Type.GALLERY));
                    // Unlike the other groups, all gallery feeds go into a single SearchGallery
                    // row. For example, 2 users and 5 images give title, 2 users, bottom, title,
                    // one gallery row and bottom, which is 8 rows.
                    hData.add(new SearchGallery(gallery));
                    hData.add(new SearchBottom("更多相关图片", this.content, SearchBottom.Type.GALLERY));
                }
            } catch (Exception e) {
            }
        }
        return hData;
    }
}
