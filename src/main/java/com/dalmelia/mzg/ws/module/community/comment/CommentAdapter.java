/*
 * Holds comments and, after a like is toggled, moves a comment so the list stays ordered by like
 * count. moveComment removes the comment, asks getTargetPosition for its new index in the
 * shortened list, reinserts it there and redraws the whole list.
 */
package com.dalmelia.mzg.ws.module.community.comment;

import android.content.Context;

import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;

import java.util.ArrayList;

public class CommentAdapter extends BaseSimpleAdapter<Comment> {

    public CommentAdapter(Context context, Class<? extends BaseViewHolder> viewHolderClass) {
        super(context, viewHolderClass);
    }

    public CommentAdapter(Context context, ArrayList<Class> viewTypeClss, ArrayList<Class<? extends BaseViewHolder>> viewHolderClss) {
        super(context, viewTypeClss, viewHolderClss);
    }

    /**
     * 点赞后按点赞数移动评论
     */
    public void moveComment(Comment comment, int position) {
        // position must be the comment's current index in dataList. Out-of-range values, or a null
        // comment, change nothing.
        if (comment == null || position < 0 || position > (dataList.size() - 1)) return;
        dataList.remove(comment);
        int targetPosition = getTargetPosition(comment, position);
        dataList.add(targetPosition, comment);
        notifyDataSetChanged();
    }

    /**
     * A liked comment is moved to the first earlier slot whose count is no higher than its own,
     * which puts it ahead of equal counts. For example, with counts [5,3,2] and the comment at
     * index 3 now on 4 likes, 4 >= 3 gives index 1. An unliked comment is moved after every
     * following comment that has more likes.
     */
    private int getTargetPosition(Comment comment, int currentPosition) {
        int likeCount = comment.getLikeCount();// 当前点赞数
        boolean favorite = comment.isFavorite();
        if (favorite) {
            // 从第一个找起，找到第一个点赞数不高于当前的位置
            if (currentPosition == 0) {
                return currentPosition;
            }
            for (int i = 0; i < currentPosition; i++) {
                Comment n = dataList.get(i);
                if (likeCount >= n.getLikeCount()) {
                    return i;
                }
            }
        } else {
            // 从当前位置找起，找到第一个点赞数不高于当前的位置
            if (currentPosition == dataList.size()) {
                return currentPosition;
            }
            for (int i = currentPosition; i < dataList.size(); i++) {
                Comment n = dataList.get(i);
                if (likeCount >= n.getLikeCount()) {
                    return i;
                }
            }
            // No following comment has a count at or below this one, so it goes to the end.
            return dataList.size();
        }
        // This is reached only by a liked comment that no earlier comment ranks at or below, so it
        // keeps its position.
        return currentPosition;
    }
}
