/*
 * Callbacks a presenter gets as its view attaches, detaches, pauses, resumes.
 */
package com.dalmelia.mvp;

public interface IMvpPresenter<V extends IMvpView> {

    void onAttachView(V mvpView);

    void onDetachView(V mvpView);

    void onViewPause();

    void onViewResume();
}
