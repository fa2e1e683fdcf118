// Stand-in for UMeng one-key login's UMTokenResultListener (SDK not served).
package com.umeng.umverify.listener;

/**
 * Gets the SDK's answers as JSON strings (see UMTokenRet).
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
