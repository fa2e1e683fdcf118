/*
 * A serializable special-price tattoo offer shown as a card in a StackCardsView stack. Private
 * fields hold the offer and its shop, read through accessors, and the four public fields give each
 * card its own swipe and dismiss behaviour. Price and cost are kept as text while stock is an int.
 */
package com.dalmelia.mzg.core.model;

import com.dalmelia.mzg.core.ui.widget.cardsView.StackCardsView;

import java.io.Serializable;
import java.util.List;

/**
 * 特价纹身 card. specialType: 1 限量 (stock shown), 3 限时. The public fields are the card stack's
 * per-card settings.
 */
public class SpecialTattoo implements Serializable {

    /**
     * The field is named _id, like its accessors get_id and set_id, so the property name matches
     * the JSON key "_id" without a JSONField annotation.
     */
    private String _id;
    private String title;
    private String price;
    private String cost;
    private int stock;
    private int specialType;
    /**
     * The snake-case name matches its accessors, and the field is null until set.
     */
    private List<String> image_urls;
    private CompanyInfo companyInfo;

    /**
     * Both swipeDir and dismissDir start as StackCardsView.SWIPE_ALL, so each new card can be
     * swiped and dismissed in every direction the widget allows until a caller changes it.
     */
    public int swipeDir = StackCardsView.SWIPE_ALL;
    public int dismissDir = StackCardsView.SWIPE_ALL;
    /**
     * This starts true for every new card, and a caller can change it per card because the field
     * is public.
     */
    public boolean fastDismissAllowed = true;
    public int maxRotation = 0;

    /** The shop that offers the tattoo. */
    public static class CompanyInfo implements Serializable {
        private String name;
        private String logo;
        /**
         * The field is kept in snake case like its accessors, so fastjson sees the property as
         * company_sign.
         */
        private String company_sign;
        private String city;
        private String area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCompany_sign() {
            return company_sign;
        }

        public void setCompany_sign(String company_sign) {
            this.company_sign = company_sign;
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

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public List<String> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<String> image_urls) {
        this.image_urls = image_urls;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

}
