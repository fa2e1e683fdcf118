/*
 * Status 551 gives the delegate's action plus a duplicate-submission notice; any other code
 * returns null, leaving the base class to its format fallback.
 */
package com.dalmelia.core.http;

import android.content.Context;

public class AutoHttpToastHelper extends AutoToastHelper {

    public AutoHttpToastHelper(Context context, ToastDelegate delegate) {
        super(context, delegate);
    }

    @Override
    protected String getFailureToast(int statusCode) {
        switch (statusCode) {
            case 551:
                return String.format("%s重复提交", delegate.getToastAction());
            default:
                return null;
        }
    }

}
