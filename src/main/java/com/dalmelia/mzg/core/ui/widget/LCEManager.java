package com.dalmelia.mzg.core.ui.widget;

/**
 * Passes the state of a request (started, succeeded, failed) to the screen in the foreground,
 * which registers itself on resume and releases on pause. With no screen registered the states are
 * dropped.
 */
public class LCEManager {

    private static final LCEManager instance = new LCEManager();

    private LCMDelegate delegate;

    private LCEManager() {
    }

    public static LCEManager getInstance() {
        return instance;
    }

    public void register(LCMDelegate delegate) {
        this.delegate = delegate;
    }

    public void release() {
        this.delegate = null;
    }

    public void start() {
        if (delegate != null) delegate.showLoading();
    }

    public void success() {
        if (delegate != null) delegate.showContent();
    }

    public void failed() {
        if (delegate != null) delegate.showError();
    }
}
