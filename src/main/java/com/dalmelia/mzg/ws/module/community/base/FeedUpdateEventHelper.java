/*
 * Holds one shared SingleEventHelper for Feed updates. It is created lazily on first access with
 * receiverOnlyOnce set. The private constructor keeps this class itself from being instantiated.
 */
package com.dalmelia.mzg.ws.module.community.base;

import com.dalmelia.mzg.core.eventbus.SingleEventHelper;
import com.dalmelia.mzg.core.model.Feed;

public class FeedUpdateEventHelper extends SingleEventHelper<Feed> {

    private static SingleEventHelper<Feed> ourInstance;

    public static SingleEventHelper<Feed> getInstance() {
        if (ourInstance == null) {
            ourInstance = SingleEventHelper.<Feed>builder().receiverOnlyOnce().build();
        }
        return ourInstance;
    }

    private FeedUpdateEventHelper() {
    }
}
