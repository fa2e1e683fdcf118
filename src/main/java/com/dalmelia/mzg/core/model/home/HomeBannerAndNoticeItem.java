/*
 * Combines a HomeBanner gallery and a HomeNotices list into one UIData row.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

public class HomeBannerAndNoticeItem implements UIData {

    private List<HomeBanner> gallery;
    private List<HomeNotices> notices;

    public List<HomeBanner> getGallery() {
        return gallery;
    }

    public void setGallery(List<HomeBanner> gallery) {
        this.gallery = gallery;
    }

    public List<HomeNotices> getNotices() {
        return notices;
    }

    public void setNotices(List<HomeNotices> notices) {
        this.notices = notices;
    }

    /**
     * Always returns 22, whatever the lists hold; either list may still be null or empty, so code
     * that reads the row must check both.
     */
    @Override
    public int getItemType() {
        return 22;
    }
}
