/*
 * Wraps an optional Banner and a list of Company as one home row of item type 5.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

/**
 * Random shops of the home page, under an optional banner.
 */
public class HomeItemCompanys implements UIData {

    /**
     * May stay null; nothing here requires a banner before the shops are shown.
     */
    private Banner banner;
    private List<Company> companys;

    @Override
    public int getItemType() {
        return 5;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public List<Company> getCompanys() {
        return companys;
    }

    public void setCompanys(List<Company> companys) {
        this.companys = companys;
    }

}
