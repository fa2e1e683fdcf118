// Stand-in for Tencent captcha's TCaptchaDialog (SDK not served). The captcha service is not
// available here: show() reports that the captcha failed to load (ret -1001) and shows nothing.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {
    private static final int RET_LOAD_ERROR = -1001;

    private final TCaptchaVerifyListener mListener;

    public TCaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          String appId, TCaptchaVerifyListener listener, String params) {
        super(context, cancelable, cancelListener);
        mListener = listener;
    }

    @Override
    public void show() {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", RET_LOAD_ERROR);
            result.put("info", "captcha service not available here");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mListener.onVerifyCallback(result);
    }
}
