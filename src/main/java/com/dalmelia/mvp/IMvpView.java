package com.dalmelia.mvp;

/**
 * A view driven by a presenter.
 */
public interface IMvpView {
}
