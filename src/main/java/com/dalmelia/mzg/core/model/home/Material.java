/*
 * A Feed exposed through UIEssenceData, which gets its image, tip and visit-count text from the
 * Feed data.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIEssenceData;

public class Material extends Feed implements UIEssenceData {

    private String tip;

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String getImageUrl() {
        // Uses the first URL, or "" when the list is null or empty, so callers never receive null
        // from this method.
        return getImageUrls() != null && getImageUrls().size() > 0 ? getImageUrls().get(0) : "";
    }

    @Override
    public String getTip() {
        return tip;
    }

    @Override
    public String getVisitCountStr() {
        // Builds the text by string concatenation; a visit count of 42 gives "42".
        return getVisitCount() + "";
    }
}
