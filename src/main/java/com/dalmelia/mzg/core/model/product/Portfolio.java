/*
 * Pairs the Organization an artist works at with a list of picture strings, as a mutable
 * Serializable bean filled through setters.
 */
package com.dalmelia.mzg.core.model.product;

import com.dalmelia.mzg.core.old.model.dao.Organization;

import java.io.Serializable;
import java.util.List;

/**
 * An artist's portfolio card: their shop and work pictures.
 */
public class Portfolio implements Serializable {

    private Organization company;
    /**
     * A list despite its name: each entry is one picture string, and the list is null until
     * setLogo is called.
     */
    private List<String> logo;

    public Organization getCompany() {
        return company;
    }

    public void setCompany(Organization company) {
        this.company = company;
    }

    public List<String> getLogo() {
        return logo;
    }

    public void setLogo(List<String> logo) {
        this.logo = logo;
    }

}
