/*
 * Holds one recommended interview entry that sits in a feed list beside other Feed subclasses,
 * adding a slot index, a circle tab, the interview id and its picture urls to what Feed already
 * carries, all through plain accessors with no checks.
 */
package com.dalmelia.mzg.core.model;

import java.util.List;

/**
 * 热门采访 inserted into a feed list at position (circleLocation: the circle tab it shows in).
 */
public class FeedRecommendInterLocution extends Feed {

    /**
     * This is the slot index in the feed list, and it is 0 when never set because int fields start
     * at 0.
     */
    private int position;
    private int circleLocation;
    private String interLocutionId;
    private List<String> imgUrlList;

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

    public String getInterLocutionId() {
        return interLocutionId;
    }

    public void setInterLocutionId(String interLocutionId) {
        this.interLocutionId = interLocutionId;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

}
