package com.dalmelia.core.model;

/**
 * The user's region (province, city, area), sent with each API log entry.
 */
public class City {

    private String province;
    private String city;
    private String area;

    public City(String province, String city, String area) {
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
