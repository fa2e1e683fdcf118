/*
 * Serves as a fragment base that creates its presenter each time the view is built and forwards
 * the view lifecycle to it. The presenter is attached on create, gets resume and pause on the
 * matching callbacks, and is detached when the view is destroyed.
 */
package com.dalmelia.mvp;

import android.view.View;

import com.dalmelia.frame.base.BaseFragment;

public abstract class BaseMvpFragment<P extends BaseMvpPresenter> extends BaseFragment implements IMvpView {

    protected P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public View handleCreateView(View view) {
        // A fresh presenter is made on each view creation; onResume, onPause and onDestroyView
        // dereference it, so createPresenter must not return null.
        presenter = createPresenter();
        //connect the view to the presenter
        presenter.onAttachView(this);
        return super.handleCreateView(view);
    }

    @Override
    public void onResume() {
        presenter.onViewResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        presenter.onViewPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Answers that arrive after this no longer reach the destroyed view.
        presenter.onDetachView(this);
        super.onDestroyView();
    }

    protected abstract P createPresenter();
}
