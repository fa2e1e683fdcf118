/*
 * Carries a row of recommended manuscripts as one Feed entry, with the slot index it takes in the
 * feed list and the circle tab it belongs to.
 */
package com.dalmelia.mzg.core.model;

import java.util.List;

/**
 * 推荐手稿 inserted into a feed list at position.
 */
public class FeedRelativeManuscriptRecommendList extends Feed {

    private int position;
    private int circleLocation;
    /**
     * Each element is a FeedRelativeManuscript, and the field is null until set because no default
     * list is made.
     */
    private List<FeedRelativeManuscript> recommendList;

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

    public List<FeedRelativeManuscript> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<FeedRelativeManuscript> recommendList) {
        this.recommendList = recommendList;
    }

}
