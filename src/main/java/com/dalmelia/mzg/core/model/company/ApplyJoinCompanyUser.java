/*
 * Pairs a join request's id with the requesting User.
 */
package com.dalmelia.mzg.core.model.company;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.mzg.core.model.User;

import java.io.Serializable;

/**
 * A request of a user to join the shop.
 */
public class ApplyJoinCompanyUser implements Serializable {

    /**
     * fastjson reads and writes this field under the JSON key "_id" instead of "id".
     */
    @JSONField(name = "_id")
    private String id;
    private User userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

}
