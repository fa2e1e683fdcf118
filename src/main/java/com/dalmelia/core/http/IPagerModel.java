/*
 * Paging actions: load a first page, load the next one, or fetch a dynamic update.
 */
package com.dalmelia.core.http;

import com.dalmelia.LibAdapter.LibAdapterCallback;

public interface IPagerModel {

    void goDynamicPage(long latestCreated,
                       int limit,
                       LibAdapterCallback callBack);

    void goFirstPage();

    void goNextPage();
}
