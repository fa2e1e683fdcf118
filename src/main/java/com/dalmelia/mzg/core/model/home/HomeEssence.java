/*
 * An Essence used as a UIData row with item type 11, plus a flag that hides its bottom divider
 * line.
 */
package com.dalmelia.mzg.core.model.home;

import com.dalmelia.mzg.core.model.Essence;
import com.dalmelia.mzg.core.model.UIData;

public class HomeEssence extends Essence implements UIData {


    // 标识不显示底部线条
    private boolean notShowBottomLine;

    public boolean isNotShowBottomLine() {
        return notShowBottomLine;
    }

    public void setNotShowBottomLine(boolean notShowBottomLine) {
        this.notShowBottomLine = notShowBottomLine;
    }

    /**
     * Fixed at 11 whatever the value of the flag.
     */
    @Override
    public int getItemType() {
        return 11;
    }
}
