/*
 * Extends Banner with location, price and sales fields. The stored integer percentage drives three
 * display values: a fraction, a percent label and an over-80 flag.
 */
package com.dalmelia.mzg.core.model.discountTattoo;

import com.dalmelia.mzg.core.model.Banner;

/**
 * 秒杀: one limited special-price tattoo. buy is the sold count as text, percentage the sold
 * share in percent (0-100).
 */
public class Seckill extends Banner {

    private String city;
    private String company;
    private String cost;
    private String price;
    private String buy;
    private int percentage;
    /**
     * Stored apart from percentage, so nothing forces sellout to agree with a percentage of 100.
     */
    private boolean sellout;

    /** The sold share as a fraction, 0.0 to 1.0. */
    public float getPercentageDecimals() {
        // Float division, so 45 gives 0.45; dividing by the integer 100 would truncate 45 to 0.
        return percentage / 100f;
    }

    public String getPercentageStr() {
        // The value is shown as stored, so 45 becomes "45%".
        return percentage + "%";
    }

    public boolean isGreaterEighty() {
        // Strictly above 80, so 80 gives false and 81 gives true.
        return percentage > 80;
    }

    public String getTitleWhenGreaterEighty() {
        // Returns the same text whatever the percentage; isGreaterEighty holds the threshold.
        return "即将售罄";
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public boolean isSellout() {
        return sellout;
    }

    public void setSellout(boolean sellout) {
        this.sellout = sellout;
    }

}
