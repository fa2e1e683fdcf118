/*
 * Extends Feed with a list of RecommendItem entries and two int placement values, so a recommend
 * block can travel in the same list as ordinary feeds.
 */
package com.dalmelia.mzg.core.model.recommend;

import com.dalmelia.mzg.core.model.Feed;

import java.util.List;

/**
 * 推荐帖子 inserted into a feed list at position.
 */
public class RecommendListWithTitle extends Feed {

    /**
     * The index in a feed list where the block goes; this class only stores it and inserts nothing
     * itself.
     */
    private int position;
    private int circleLocation;
    private List<RecommendItem> recommendList;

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

    public List<RecommendItem> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }

}
