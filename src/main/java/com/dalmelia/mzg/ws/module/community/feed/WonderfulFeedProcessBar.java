/*
 * Comment and like bar for wonderful feeds that differs from FeedCommentBar only in giving the
 * base a WonderfulFeedPresenter built from its context.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.base.WonderfulFeedPresenter;

/**
 * 条目评论点赞操作条
 */
public class WonderfulFeedProcessBar extends FeedCommentBar {

    @Override
    protected FeedPresenter createPresenter()
    {
        return new WonderfulFeedPresenter(context);
    }
}
