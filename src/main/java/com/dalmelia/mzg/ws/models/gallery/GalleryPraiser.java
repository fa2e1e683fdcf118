package com.dalmelia.mzg.ws.models.gallery;

import com.dalmelia.mzg.core.model.User;

import java.io.Serializable;

/**
 * A user who liked a gallery picture; isFollowing 1 when the account follows them.
 */
public class GalleryPraiser implements Serializable {

    private User userInfo;
    private int isFollowing;

    public boolean isFollowing() {
        return isFollowing == 1;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

}
