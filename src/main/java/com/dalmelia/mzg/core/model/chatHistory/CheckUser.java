/*
 * Pairs a user with a JSON object of permissions and a cancel flag. Each can-method checks one key
 * of that object and is true only when the object is non-null, has the key and holds the int value
 * 1.
 */
package com.dalmelia.mzg.core.model.chatHistory;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.model.User;

public class CheckUser {

    private User user;
    private JSONObject isAllow;
    private boolean cancel;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public JSONObject getIsAllow() {
        return isAllow;
    }

    public void setIsAllow(JSONObject isAllow) {
        this.isAllow = isAllow;
    }

    public boolean canSendWork() {
        // For example, {"work":1} gives true, while {"work":0}, {"work":2} or an object without
        // "work" gives false. containsKey is checked first, so a missing key never reaches
        // getIntValue.
        return isAllow != null && isAllow.containsKey("work") && isAllow.getIntValue("work") ==1;
    }

    public boolean canSendPrice() {
        return isAllow != null && isAllow.containsKey("specialtattoo") && isAllow.getIntValue("specialtattoo") ==1;
    }

    public boolean canSendCard() {
        return isAllow != null && isAllow.containsKey("card") && isAllow.getIntValue("card") ==1;
    }

    public boolean canSendImage() {
        return isAllow != null && isAllow.containsKey("image") && isAllow.getIntValue("image") ==1;
    }

    public boolean canPay() {
        return isAllow != null && isAllow.containsKey("pay") && isAllow.getIntValue("pay") ==1;
    }


    public boolean canShowImages() {
        return isAllow != null && isAllow.containsKey("showImages") && isAllow.getIntValue("showImages") ==1;
    }

    /**
     * Stored only; none of the permission checks read it.
     */
    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

}
