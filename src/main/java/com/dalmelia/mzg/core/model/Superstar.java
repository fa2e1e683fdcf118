/*
 * A serializable home-page entry for a featured person, with a title, a company name, images and a
 * jump target. skipType decides whether location or the user's page is used on a tap, and the two
 * boolean helpers turn that number into the branch a caller takes.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 大咖 shown on the home page. skipType: 1 opens location as an H5 page, 2 the user's page.
 */
public class Superstar implements Serializable {

    private String userId;
    private String title;
    private String companyName;
    private List<String> images;
    private String location;
    private int skipType;

    /**
     * This is true only when skipType is 1, and with skipType 0, its default when absent, both
     * helpers return false.
     */
    public boolean isSkipToH5() {
        return skipType == 1;
    }

    public boolean isSkipToActivity() {
        return skipType == 2;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

}
