/*
 * Topic is a serializable topic record read through fastjson, with "topicId" mapped to id. It also
 * answers two questions from the privilege code: whether a given User may post, and which notice
 * explains the rule. isPrivilege and getPrivilegeTipStr use the same codes "1" to "9" and must be
 * changed together. A topic whose id is "-0" acts as a section title row, and createTitleTopic
 * builds such rows.
 */
package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Topic implements Serializable {

    @JSONField(name = "topicId")
    private String id;

    private String title;

    private String desc;

    private String favorite;

    private List<TopicTab> topicTabs;

    private boolean inAttentionList;

    private TopicNotice topicNotice;

    private List<String> imgUrlList;

    /**
     * Marks whether a title row built by createTitleTopic is the last one.
     */
    private boolean Last;

    /**
     * A restriction code from "1" to "9" that decides who may post. An empty or unknown code means
     * no restriction.
     */
    private String privilege;

    private boolean inTopicList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public TopicNotice getTopicNotice() {
        return topicNotice;
    }

    public void setTopicNotice(TopicNotice topicNotice) {
        this.topicNotice = topicNotice;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    /**
     * True only when favorite is exactly "1". Null, empty or any other text counts as not
     * favorited.
     */
    public boolean isFavorite() {
        return !TextUtils.isEmpty(favorite) && "1".equals(favorite);
    }

    public List<TopicTab> getTopicTabs() {
        return topicTabs;
    }

    public void setTopicTabs(List<TopicTab> topicTabs) {
        this.topicTabs = topicTabs;
    }

    public boolean isInAttentionList() {
        return inAttentionList;
    }

    public void setInAttentionList(boolean inAttentionList) {
        this.inAttentionList = inAttentionList;
    }

    public boolean isLast() {
        return Last;
    }

    public void setLast(boolean last) {
        Last = last;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public boolean isInTopicList() {
        return inTopicList;
    }

    public void setInTopicList(boolean inTopicList) {
        this.inTopicList = inTopicList;
    }

    /**
     * Returns whether user may post under this topic's privilege code. Most codes combine the fans
     * flag, where fans are hobbyists and non-fans are tattoo artists, with a gender check. For
     * example, code "5" needs a non-fan who is not a woman. Code "9" needs a non-fan who is also
     * verified through isV.
     */
    public boolean isPrivilege(User user) {
        if (!TextUtils.isEmpty(this.privilege)) {
            if ("1".equals(this.privilege)) {//（1只有纹身师能发布）
                return !user.isFans();
            } else if ("2".equals(this.privilege)) {//（2只有爱好者能发布）
                return user.isFans();
            } else if ("3".equals(this.privilege)) {//（3只有男性能发布）
                return !user.isWoman();
            } else if ("4".equals(this.privilege)) {//（4只有女性能发布）
                return !user.isMan();
            } else if ("5".equals(this.privilege)) {//（5只有男性纹身师能发布）
                return !user.isFans() && !user.isWoman();
            } else if ("6".equals(this.privilege)) {//（6只有女性纹身师能发布）
                return !user.isFans() && !user.isMan();
            } else if ("7".equals(this.privilege)) {//（7只有男性爱好者能发布）
                return user.isFans() && !user.isWoman();
            } else if ("8".equals(this.privilege)) {//（8只有女性爱好者能发布）
                return user.isFans() && !user.isMan();
            } else if ("9".equals(this.privilege)) {//（9只有实名认证纹身师能发布的）
                return !user.isFans() && user.isV();
            }
        }
        // An empty or unrecognized code allows everyone.
        return true;
    }

    /**
     * Returns the notice for the same codes that isPrivilege checks. Each notice says that only
     * the matching group may post on this topic.
     */
    public String getPrivilegeTipStr() {
        if (!TextUtils.isEmpty(this.privilege)) {
            if ("1".equals(this.privilege)) {
                return "此话题只有纹身师能发布";
            } else if ("2".equals(this.privilege)) {
                return "此话题只有爱好者能发布";
            } else if ("3".equals(this.privilege)) {
                return "此话题只有男性能发布";
            } else if ("4".equals(this.privilege)) {
                return "此话题只有女性能发布";
            } else if ("5".equals(this.privilege)) {
                return "此话题只有男性纹身师能发布";
            } else if ("6".equals(this.privilege)) {
                return "此话题只有女性纹身师能发布";
            } else if ("7".equals(this.privilege)) {
                return "此话题只有男性爱好者能发布";
            } else if ("8".equals(this.privilege)) {
                return "此话题只有女性爱好者能发布";
            } else if ("9".equals(this.privilege)) {
                return "此话题只有实名认证纹身师能发布";
            }
        }
        // An empty string here pairs with isPrivilege returning true.
        return "";
    }

    /**
     * "-0" is the id that createTitleTopic gives to title rows.
     */
    public boolean isTitleTopic() {
        return "-0".equals(getId());
    }

    /**
     * Builds a new title row from its arguments alone; this instance is not read or changed.
     */
    public Topic createTitleTopic(String title, boolean last) {
        Topic topic = new Topic();
        topic.setId("-0");
        topic.setTitle(title);
        topic.setLast(last);
        return topic;
    }

    /**
     * Carries over only id, title, desc, favorite and the image list. The image list instance is
     * shared with this topic, not duplicated. Tabs, notice, privilege and the flags start at their
     * defaults.
     */
    public Topic copyTopic() {
        Topic newTopic = new Topic();
        newTopic.setId(getId());
        newTopic.setTitle(getTitle());
        newTopic.setDesc(getDesc());
        newTopic.setFavorite(getFavorite());
        newTopic.setImgUrlList(getImgUrlList());
        return newTopic;
    }

}
