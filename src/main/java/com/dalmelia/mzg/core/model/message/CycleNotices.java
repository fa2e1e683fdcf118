package com.dalmelia.mzg.core.model.message;

import java.io.Serializable;

/**
 * A rotating notice of the main page.
 */
public class CycleNotices implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
