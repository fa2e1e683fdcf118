/*
 * A Serializable pair of reply-count numbers.
 */
package com.dalmelia.mzg.core.model.question;

import java.io.Serializable;

public class QuestionKeepWxCount implements Serializable {
    /**
     * Both counts default to 0, and nothing here keeps remainCount within limitCount or above
     * zero.
     */
    private int remainCount;
    private int limitCount;

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
