/*
 * Pairs a shop member's User data with a role code and a product list, and reports itself to list
 * UIs through UIData.
 */
package com.dalmelia.mzg.core.model;

import com.dalmelia.mzg.core.old.model.dao.Product;

import java.util.List;

/**
 * 店员: a shop's member with their role (0 店员, 1 管理员, 2 主理人, 3 店经理) and works.
 */
public class Clerk extends User implements UIData {

    private int companyRole;
    private List<Product> products;

    /**
     * A constant, so every Clerk shares the one item type 1 in a mixed list.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getCompanyRole() {
        return companyRole;
    }

    public void setCompanyRole(int companyRole) {
        this.companyRole = companyRole;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

}
