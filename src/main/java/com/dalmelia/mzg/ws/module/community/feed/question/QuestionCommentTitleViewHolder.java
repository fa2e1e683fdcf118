/*
 * Renders a title row in the question comment list. onCreateView inflates the layout, handleView
 * caches the title view, and onSetupData fills in the text and sets the top spacing.
 */
package com.dalmelia.mzg.ws.module.community.feed.question;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.question.QuestionCommentTitle;
import com.dalmelia.mzg.core.model.question.UIDataQuestionComment;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

public class QuestionCommentTitleViewHolder extends BaseViewHolder<UIDataQuestionComment> {
    private TextView tvTitle;
    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_question_comment_title, null);
    }

    @Override
    public void onSetupData(int position, UIDataQuestionComment itemData) {
        // Assumes the adapter routes only QuestionCommentTitle items to this holder; any other
        // item type would throw ClassCastException.
        QuestionCommentTitle title = (QuestionCommentTitle) itemData;
        tvTitle.setText(title.getTitle());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        // The first row sits flush with the top; every later title gets a 10dp gap, for example
        // position 3 gives dip2px(10).
        int marginTop = position == 0 ? 0 : ContextUtils.dip2px(10);
        params.setMargins(0, marginTop, 0, 0);
    }

    @Override
    public View handleView(View view) {
        // Must run before onSetupData, which reads tvTitle.
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        return super.handleView(view);
    }
}
