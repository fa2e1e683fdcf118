/*
 * Carries one contact entry of a question: the user, their WeChat number and a creation-time
 * string. It reports item type 0, so one list can mix it with QuestionCommentTitle rows.
 */
package com.dalmelia.mzg.core.model.question;

import com.dalmelia.mzg.core.model.User;

import java.io.Serializable;

/**
 * An artist who left their WeChat on a question.
 */
public class QuestionComment implements Serializable, UIDataQuestionComment {

    private User userInfo;
    private String wxNum;
    private String created;

    @Override
    public int getItemType() {
        // This 0 and the 1 in QuestionCommentTitle are what tell the two row kinds apart; both
        // implement UIDataQuestionComment.
        return 0;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

}
