/*
 * Fetches the new-style home page and flattens its data object into one ordered list of UIData
 * rows for display. The two pop-up banners go to a listener instead of the list. parse reads each
 * section in its own try block, so a malformed section is dropped without losing the others. Rows
 * come out in a fixed order: banner-and-notices block, gallery title, fan-show feed, one
 * advertisement, special-tattoo feed, circle title, hot feeds, then a load-more row. The hot-feed
 * count is also written into AppRuntime as shared state.
 */
package com.dalmelia.mzg.core.http.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.BaseListRequest;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.HomeAbnormityBanner;
import com.dalmelia.mzg.core.model.HomeAdBanner;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeBanner;
import com.dalmelia.mzg.core.model.home.HomeBannerAndNoticeItem;
import com.dalmelia.mzg.core.model.home.HomeCircleLoadMore;
import com.dalmelia.mzg.core.model.home.HomeCircleTitle;
import com.dalmelia.mzg.core.model.home.HomeFanShowFeed;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.core.model.home.HomeItemAdvertisement;
import com.dalmelia.mzg.core.model.home.HomeItemGallery;
import com.dalmelia.mzg.core.model.home.HomeNotices;
import com.dalmelia.mzg.core.model.home.HomeSpecialTattooFeed;

import java.util.ArrayList;
import java.util.List;

public class HomeNewRequest extends BaseListRequest<UIData> {
    /**
     * Receives the header and dialog banners; it must be set before parse runs, because every
     * branch of both banner sections calls it.
     */
    private HomeAbnormityBannerListener listener;
    public HomeNewRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/homepage";
    }

    public void setHomeAbnormityBanner(HomeAbnormityBannerListener homeAbnormityBanner) {
        this.listener = homeAbnormityBanner;
    }

    @Override
    protected List<UIData> parse(String data) {
        // Empty JSON array substituted for each missing section, so the later parseArray calls
        // return empty lists.
        String defaultText = "[]";
        JSONObject dataObject = JSON.parseObject(data).getJSONObject("data");
        // 初始化集合
        List<UIData> list = new ArrayList<>();

        // ------------------------------------
        // 头部的瞩目广告
        JSONObject headeradObject = dataObject.getJSONObject("homeAbnormityBanner");
        // A missing or unparseable homeAbnormityBanner is reported to the listener as null rather
        // than skipped.
        try {
            if (headeradObject == null) {
                listener.passHomeAbnormityBanner(null);
            } else {
                HomeAbnormityBanner abnormityBanner = JSON.parseObject(headeradObject.toString(), HomeAbnormityBanner.class);
                listener.passHomeAbnormityBanner(abnormityBanner);
            }
        } catch (Exception e) {
            listener.passHomeAbnormityBanner(null);
        }

        // 弹窗广告
        JSONObject bottomadObject = dataObject.getJSONObject("homeDialogBanner");
        // Same rule for homeDialogBanner: absence or a parse failure passes null to the listener.
        try{
            if (bottomadObject == null) {
                listener.passHomeDialogBanner(null);
            } else {
                HomeAdBanner adBanner = JSON.parseObject(bottomadObject.toString(), HomeAdBanner.class);
                listener.passHomeDialogBanner(adBanner);
            }
        } catch (Exception e) {
            listener.passHomeDialogBanner(null);
        }

        try {
            // 顶部的干囊图和公告
            JSONArray galleryArray = dataObject.getJSONArray("gallery");
            JSONArray noticesArray = dataObject.getJSONArray("notices");
            if (galleryArray == null) {
                galleryArray = JSON.parseArray(defaultText);
            }
            if (noticesArray == null) {
                noticesArray = JSON.parseArray(defaultText);
            }

            // A parse failure in either array drops the whole banner-and-notices row.
            List<HomeBanner> homeBannerList = JSON.parseArray(galleryArray.toString(), HomeBanner.class);
            List<HomeNotices> homeNoticesList = JSON.parseArray(noticesArray.toString(), HomeNotices.class);
            // The combined item is added even when both arrays are empty; the setters are just
            // skipped, so the item keeps whatever its fields default to.
            HomeBannerAndNoticeItem homeBannerAndNoticeItem = new HomeBannerAndNoticeItem();
            if (homeBannerList.size() > 0) {
                homeBannerAndNoticeItem.setGallery(homeBannerList);
            }
            if (homeNoticesList.size() > 0) {
                homeBannerAndNoticeItem.setNotices(homeNoticesList);
            }
            list.add(homeBannerAndNoticeItem);
        } catch (Exception e) {

        }
        // 干囊图的标题
        HomeItemGallery itemGallery = new HomeItemGallery();
        // This title row is added unconditionally, outside any try, so it appears even when every
        // other section fails.
        itemGallery.setTitle("纹身图库");
        list.add(itemGallery);

        try {
            // 干囊图
            JSONArray fanShowArray = dataObject.getJSONArray("fanShowFeeds");
            if (fanShowArray == null) {
                fanShowArray = JSON.parseArray(defaultText);
            }
            List<WonderfulFeed> fanShowList = JSON.parseArray(fanShowArray.toString(), WonderfulFeed.class);
            // The fan-show row appears only when at least one WonderfulFeed was parsed.
            if (fanShowList.size() > 0) {
                HomeFanShowFeed feed = new HomeFanShowFeed();
                feed.setFeeds(fanShowList);
                list.add(feed);
            }
        } catch (Exception e) {

        }

        // 广告的data
        try {
            JSONArray adArray = dataObject.getJSONArray("reBanner");
            if (adArray == null) {
                adArray = JSON.parseArray(defaultText);
            }
            List<HomeItemAdvertisement> homeItemAdvertisements = JSON.parseArray(adArray.toString(), HomeItemAdvertisement.class);
            // Only the first reBanner entry becomes a row; with two ads, [a, b], only a is shown
            // and b is ignored.
            if (homeItemAdvertisements.size() > 0) {
                HomeItemAdvertisement ad = homeItemAdvertisements.get(0);
                list.add(ad);
            }
        } catch (Exception e) {

        }

        try {
            // 特色纹style
            JSONArray tattooArray = dataObject.getJSONArray("specialTattoo");
            if (tattooArray == null) {
                tattooArray = JSON.parseArray("[]");
            }

            List<SpecialTattoo> specialTattooList = JSON.parseArray(tattooArray.toString(), SpecialTattoo.class);
            if (specialTattooList.size() > 0) {
                HomeSpecialTattooFeed specialTattooFeed = new HomeSpecialTattooFeed();
                specialTattooFeed.setSpecialTattoos(specialTattooList);
                list.add(specialTattooFeed);
            }
        } catch (Exception e) {

        }

        // 圈子标题
        HomeCircleTitle homeCircleTitle = new HomeCircleTitle();
        // The circle title, like the load-more row at the end, is added even when there are no hot
        // feeds.
        list.add(homeCircleTitle);
        // 圈子
        try {
            JSONArray homeFeeds = dataObject.getJSONArray("hotFeeds");
            if (homeFeeds == null) {
                homeFeeds = JSON.parseArray(defaultText);
            }

            List<HomeFeed> homeFeedList = JSON.parseArray(homeFeeds.toString(), HomeFeed.class);
            if (homeFeedList != null && homeFeedList.size() > 0) {
                for (int i = 0; i < homeFeedList.size(); i++) {
                    HomeFeed homeFeed = homeFeedList.get(i);
                    // Marks the last feed so it draws no bottom divider; with three feeds at
                    // indices 0 to 2, only index 2 is flagged.
                    if (i == homeFeedList.size()-1) {
                        homeFeed.setNotShowBottomLine(true);
                    }
                    list.add(homeFeed);
                }
                // Stores the number of hot feeds shown in shared AppRuntime state; when the array
                // is empty this line is skipped and the previous count stays.
                AppRuntime.hotFeedCount = homeFeedList.size();
            }
        } catch (Exception e) {

        }
        // 查看更多
        HomeCircleLoadMore homeItemMore = new HomeCircleLoadMore();
        list.add(homeItemMore);

        return list;
    }

    private Banner createBanner(JSONObject jobj) {
        if (jobj == null) {
            return null;
        }
        Banner banner = new Banner();
        if (jobj.containsKey("title")) {
            banner.setTitle(jobj.getString("title"));
        }
        if (jobj.containsKey("type")) {
            banner.setType(jobj.getString("type"));
        }
        if (jobj.containsKey("img")) {
            banner.setImg(jobj.getString("img"));
        }
        if (jobj.containsKey("url")) {
            banner.setUrl(jobj.getString("url"));
        }
        if (jobj.containsKey("params") && jobj.get("params") != null) {
            banner.setParams(jobj.getString("params").toString());
        }
        return banner;
    }

    /**
     * Callback for the banners kept out of the row list; each method receives null when its banner
     * is absent or failed to parse.
     */
    public interface HomeAbnormityBannerListener {
        void passHomeAbnormityBanner(HomeAbnormityBanner homeAbnormityBanner);
        void passHomeDialogBanner(HomeAdBanner homeAdBanner);
    }
}
