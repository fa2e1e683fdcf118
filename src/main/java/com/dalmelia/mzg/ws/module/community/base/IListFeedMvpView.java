/*
 * Paged list view contract for Feed items that adds no methods of its own.
 */
package com.dalmelia.mzg.ws.module.community.base;

import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.core.model.Feed;

public interface IListFeedMvpView extends IMvpPagerView<Feed> {
}
