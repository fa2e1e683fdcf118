package com.dalmelia.core.http;

import android.content.Context;

import com.dalmelia.mzg.core.old.base.http.HttpErrorCode;

/**
 * A request answered from the local database with the same Callback as the HTTP ones:
 * performExecute() runs the query and hands its result to responseSuccess(), or calls
 * responseFailure() when it fails.
 */
public abstract class AbsSQLRequest<T> extends AbsRequest<T> {

    private static final int OK = 200;
    /**
     * HttpErrorCode's "data query failed".
     */
    private static final int QUERY_FAILED = 1001;

    public AbsSQLRequest(Context context) {
        super(context);
    }

    protected void responseSuccess(T result) {
        responseSuccess(OK, result);
    }

    /**
     * @param message the reason, or null for the app's text for a failed query
     */
    protected void responseFailure(String message) {
        responseFailure(QUERY_FAILED, null, message == null ? HttpErrorCode.errorMsg(QUERY_FAILED) : message);
    }
}
