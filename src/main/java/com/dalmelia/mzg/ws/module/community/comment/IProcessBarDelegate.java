/*
 * Lets a component add a new comment and read the Feed it belongs to.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;

public interface IProcessBarDelegate {
    void addNewComment(Comment comment);
    public Feed getFeed();
}
