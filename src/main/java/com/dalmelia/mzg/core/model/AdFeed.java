package com.dalmelia.mzg.core.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 广告动态: an ad shown among the feeds, at index of the list.
 */
public class AdFeed extends Feed {

    private String description;
    private List<String> images;
    private int index;
    private boolean showAppoint;

    /** The feed type the lists give an ad. */
    public static final int TYPE = 9998;

    /** An ad can be phoned when it carries a phone number. */
    public boolean canCall() {
        return !TextUtils.isEmpty(getPhonenum());
    }

    /** The advertiser's nickname, "" when unknown. */
    public String getSafeUsername() {
        if (getUserInfo() == null || getUserInfo().getNickname() == null) {
            return "";
        }
        return getUserInfo().getNickname();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isShowAppoint() {
        return showAppoint;
    }

    public void setShowAppoint(boolean showAppoint) {
        this.showAppoint = showAppoint;
    }

}
