/*
 * Serializable holder of an int flag, where needAnnual is true only when the value is exactly 1;
 * 0, the default, and any other value give false.
 */
package com.dalmelia.mzg.core.model.annual;

import java.io.Serializable;

public class Annual implements Serializable {
    private int annual;

    public int getAnnual() {
        return annual;
    }

    public void setAnnual(int annual) {
        this.annual = annual;
    }

    public boolean needAnnual(){
        return annual == 1;
    }
}
