/*
 * Adds an optional, weakly held progress delegate to the base model; showProgressBar and
 * dismissProgressBar forward to it and do nothing when it is unset or has been collected.
 */
package com.dalmelia.mzg.core.old.base.model;

import java.lang.ref.WeakReference;

public abstract class ProgressViewModel extends BaseViewModel{

    private WeakReference<ModelProgressDelegate> progressDelegate;



    public ModelProgressDelegate getProgressDelegate() {
        if (progressDelegate != null){
            return progressDelegate.get();
        }
        return null;
    }

    public void setProgressDelegate(ModelProgressDelegate progressDelegate) {
        this.progressDelegate = new WeakReference<ModelProgressDelegate>(progressDelegate);
    }

    public void showProgressBar(String msg) {
        // setProgressDelegate(null) wraps null, so this check also covers a delegate that was
        // cleared.
        if (progressDelegate != null && progressDelegate.get() != null) {
            progressDelegate.get().showProgressBar(msg);
        }
    }

    public void dismissProgressBar() {
        if (progressDelegate != null && progressDelegate.get() != null) {
            progressDelegate.get().dismissProgressBar();
        }
    }


}
