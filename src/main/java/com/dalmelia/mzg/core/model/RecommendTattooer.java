package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * A tattoo artist recommended for a question.
 */
public class RecommendTattooer implements Serializable {

    private User userInfo;

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

}
