/*
 * A plain holder that groups one company with its list of sale tattoos and its list of clerks. The
 * lists are stored as given and are null until they are set.
 */
package com.dalmelia.mzg.core.model.company;

import com.dalmelia.mzg.core.model.Clerk;
import com.dalmelia.mzg.core.model.Company;

import java.util.List;

public class CompanyWithOthers {

    private Company company;
    private List<CompanySaleTattoo> sales;
    private List<Clerk> clerks;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public List<CompanySaleTattoo> getSales() {
        return sales;
    }

    public void setSales(List<CompanySaleTattoo> sales) {
        this.sales = sales;
    }

    public List<Clerk> getClerks() {
        return clerks;
    }

    public void setClerks(List<Clerk> clerks) {
        this.clerks = clerks;
    }

}
