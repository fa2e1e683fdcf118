/*
 * Publishes a new feed to the community API with a PUT, and the reply is typed as Feed. setFeed
 * copies the feed's fields into request parameters. It skips empty strings and empty lists, so the
 * server receives only the fields that were filled in. getToastAction supplies "publish" as the
 * word for the result message.
 */
package com.dalmelia.mzg.core.http.feed;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.Topic;

import java.util.List;

public class AddFeedRequest extends BaseRequest<Feed> {


    public AddFeedRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.CommunityApi;
        action = "/new/feeds";
        method = AsyncHttpHelper.Method.put;
    }

    public AddFeedRequest setFeed(Feed feed) {

        // A null feed adds nothing, leaving only what onCreate set.
        if (feed != null) {
            if (!TextUtils.isEmpty(feed.getTitle())) {
                appendParam("title", feed.getTitle());
            }
            if (!TextUtils.isEmpty(feed.getUrl())) {
                appendParam("url", feed.getUrl());
            }

            if (!TextUtils.isEmpty(feed.getContent())) {
                appendParam("content", feed.getContent());
            }
            if (feed.getImageUrls() != null && feed.getImageUrls().size() > 0) {
                appendParam("image_urls", feed.getImageUrls());
            }
            if (!TextUtils.isEmpty(feed.getTag())) {
                appendParam("tag", feed.getTag());
            }

            // type is the one field added without any emptiness check.
            appendParam("type", feed.getType());

            if (!TextUtils.isEmpty(feed.getRegion())) {
                appendParam("region", feed.getRegion());
            }
            if (!TextUtils.isEmpty(feed.getPhonenum())) {
                appendParam("phonenum", feed.getPhonenum());
            }

            if (!TextUtils.isEmpty(feed.getWxnum())) {
                appendParam("wxnum", feed.getWxnum());
            }

            if (!TextUtils.isEmpty(feed.getFanShow())) {
                appendParam("fanShow", feed.getFanShow());
            }
            Topic topic = feed.getTopic();
            // A topic is sent only when it has a non-empty id, and only that id goes, as topicId.
            if (topic != null && !TextUtils.isEmpty(topic.getId())) {
                appendParam("topicId", topic.getId());
            }

            List<String> atUserIds = feed.getAtUserIds();
            // Mentioned users go as a single list parameter, and only when at least one is
            // present.
            if(atUserIds != null && atUserIds.size() > 0){
                appendParam("atUserIds", atUserIds);
            }

        }
        return this;
    }

    @Override
    public String getToastAction() {
        return "发布";
    }
}
