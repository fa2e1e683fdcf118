/*
 * Shows a short Android toast after a request succeeds or fails. Both public entry points return
 * at once unless the delegate enables auto toasting and a context is set. Success text comes from
 * the delegate's fixed text or its format, and failure text is picked by performToastFailure. An
 * empty result shows no toast.
 */
package com.dalmelia.core.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class AutoToastHelper {

    public interface ToastDelegate {
        boolean autoToast();
        String getSuccessToastFormat();
        String getSuccessToast();
        String getToastAction();
        String getFailureToastFormat();
        String getFailureToast(int code);
    }

    protected Context context;
    protected ToastDelegate delegate;

    public AutoToastHelper(Context context, ToastDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    protected abstract String getFailureToast(int code);

    public final void toastSuccess() {
        if (!delegate.autoToast() || context == null) return;

        String toast = delegate.getSuccessToast();
        // The format is used only when an action exists; with a null action and no fixed text,
        // nothing is shown.
        if (TextUtils.isEmpty(toast) && delegate.getToastAction() != null) {
            toast = String.format(delegate.getSuccessToastFormat(), delegate.getToastAction());
        }
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    public final void toastFailure(String responseString, int code) {
        if (!delegate.autoToast() || context == null) return;

        performToastFailure(responseString, code);
    }

    /**
     * Order: the server's response text, then delegate.getFailureToast(code), then this class's
     * getFailureToast(code), then the failure format filled with the action; e.g. an empty
     * response, a null delegate text and code 551 in AutoHttpToastHelper give its 551 text.
     */
    protected void performToastFailure(String responseString, int code) {
        String toast = null;
        if (!TextUtils.isEmpty(responseString)) {
            toast = responseString;
        }
        if (TextUtils.isEmpty(toast)) {
            toast = delegate.getFailureToast(code);
        }
        if (TextUtils.isEmpty(toast)) {
            toast = getFailureToast(code);
        }
        if (TextUtils.isEmpty(toast) && delegate.getToastAction() != null) {
            toast = String.format(delegate.getFailureToastFormat(), delegate.getToastAction());
        }
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

}
