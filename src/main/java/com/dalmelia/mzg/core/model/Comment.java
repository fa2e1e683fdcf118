/*
 * Holds one comment on a feed as fastjson fills it: id, text, images, like state and the three
 * users it relates to. The like flag is stored as a raw string, and isFavorite turns it into a
 * boolean.
 */
package com.dalmelia.mzg.core.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a feed; replyUserInfo is the user it answers, feedUserInfo the feed's author.
 * favorite is "1" when the current user liked it.
 */
public class Comment implements Serializable {

    /**
     * The "_id" key is mapped here as id.
     */
    @JSONField(name = "_id")
    private String id;
    private String feedId;
    private String content;
    /**
     * Kept as the raw string; no parsing or time zone is applied here.
     */
    private String created;
    private List<String> imageUrls;
    /**
     * Stored apart from favorite, so setting one leaves the other unchanged.
     */
    private int likeCount;
    /**
     * Any value other than "1", including null, "0" or "true", reads as not liked in isFavorite.
     */
    private String favorite;
    private User userInfo;
    private User replyUserInfo;
    private User feedUserInfo;

    /** Only the exact value "1" counts as liked. */
    public boolean isFavorite() {
        return "1".equals(favorite);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public User getReplyUserInfo() {
        return replyUserInfo;
    }

    public void setReplyUserInfo(User replyUserInfo) {
        this.replyUserInfo = replyUserInfo;
    }

    public User getFeedUserInfo() {
        return feedUserInfo;
    }

    public void setFeedUserInfo(User feedUserInfo) {
        this.feedUserInfo = feedUserInfo;
    }

}
