/*
 * An Essence shown as a search-result row with item type 4.
 */
package com.dalmelia.mzg.core.model.search;

import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.UIData;

public class SearchEssence extends Essence implements UIData {

    @Override
    public int getItemType() {
        return 4;
    }
}
