/*
 * A Feed item that also carries advertising contact details, share data, a banner and a second
 * "next" set of share fields. Whether the item counts as an ad depends only on whether adType is
 * non-empty. The other fields are plain stored values.
 */
package com.dalmelia.mzg.core.model.advertisement;

import android.text.TextUtils;

import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Feed;

public class GalleryAd extends Feed {

    private String adType;
    private String phoneNum;
    private String wxNum;
    private String shareUrl;
    private String shareTitle;
    private Banner banner;
    private String nextShareTitle;
    private String nextShareImageUrl;
    private String nextShareUrl;
    private String nextShareContent;
    /**
     * Defaults to false until it is set.
     */
    private boolean moreWork = false;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getWxNum() {
        return wxNum;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public String getNextShareTitle() {
        return nextShareTitle;
    }

    public void setNextShareTitle(String nextShareTitle) {
        this.nextShareTitle = nextShareTitle;
    }

    public String getNextShareContent() {
        return nextShareContent;
    }

    public void setNextShareContent(String nextShareContent) {
        this.nextShareContent = nextShareContent;
    }

    public String getNextShareImageUrl() {
        return nextShareImageUrl;
    }

    public void setNextShareImageUrl(String nextShareImageUrl) {
        this.nextShareImageUrl = nextShareImageUrl;
    }

    public String getNextShareUrl() {
        return nextShareUrl;
    }

    public void setNextShareUrl(String nextShareUrl) {
        this.nextShareUrl = nextShareUrl;
    }

    /**
     * TextUtils.isEmpty is true for both null and "". So an item whose adType was never set, or
     * was set to an empty string, is treated as an ordinary feed item.
     */
    public boolean isGalleryAd() {
        return !TextUtils.isEmpty(adType);
    }

    public boolean isMoreWork() {
        return moreWork;
    }

    public void setMoreWork(boolean moreWork) {
        this.moreWork = moreWork;
    }
}
