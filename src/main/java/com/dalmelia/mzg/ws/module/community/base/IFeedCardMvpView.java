/*
 * Adds navigation to the feed view contract: to a feed's detail page, to a user's profile, and to
 * an image viewer opened at a given index.
 */
package com.dalmelia.mzg.ws.module.community.base;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.User;

import java.util.List;

public interface IFeedCardMvpView extends IFeedMvpView {
    void goFeedDetailPage(Feed feed);

    void goUserInfoPage(User data);

    void goImageDetailPage(int position, List<String> images);
}
