package com.dalmelia.mzg.ws.network.http;

import cz.msebera.android.httpclient.Header;

/**
 * Callback pair for a raw HTTP request; the body is delivered as a String in both cases.
 */
public interface HttpRequestCallBackInterf {
    /**
     * Fired when a request returns successfully, override to handle in your
     * own code
     */
    public void onSuccess(int statusCode, Header[] headers,
                          String responseBody);

    /**
     * Fired when a request fails, override to handle in
     * your own code
     */
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error);
}
