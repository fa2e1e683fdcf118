// Stand-in for Tencent captcha's TCaptchaVerifyListener (SDK not served).
package com.tencent.captchasdk;

import org.json.JSONObject;

/**
 * Gets the captcha's result: "ret" 0 when verified (with "ticket" and "randstr"), else an error.
 */
public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject jsonObject);
}
