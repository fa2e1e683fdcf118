/*
 * Fetches the app home page and builds an ordered list of UIData rows from its data object:
 * channels, fan-show feeds, the wonderfulLife block, recommendations, tattooers, then hot feeds.
 * Each section sits in its own try block, so an error drops only that section. Sections with no
 * content add no rows. The recommendation row comes from AppRuntime rather than from the response.
 * createBanner supplies the tattooers banner, and the hot-feed count is written back to
 * AppRuntime.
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
import com.dalmelia.mzg.core.model.Channel;
import com.dalmelia.mzg.core.model.Recommend;
import com.dalmelia.mzg.core.model.Topic;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.UserWithProducts;
import com.dalmelia.mzg.core.model.WonderfulFeed;
import com.dalmelia.mzg.core.model.home.HomeEssence;
import com.dalmelia.mzg.core.model.home.HomeEssenceTitle;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.core.model.home.HomeItemChannel;
import com.dalmelia.mzg.core.model.home.HomeItemFeed;
import com.dalmelia.mzg.core.model.home.HomeItemMore;
import com.dalmelia.mzg.core.model.home.HomeItemSubject;
import com.dalmelia.mzg.core.model.home.HomeItemTattooers;
import com.dalmelia.mzg.core.model.home.HomeItemTitle;
import com.dalmelia.mzg.core.model.home.HomeItemTopic;

import java.util.ArrayList;
import java.util.List;

public class HomeRequest extends BaseListRequest<UIData> {
    public HomeRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/new/app/homepage";
    }

    @Override
    protected List<UIData> parse(String data) {
        String defaultText = "[]";
        // Every section except recommendations reads from this data object; a response without one
        // fails each such lookup inside its try, leaving at most the recommendation row.
        JSONObject dataObject = JSON.parseObject(data).getJSONObject("data");
        List<UIData> list = new ArrayList<>();
        try {
            JSONArray channelArray = dataObject.getJSONArray("channels");
            if (channelArray == null) {
                channelArray = JSON.parseArray(defaultText);
            }
            List<Channel> channelList = JSON.parseArray(channelArray.toString(), Channel.class);
            if (channelList.size() > 0) {
                HomeItemChannel item = new HomeItemChannel();
                item.setChannels(channelList);
                list.add(item);
            }
        } catch (Exception e) {

        }

        try {
            JSONArray wonderfulFeedArray = dataObject.getJSONArray("fanShowFeeds");
            if (wonderfulFeedArray == null) {
                wonderfulFeedArray = JSON.parseArray(defaultText);
            }
            List<WonderfulFeed> feedList = JSON.parseArray(wonderfulFeedArray.toString(), WonderfulFeed.class);
            if (feedList.size() > 0) {
                HomeItemFeed item = new HomeItemFeed();
                item.setFeeds(feedList);
                list.add(item);
            }
        } catch (Exception e) {

        }
        try {
            JSONObject wonderfulLife = dataObject.getJSONObject("wonderfulLife");
            // The wonderfulLife title row is added as soon as the object exists, even if both its
            // topics and recommendFeeds arrays turn out empty.
            if (wonderfulLife != null) {
                HomeItemTitle item = new HomeItemTitle("精 彩 生 活", "纹身至上");
                list.add(item);

                JSONArray topicArray = wonderfulLife.getJSONArray("topics");
                if (topicArray == null) {
                    topicArray = JSON.parseArray(defaultText);
                }
                List<Topic> topicList = JSON.parseArray(topicArray.toString(), Topic.class);
                if (topicList != null && topicList.size() > 0) {
                    list.add(new HomeItemTopic(topicList));
                }

                JSONArray essenceArray = wonderfulLife.getJSONArray("recommendFeeds");
                if (essenceArray == null) {
                    essenceArray = JSON.parseArray(defaultText);
                }
                List<HomeEssence> essenceList = JSON.parseArray(essenceArray.toString(), HomeEssence.class);
                // Essences are framed by a title row before and a view-all row after, both added
                // only when there is at least one essence.
                if (essenceList != null && essenceList.size() > 0) {
                    HomeEssenceTitle essence = new HomeEssenceTitle("原创 · 精华帖");
                    list.add(essence);
                    for (int i = 0; i < essenceList.size(); i++) {
                        HomeEssence essence1 = essenceList.get(i);
                        // The last essence is flagged to hide its bottom line; with two essences
                        // only index 1 is flagged.
                        if (i == essenceList.size()-1) {
                            essence1.setNotShowBottomLine(true);
                        }
                        list.add(essence1);
                    }
                    HomeItemMore more = new HomeItemMore("查看全部", HomeItemMore.Type.ESSENCE);
                    list.add(more);
                }
            }
        } catch (Exception e) {

        }

        try {
            // Recommendations come from AppRuntime, not from this response, so this row depends on
            // what that shared state holds when parse runs.
            List<Recommend> recommendList = AppRuntime.getRecommends();
            if (recommendList != null && recommendList.size() > 0) {
                HomeItemSubject item = new HomeItemSubject();
                item.setRecommends(recommendList);
                list.add(item);
            }
        } catch (Exception e) {

        }

        try {
            Banner banner = createBanner(dataObject.getJSONObject("tattooersBanner"));
            JSONArray tattooers = dataObject.getJSONArray("tattooers");
            if (tattooers == null) {
                tattooers = JSON.parseArray(defaultText);
            }
            List<UserWithProducts> userList = JSON.parseArray(tattooers.toString(), UserWithProducts.class);
            // The tattooers row is added if either part has content; with no users but a banner it
            // is still added, carrying an empty user list.
            if (userList.size() > 0 || banner != null) {
                HomeItemTattooers item = new HomeItemTattooers();
                item.setTattooers(userList);
                item.setBanner(banner);
                list.add(item);
            }
        } catch (Exception e) {

        }

        try {
            JSONArray homeFeeds = dataObject.getJSONArray("hotFeeds");
            if (homeFeeds == null) {
                homeFeeds = JSON.parseArray(defaultText);
            }
            List<HomeFeed> homeFeedList = JSON.parseArray(homeFeeds.toString(), HomeFeed.class);
            // Hot feeds are bracketed by a title row and a view-all row of type FEED, and the last
            // feed hides its bottom line; for example, four feeds flag index 3.
            if (homeFeedList != null && homeFeedList.size() > 0) {
                HomeItemTitle item = new HomeItemTitle("圈 子 热 门", "全国热门时时更新");
                list.add(item);
                for (int i = 0; i < homeFeedList.size(); i++) {
                    HomeFeed feed = homeFeedList.get(i);
                    if (i == homeFeedList.size()-1) {
                        feed.setNotShowBottomLine(true);
                    }
                    list.add(feed);
                }
                HomeItemMore more = new HomeItemMore("查看全部", HomeItemMore.Type.FEED);
                list.add(more);
                // Written only when feeds exist, so an empty hotFeeds array leaves the previous
                // count in AppRuntime.
                AppRuntime.hotFeedCount = homeFeedList.size();

            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * Copies title, type, img, url and params into a Banner only for keys present, leaving absent
     * fields unset. A null input, meaning no tattooersBanner in the response, returns null, so the
     * tattooers row then depends on users alone.
     */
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
        // params must be present and non-null; it is read as a string, so a nested JSON object is
        // stored as its JSON text.
        if (jobj.containsKey("params") && jobj.get("params") != null) {
            banner.setParams(jobj.getString("params").toString());
        }
        return banner;
    }
}
