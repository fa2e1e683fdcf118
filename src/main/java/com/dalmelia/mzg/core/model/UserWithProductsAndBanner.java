package com.dalmelia.mzg.core.model;

/**
 * The tip row of an artist list: a banner in the place of an artist.
 */
public class UserWithProductsAndBanner extends UserWithProducts {

    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

}
