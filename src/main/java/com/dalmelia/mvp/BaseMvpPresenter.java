/*
 * Serves as a presenter base holding one attached view and a flag. Subclasses check attaching()
 * before calling getAttachedView(), because detaching clears both.
 */
package com.dalmelia.mvp;

import android.content.Context;
import android.util.Log;

public class BaseMvpPresenter<V extends IMvpView> implements IMvpPresenter<V> {
    /**
     * True from onAttachView until onDetachView.
     */
    private boolean attaching;
    private V mvpView;
    protected Context context;

    public BaseMvpPresenter(Context context){
        this.context = context;
    }

    @Override
    public void onAttachView(V mvpView) {
        Log.i(getClass().getSimpleName(), "onAttachView");
        this.mvpView = mvpView;
        attaching = true;

    }

    @Override
    public void onDetachView(V mvpView) {
        Log.i(getClass().getSimpleName(), "onDetachView");
        attaching = false;
        // The argument is ignored; whichever view is attached gets cleared.
        this.mvpView = null;
    }

    public V getAttachedView() {
        return mvpView;
    }

    public boolean attaching() {
        return attaching;
    }

    @Override
    public void onViewPause() {
    }

    @Override
    public void onViewResume() {
    }


}
