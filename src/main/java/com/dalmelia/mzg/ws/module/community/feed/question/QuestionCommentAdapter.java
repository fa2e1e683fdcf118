/*
 * Adapter for question comment rows. It starts with a null data list, takes the view holder
 * classes from the caller, and lets each item report its own view type.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.content.Context;

import com.dalmelia.mzg.core.model.question.UIDataQuestionComment;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;

import java.util.ArrayList;

public class QuestionCommentAdapter extends BaseSimpleAdapter<UIDataQuestionComment> {

    public QuestionCommentAdapter(Context context, ArrayList<Class<? extends BaseViewHolder>> dataList) {
        super(context, null, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data object, so title rows and comment rows can share one
        // list.
        UIDataQuestionComment data = dataList.get(position);
        return data.getItemType();
    }
}
