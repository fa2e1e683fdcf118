/*
 * Wraps an optional Banner and a list of UserWithProducts as one home row of item type 4, one
 * below the 5 that HomeItemCompanys uses.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.UserWithProducts;

import java.util.List;

/**
 * Random tattoo artists of the home page, under an optional banner.
 */
public class HomeItemTattooers implements UIData {

    /**
     * May stay null; nothing here requires a banner before the artists are shown.
     */
    private Banner banner;
    /**
     * Elements are typed as UserWithProducts, so subclasses such as UserWithProductsAndBanner can
     * be stored here too.
     */
    private List<UserWithProducts> tattooers;

    @Override
    public int getItemType() {
        return 4;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public List<UserWithProducts> getTattooers() {
        return tattooers;
    }

    public void setTattooers(List<UserWithProducts> tattooers) {
        this.tattooers = tattooers;
    }

}
