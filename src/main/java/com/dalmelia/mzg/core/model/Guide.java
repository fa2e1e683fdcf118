package com.dalmelia.mzg.core.model;

/**
 * A start-up guide page: a full-screen picture that may jump somewhere.
 */
public class Guide extends Banner {

    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
