package com.dalmelia.mzg.core.ui.widget;

import com.dalmelia.core.http.AbsRequest;

/**
 * Ties a request to LCEManager: when it is sent the screen in front shows loading, and its
 * outcome switches the screen to content or error. The tie stays for every later execute.
 */
public class LCERequestHelper {

    private static final AbsRequest.Observer OBSERVER = new AbsRequest.Observer() {
        @Override
        public void onRequestStart(AbsRequest request) {
            LCEManager.getInstance().start();
        }

        @Override
        public void onRequestSuccess(AbsRequest request) {
            LCEManager.getInstance().success();
        }

        @Override
        public void onRequestFailure(AbsRequest request) {
            LCEManager.getInstance().failed();
        }
    };

    /**
     * Returns the request itself, so it can be sent right away: wrap(request).execute().
     */
    public static <R extends AbsRequest> R wrap(R request) {
        request.addObserver(OBSERVER);
        return request;
    }
}
