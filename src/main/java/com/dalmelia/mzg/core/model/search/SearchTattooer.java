/*
 * A UserWithProducts shown as a search-result row with item type 2.
 */
package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.UserWithProducts;

public class SearchTattooer extends UserWithProducts implements UIData {

    @Override
    public int getItemType() {
        return 2;
    }
}
