/*
 * Implements a paged-list presenter. The page requests are delegated to a PagerModel, built in the
 * constructor with this presenter as its callback. The model's success callbacks pass each page to
 * the attached view, flagged true for the first page and false for later ones. Failures are
 * ignored unless a subclass overrides onFailure.
 */
package com.dalmelia.mvp;

import android.content.Context;

import com.dalmelia.LibAdapter.LibAdapterCallback;
import com.dalmelia.core.http.PagerModel;

import java.util.List;

public abstract class PageMvpPresenter<V extends IMvpPagerView> extends BaseMvpPresenter<V>
        implements PagerModel.Callback{

    private PagerModel pagerModel;

    public PageMvpPresenter(Context context) {
        super(context);
        // createPagerModel runs inside the constructor chain, before the subclass's own field
        // initialisers, so an override must not rely on those fields.
        setPagerModel(createPagerModel(this));
    }

    protected abstract PagerModel createPagerModel(PagerModel.Callback callback);

    public void getDynamicPage(long lastId, int pageSize,
                                 LibAdapterCallback hasMoreCallback){
        // Hands lastId, pageSize and the adapter callback straight to the model, which decides how
        // the page is fetched.
        getPagerModel().goDynamicPage(lastId, pageSize, hasMoreCallback);
    }

    public void getNextPage(){
        getPagerModel().goNextPage();
    }

    public void getFirstPage(){
        getPagerModel().goFirstPage();
    }

    @Override
    public void onFailure(boolean isFirstPage) {
    }

    public PagerModel getPagerModel() {
        return pagerModel;
    }

    public void setPagerModel(PagerModel pagerModel) {
        this.pagerModel = pagerModel;
    }

    @Override
    public void onFirstPageSuccess(List list) {
        // Drops results that arrive after the view was detached.
        if (!attaching()) return;
        getAttachedView().updateData(true, list);
    }

    @Override
    public void onNextPageSuccess(List list) {
        if (!attaching()) return;
        getAttachedView().updateData(false, list);
    }

}
