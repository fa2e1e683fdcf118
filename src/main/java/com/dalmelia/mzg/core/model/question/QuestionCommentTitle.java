package com.dalmelia.mzg.core.model.question;

/**
 * A section title row of the question's contact list.
 */
public class QuestionCommentTitle implements UIDataQuestionComment {

    private String title;

    public QuestionCommentTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

}
