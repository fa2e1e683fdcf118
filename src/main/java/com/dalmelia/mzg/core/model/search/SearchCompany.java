/*
 * A Company shown as a search-result row with item type 3.
 */
package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.model.UIData;

public class SearchCompany extends Company implements UIData {


    @Override
    public int getItemType() {
        return 3;
    }
}
