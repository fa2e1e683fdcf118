package com.dalmelia.mzg.core.model;

/**
 * 推荐话题 shown as a card at position of a feed list; content is its read count text.
 */
public class RecommendTopic extends Topic {

    private int position;
    private int circleLocation;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
