/*
 * A Feed extended with the details of a question: two separate lists of QuestionComment replies
 * and three free-text fields. All five fields are independent and stay null until set.
 */
package com.dalmelia.mzg.core.model.question;

import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

public class QuestionFeed extends Feed {

    /**
     * The two lists are kept apart and never merged here; one can be filled while the other is
     * null.
     */
    private List<QuestionComment> questionReplyV; // 大V回复
    private List<QuestionComment> questionReplyB;// 邀请回复的大v

    /**
     * Stored as a plain string with no format check.
     */
    private String position;
    private String intentionalTime;// 意向时间
    private String tattoo;// 意向插画

    public List<QuestionComment> getQuestionReplyV() {
        return questionReplyV;
    }

    public void setQuestionReplyV(List<QuestionComment> questionReplyV) {
        this.questionReplyV = questionReplyV;
    }

    public List<QuestionComment> getQuestionReplyB() {
        return questionReplyB;
    }

    public void setQuestionReplyB(List<QuestionComment> questionReplyB) {
        this.questionReplyB = questionReplyB;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIntentionalTime() {
        return intentionalTime;
    }

    public void setIntentionalTime(String intentionalTime) {
        this.intentionalTime = intentionalTime;
    }

    public String getTattoo() {
        return tattoo;
    }

    public void setTattoo(String tattoo) {
        this.tattoo = tattoo;
    }
}
