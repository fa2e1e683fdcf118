/*
 * Plain serializable holder that pairs a User with a list of Product items and a few text
 * attributes. Every field is read and written only through its getter and setter, with no checks
 * or defaults, so unset references stay null and productNum stays 0.
 */
package com.dalmelia.mzg.core.model;

import com.dalmelia.mzg.core.old.model.dao.Product;

import java.io.Serializable;
import java.util.List;

/**
 * A tattoo artist with some of their works, as the artist lists send it.
 */
public class UserWithProducts implements Serializable {

    private User userInfo;
    private List<Product> products;
    private String hot;
    private String city;
    private String area;
    /**
     * Stored on its own with no link to products, so nothing keeps it equal to products.size().
     */
    private int productNum;

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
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

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

}
