/*
 * A Feed used as a UIData row with item type 14, plus a flag that hides its bottom divider line.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIData;

public class HomeFeed extends Feed implements UIData {

    public HomeFeed() {

    }

    // 标识不显示底部线条
    private boolean notShowBottomLine;

    public boolean isNotShowBottomLine() {
        return notShowBottomLine;
    }

    public void setNotShowBottomLine(boolean notShowBottomLine) {
        this.notShowBottomLine = notShowBottomLine;
    }

    /**
     * Fixed at 14 whatever the value of the flag.
     */
    @Override
    public int getItemType() {
        return 14;
    }

}
