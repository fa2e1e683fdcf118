/*
 * Holds one shared SingleEventHelper for Comment replies, created lazily on first access. It is
 * built with the builder's defaults, unlike the feed helper, which sets receiverOnlyOnce. The
 * private constructor blocks instances of this class.
 */
package com.dalmelia.mzg.ws.module.community.base;

import com.dalmelia.mzg.core.eventbus.SingleEventHelper;
import com.dalmelia.mzg.core.model.Comment;

public class ReplyEventHelper extends SingleEventHelper<Comment> {

    private static SingleEventHelper<Comment> ourInstance;

    public static SingleEventHelper<Comment> getInstance() {
        if (ourInstance == null) {
            ourInstance = SingleEventHelper.<Comment>builder().build();
        }
        return ourInstance;
    }

    private ReplyEventHelper() {
    }
}
