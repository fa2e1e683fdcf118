/*
 * Receives an asynchronous result, or a failure message with its code.
 */
package com.dalmelia.mzg.ws.datasource;

public interface DataSourceCallback<T> {

    void onSuccess(T result);

    void onFailure(String msg, int code);

}
