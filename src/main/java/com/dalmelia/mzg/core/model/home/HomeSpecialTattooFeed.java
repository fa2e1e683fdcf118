/*
 * Wraps a list of SpecialTattoo entries as one UIData row.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.model.UIData;

import java.util.List;

public class HomeSpecialTattooFeed implements UIData {

    private List<SpecialTattoo> specialTattoos;

    public List<SpecialTattoo> getSpecialTattoos() {
        return specialTattoos;
    }

    public void setSpecialTattoos(List<SpecialTattoo> specialTattoos) {
        this.specialTattoos = specialTattoos;
    }

    /**
     * Always 20, even when specialTattoos is null or empty.
     */
    @Override
    public int getItemType() {
        return 20;
    }
}
