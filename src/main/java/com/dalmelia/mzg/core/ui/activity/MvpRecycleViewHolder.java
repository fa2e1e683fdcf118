/*
 * Recycler row holder owning a presenter: createView calls handleView after onCreateView, which
 * builds the presenter and attaches this holder as its view.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.view.View;

import com.dalmelia.mvp.BaseMvpPresenter;
import com.dalmelia.mvp.IMvpView;

public abstract class MvpRecycleViewHolder<DATA_TYPE, P extends BaseMvpPresenter> extends BaseRecycleViewHolder<DATA_TYPE>implements IMvpView {
    protected P presenter;

    public MvpRecycleViewHolder(View view){
        super(view);
    }

    protected abstract P createPresenter();

    @Override
    public View handleView(View view) {
        presenter = createPresenter();
        presenter.onAttachView(this);
        return super.handleView(view);
    }
}
