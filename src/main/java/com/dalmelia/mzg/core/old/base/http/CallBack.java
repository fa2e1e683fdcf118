/*
 * Relays lifecycle events (start, success, failure, network error, finish) to an optional wrapped
 * CallBack; when no wrapped one is set, every method does nothing.
 */
package com.dalmelia.mzg.core.old.base.http;

/**
 * @param <E> Success Model
 * @param <F> Failture Model
 */
public class CallBack<E, F> {
    private CallBack<E, F> cb;

    public CallBack() {
    }

    public CallBack(CallBack<E, F> cb) {
        this.cb = cb;
    }

    public void onSuccess(E r) {
        if (cb != null) {
            cb.onSuccess(r);
            // Finish goes through this object's own onFinish, so a subclass override of onFinish
            // runs after each terminal event, but only when a delegate is set.
            onFinish();
        }
    }

    public void onFailture(F r) {
        if (cb != null) {
            cb.onFailture(r);
            onFinish();
        }
    }

    public void onFinish() {
        if (cb != null) {
            cb.onFinish();
        }
    }

    public void onStart() {
        if (cb != null) {
            cb.onStart();
        }
    }

    public void onNetError() {
        if (cb != null) {
            cb.onNetError();
            onFinish();
        }
    }

}
