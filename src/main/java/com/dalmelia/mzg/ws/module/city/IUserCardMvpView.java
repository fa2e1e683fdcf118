/*
 * MVP view type for a user card; it adds no methods.
 */
package com.dalmelia.mzg.ws.module.city;

import com.dalmelia.mvp.IMvpView;

public interface IUserCardMvpView extends IMvpView {

}
