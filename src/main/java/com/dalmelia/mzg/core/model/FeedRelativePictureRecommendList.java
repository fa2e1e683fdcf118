/*
 * Carries a row of recommended picture sets as one Feed entry, where position is its slot in the
 * feed list and circleLocation the circle tab it shows under, both 0 until set.
 */
package com.dalmelia.mzg.core.model;

import java.util.List;

/**
 * 推荐图集 inserted into a feed list at position.
 */
public class FeedRelativePictureRecommendList extends Feed {

    private int position;
    private int circleLocation;
    /**
     * The list is stored and returned as the same object, with no copying.
     */
    private List<FeedRelativePicture> recommendList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCircleLocation() {
        return circleLocation;
    }

    public void setCircleLocation(int circleLocation) {
        this.circleLocation = circleLocation;
    }

    public List<FeedRelativePicture> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<FeedRelativePicture> recommendList) {
        this.recommendList = recommendList;
    }

}
