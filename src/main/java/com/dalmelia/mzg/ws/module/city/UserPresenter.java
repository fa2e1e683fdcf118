/*
 * Presenter for an IUserCardMvpView that only passes its context to BaseMvpPresenter.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;

import com.dalmelia.mvp.BaseMvpPresenter;

public class UserPresenter extends BaseMvpPresenter<IUserCardMvpView> {

    public UserPresenter(Context context) {
        super(context);
    }

}
