/*
 * Serializable holder for a hot city's code, display name, pinyin and image list, with plain
 * accessors and no checks.
 */
package com.dalmelia.mzg.core.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * A hot city: its code, name, pinyin and pictures.
 */
public class HomeHotCity implements Serializable {

    /**
     * The city code, kept apart from cityName, which holds the display text.
     */
    private String city;
    private String cityName;
    private String cityPinyin;
    /**
     * Stored and returned by reference; null until set.
     */
    private List<String> images;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPinyin() {
        return cityPinyin;
    }

    public void setCityPinyin(String cityPinyin) {
        this.cityPinyin = cityPinyin;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
