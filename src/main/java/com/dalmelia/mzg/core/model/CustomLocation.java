/*
 * Holds a located position as latitude and longitude doubles, together with its province, city and
 * area strings, through plain accessors.
 */
package com.dalmelia.mzg.core.model;

import java.io.Serializable;

/**
 * The device's located position and its address parts.
 */
public class CustomLocation implements Serializable {

    /**
     * Unset coordinates default to 0.0, which is a real point, so a zero value alone cannot tell a
     * missing fix from an actual one.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String area;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

}
