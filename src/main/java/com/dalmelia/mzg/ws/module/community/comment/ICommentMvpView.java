/*
 * MVP view contract whose one callback asks the view to delete a comment.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import com.dalmelia.mvp.IMvpView;

public interface ICommentMvpView extends IMvpView {
    void deleteComment();
}
