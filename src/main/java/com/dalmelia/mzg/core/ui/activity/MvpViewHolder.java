/*
 * ListView row holder whose presenter is created and attached during createView, so it exists
 * before BaseSimpleAdapter first calls setupData.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.view.View;

import com.dalmelia.mvp.BaseMvpPresenter;
import com.dalmelia.mvp.IMvpView;

public abstract class MvpViewHolder<DATA_TYPE, P extends BaseMvpPresenter> extends BaseViewHolder<DATA_TYPE>implements IMvpView {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public View handleView(View view) {
        presenter = createPresenter();
        presenter.onAttachView(this);
        return super.handleView(view);
    }
}
