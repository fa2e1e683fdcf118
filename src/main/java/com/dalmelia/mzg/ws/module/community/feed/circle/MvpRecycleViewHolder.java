/*
 * Base holder that gives each item view a presenter. handleView creates the presenter through the
 * subclass's createPresenter, attaches this holder to it as the view, and then continues with the
 * base handling.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalmelia.mvp.BaseMvpPresenter;
import com.dalmelia.mvp.IMvpView;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;

public abstract class MvpRecycleViewHolder<DATA_TYPE, P extends BaseMvpPresenter> extends BaseRecycleViewHolder<DATA_TYPE> implements IMvpView {
    /**
     * Stays null until handleView runs; it is replaced every time handleView is called.
     */
    protected P presenter;

    public MvpRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View handleView(@NonNull View itemView) {
        // The presenter is created and attached before super.handleView runs, so code reached from
        // the base handling can already use it.
        presenter = createPresenter();
        presenter.onAttachView(this);
        return super.handleView(itemView);
    }


    protected abstract P createPresenter();

}
