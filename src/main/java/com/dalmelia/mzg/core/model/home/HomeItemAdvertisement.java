/*
 * A Banner shown as a UIData row with fixed item type 24.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.UIData;

public class HomeItemAdvertisement extends Banner implements UIData {

    @Override
    public int getItemType() {
        return 24;
    }

}
