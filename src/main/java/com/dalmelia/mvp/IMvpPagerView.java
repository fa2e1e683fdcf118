package com.dalmelia.mvp;

import java.util.List;

/**
 * A view showing a paged list.
 */
public interface IMvpPagerView<DATA> extends IMvpView {

    /**
     * A first page replaces the list, a following page is appended.
     */
    void updateData(boolean isFirstPage, List<DATA> data);
}
