package com.dalmelia.core.http;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * Holds the Call only weakly, so this handle never keeps a request alive.
 */
public class RequestHandle {
    private final WeakReference<Call> request;

    public RequestHandle(Call request) {
        this.request = new WeakReference<>(request);
    }

    public boolean cancel() {
        Call _request = request.get();
        if (_request != null) {
            _request.cancel();
        }
        // Always true, even when the Call was already collected and nothing was cancelled.
        return true;
    }

    /**
     * Returns true if the request finished
     */
    public boolean isFinished() {
        Call _request = request.get();
        // OkHttp holds a Call until its answer or failure is delivered, so only a collected Call
        // counts as finished; isExecuted is true from the moment it is sent.
        return _request == null;
    }

    /**
     * Returns true if the request was cancelled
     */
    public boolean isCancelled() {
        Call _request = request.get();
        // A collected Call counts as cancelled.
        return _request == null || _request.isCanceled();
    }

    /**
     * Returns true if the request should be garbage collected
     */
    public boolean shouldBeGarbageCollected() {
        boolean should = isCancelled() || isFinished();
        if (should) this.request.clear();
        return should;
    }
}
