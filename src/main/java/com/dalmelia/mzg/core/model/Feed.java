/*
 * Holds one community post as fastjson fills it and serves it to the paging and list interfaces it
 * implements. getCreated, getUpdated, getRefreshed and getTopicTime return the raw time strings,
 * and getLatestId hands out the feed id as the paging cursor. A few readers derive booleans from
 * string codes, such as topped, isGetWx and replyStatus. like and unlike change liked and
 * likeCount together, so a list can update without a reload. checkedUserInfo is runtime state that
 * Java serialization skips, so a restored feed starts with it false.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dalmelia.core.http.ICreated;
import com.dalmelia.core.http.IHotGallery;
import com.dalmelia.core.http.ILatestId;
import com.dalmelia.core.http.IRefreshedAndUpdate;
import com.dalmelia.core.http.ITopicFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A community post (动态). type tells the kind: 7 hot, 10 discount tattoo, 11 manuscript,
 * 12 question/interlocution, 9999 the own-feed header row. The id comes as "_id".
 */
public class Feed implements Serializable, ICreated, ILatestId, IRefreshedAndUpdate, IHotGallery, ITopicFeed {

    /**
     * The "_id" key maps here, and the same value doubles as the paging cursor returned by
     * getLatestId.
     */
    @JSONField(name = "_id")
    private String id;
    /**
     * Besides the codes above, the subclass AdFeed uses 9998, so a list that switches on this
     * value sees ads and posts through the one field.
     */
    private int type;
    private String title;
    private String content;
    private String url;
    private String from;
    private String tag;
    /**
     * Declared as ArrayList rather than List, so the deserializer has to build that concrete type
     * and setTags accepts only an ArrayList.
     */
    private ArrayList<String> tags;
    /**
     * imageUrls and the two video fields are independent; a feed may carry both, either or
     * neither, and nothing here picks one.
     */
    private List<String> imageUrls;
    private String feedVideoUrl;
    private String feedVideoCoverUrl;
    /**
     * The author. AdFeed.getSafeUsername guards both this object and its nickname against null,
     * because nothing here fills a default.
     */
    private User userInfo;
    /**
     * atUserList holds the mentioned users as objects and atUserIds holds ids; they are separate
     * fields and nothing here keeps them in sync.
     */
    private List<User> atUserList;
    private List<String> atUserIds;
    private List<User> likeUsers;
    private List<Comment> comments;
    private List<FeedRelativeManuscript> relativeManuscripts;
    private FeedRecommendInterLocution interLocution;
    private Topic topic;
    private String companyName;
    private String region;
    /**
     * All four times stay as raw strings and go out unparsed through the interfaces, so any
     * ordering or comparison happens in the callers.
     */
    private String created;
    private String updated;
    private String refreshed;
    private String topicTime;
    /**
     * A raw string whose emptiness is the only thing isTopped reads.
     */
    private String topped;
    private int likeCount;
    private int commentCount;
    private int visitCount;
    private boolean liked;
    private boolean isFavorite;
    private boolean isFollow;
    private boolean inHot;
    private boolean inNewHot;
    private boolean inGallery;
    /**
     * Read by isFanShow, while getFanShow returns the separate fanShow string; the two names are
     * easy to mix up.
     */
    private boolean inFanShow;
    private boolean sameCity;
    private boolean origin;
    private boolean reprint;
    private boolean disable;
    /** 特价纹身的审核状态; 0 and -1 show applicationDesc */
    private int application;
    private String applicationDesc;
    private String fanShow;
    /**
     * phonenum, wxnum and phoneCall are plain strings. AdFeed.canCall decides whether an ad can be
     * phoned by testing phonenum for emptiness.
     */
    private String phonenum;
    private String wxnum;
    private String phoneCall;
    private String pictureSetPicId;
    /** 提问：是否已查看微信，"1" 为是 */
    private String isGetWx;
    /** 提问：回复状态，"-1" 表示提问已完成 */
    private String replyStatus;
    /**
     * replyCount and limitReplyCount are stored separately; nothing here compares them or caps
     * replies.
     */
    private int replyCount;
    private int limitReplyCount;
    /**
     * A User separate from userInfo, the author; setting one never changes the other.
     */
    private User tattooUser;

    /** Runtime-only: the author was already matched against the logged-in account. */
    private transient boolean checkedUserInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getFeedVideoUrl() {
        return feedVideoUrl;
    }

    public void setFeedVideoUrl(String feedVideoUrl) {
        this.feedVideoUrl = feedVideoUrl;
    }

    public String getFeedVideoCoverUrl() {
        return feedVideoCoverUrl;
    }

    public void setFeedVideoCoverUrl(String feedVideoCoverUrl) {
        this.feedVideoCoverUrl = feedVideoCoverUrl;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public List<User> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<User> atUserList) {
        this.atUserList = atUserList;
    }

    public List<String> getAtUserIds() {
        return atUserIds;
    }

    public void setAtUserIds(List<String> atUserIds) {
        this.atUserIds = atUserIds;
    }

    public List<User> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(List<User> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<FeedRelativeManuscript> getRelativeManuscripts() {
        return relativeManuscripts;
    }

    public void setRelativeManuscripts(List<FeedRelativeManuscript> relativeManuscripts) {
        this.relativeManuscripts = relativeManuscripts;
    }

    public FeedRecommendInterLocution getInterLocution() {
        return interLocution;
    }

    public void setInterLocution(FeedRecommendInterLocution interLocution) {
        this.interLocution = interLocution;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @Override
    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    @Override
    public String getRefreshed() {
        return refreshed;
    }

    public void setRefreshed(String refreshed) {
        this.refreshed = refreshed;
    }

    @Override
    public String getTopicTime() {
        return topicTime;
    }

    public void setTopicTime(String topicTime) {
        this.topicTime = topicTime;
    }

    /**
     * The last feed's id is the cursor of the next page.
     */
    @JSONField(serialize = false)
    @Override
    public String getLatestId() {
        // Returns id itself. serialize = false keeps this getter out of the JSON written from a
        // feed, so the value is not written a second time next to "_id".
        return id;
    }

    public String getTopped() {
        return topped;
    }

    public void setTopped(String topped) {
        this.topped = topped;
    }

    /** 热门动态是否置顶 */
    public boolean isTopped() {
        // Any non-empty value counts as pinned, even "0"; only null or "" give false.
        return !TextUtils.isEmpty(topped);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /** Marks the feed liked by the current user and counts the like. */
    public void like() {
        // The method does not look at liked, so each call adds one: two calls on a feed at 5 likes
        // give 7. Calling it only when isLiked is false keeps the count right.
        liked = true;
        likeCount++;
    }

    /** Takes the current user's like back. */
    public void unlike() {
        // liked is always cleared, while the count stops at zero: 1 becomes 0 and 0 stays 0, so a
        // stale local count never goes negative.
        liked = false;
        if (likeCount > 0) {
            likeCount--;
        }
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public boolean isInHot() {
        return inHot;
    }

    public void setInHot(boolean inHot) {
        this.inHot = inHot;
    }

    public boolean isInNewHot() {
        return inNewHot;
    }

    public void setInNewHot(boolean inNewHot) {
        this.inNewHot = inNewHot;
    }

    public boolean isInGallery() {
        return inGallery;
    }

    public void setInGallery(boolean inGallery) {
        this.inGallery = inGallery;
    }

    /** 是否在咖粉秀中 */
    public boolean isFanShow() {
        return inFanShow;
    }

    public void setInFanShow(boolean inFanShow) {
        this.inFanShow = inFanShow;
    }

    public boolean isSameCity() {
        return sameCity;
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public boolean isReprint() {
        return reprint;
    }

    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getApplication() {
        return application;
    }

    public void setApplication(int application) {
        this.application = application;
    }

    public String getApplicationDesc() {
        return applicationDesc;
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    public String getFanShow() {
        return fanShow;
    }

    public void setFanShow(String fanShow) {
        this.fanShow = fanShow;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getWxnum() {
        return wxnum;
    }

    public void setWxnum(String wxnum) {
        this.wxnum = wxnum;
    }

    public String getPhoneCall() {
        return phoneCall;
    }

    public void setPhoneCall(String phoneCall) {
        this.phoneCall = phoneCall;
    }

    public String getPictureSetPicId() {
        return pictureSetPicId;
    }

    public void setPictureSetPicId(String pictureSetPicId) {
        this.pictureSetPicId = pictureSetPicId;
    }

    public String getIsGetWx() {
        return isGetWx;
    }

    public void setIsGetWx(String isGetWx) {
        this.isGetWx = isGetWx;
    }

    /** 是否已查看过微信 */
    public boolean isGetWx() {
        // Only "1" counts as viewed; null, "" or "0" read as not viewed, and getIsGetWx still
        // returns the raw string.
        return "1".equals(isGetWx);
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    /** 提问已完成 */
    public boolean isQuestionFinish() {
        // Only the exact string "-1" counts as finished; any other status, including null, leaves
        // the question open.
        return "-1".equals(replyStatus);
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getLimitReplyCount() {
        return limitReplyCount;
    }

    public void setLimitReplyCount(int limitReplyCount) {
        this.limitReplyCount = limitReplyCount;
    }

    public User getTattooUser() {
        return tattooUser;
    }

    public void setTattooUser(User tattooUser) {
        this.tattooUser = tattooUser;
    }

    public boolean isCheckedUserInfo() {
        return checkedUserInfo;
    }

    /** Marks that the author was already matched against the logged-in account. */
    public void checkedUserInfo() {
        // The field is private and has no setter, so once set it stays true for this object's
        // lifetime, and checking again needs a new Feed.
        this.checkedUserInfo = true;
    }
}
