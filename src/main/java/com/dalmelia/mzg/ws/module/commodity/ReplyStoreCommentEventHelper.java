/*
 * Holds one lazily built SingleEventHelper for StoreComment, made with receiverOnlyOnce. The
 * comment activity registers row holders with it, posts replied comments through it and releases
 * it. The private constructor means the class is used only through getInstance.
 */
package com.dalmelia.mzg.ws.module.commodity;

import com.dalmelia.mzg.core.StoreComment;
import com.dalmelia.mzg.core.eventbus.SingleEventHelper;
import com.dalmelia.mzg.core.model.Feed;

public class ReplyStoreCommentEventHelper extends SingleEventHelper<Feed> {
    private static SingleEventHelper<StoreComment> ourInstance;

    public static SingleEventHelper<StoreComment> getInstance()
    {
        if (ourInstance == null)
        {
            ourInstance = SingleEventHelper.builder().receiverOnlyOnce().build();
        }
        return ourInstance;
    }

    private ReplyStoreCommentEventHelper() {
        
    }
}
