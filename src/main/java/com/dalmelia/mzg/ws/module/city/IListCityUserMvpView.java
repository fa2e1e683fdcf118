/*
 * Paged MVP view whose pages hold User items.
 */
package com.dalmelia.mzg.ws.module.city;

import com.dalmelia.mvp.IMvpPagerView;
import com.dalmelia.mzg.core.model.User;

public interface IListCityUserMvpView extends IMvpPagerView<User> {

}
