/*
 * Callbacks FeedPresenter uses: set the like button state and append a successfully posted
 * comment.
 */
package com.dalmelia.mzg.ws.module.community.base;

import com.dalmelia.mvp.IMvpView;
import com.dalmelia.mzg.core.model.Comment;

public interface IFeedMvpView extends IMvpView {
    void changeLikeBtnStatus(boolean isLike);

    void addComment(Comment comment);
}
