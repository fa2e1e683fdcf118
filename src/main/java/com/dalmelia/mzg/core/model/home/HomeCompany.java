/*
 * A Company that reports one of two UIData item types.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;

public class HomeCompany extends Company implements UIData {


    /**
     * Uses the inherited isV() flag: true gives 12, false gives 13.
     */
    @Override
    public int getItemType() {
        return isV() ? 12 : 13;
    }
}
