/*
 * A serializable holder for a comment on an order: the order id, the text, a score and a list of
 * images. It is read and written through plain accessors, and no value is checked.
 */
package com.dalmelia.mzg.ws.models.order;

import java.io.Serializable;
import java.util.List;

/**
 * The customer's comment on a finished order.
 */
public class OrderComment implements Serializable {

    private String orderId;
    private String content;
    private int score;
    private List<String> images;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * The list is stored as given and not copied, so later changes by the caller show up here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

}
