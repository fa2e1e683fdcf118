/*
 * Replaces the Hyphenate IM SDK (served one loads native libraries): a small in-process working
 * replacement, written from the app's calls (not recalled from the SDK's sources).
 */
package com.hyphenate;

/** Result of an asynchronous IM call (login, sending a message). */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
