/*
 * An item for a list built from UIData. It holds a title, a SALE or CLERK type and a company, all
 * fixed at construction with no setters.
 */
package com.dalmelia.mzg.core.model.company;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;

public class CompanyBottom implements UIData {

    /**
     * Says whether this item belongs to a company's sales or its clerks.
     */
    public enum Type {
        SALE,
        CLERK
    }

    private String title;
    private Type type;
    private Company company;

    public CompanyBottom(String title, Type type, Company company){
        this.title = title;
        this.type = type;
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * Always returns 3, whatever the type, so SALE and CLERK items report the same item type.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
