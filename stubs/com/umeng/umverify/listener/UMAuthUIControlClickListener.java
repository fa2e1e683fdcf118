// Stand-in for UMeng one-key login's click listener of the auth page (SDK not served).
package com.umeng.umverify.listener;

import android.content.Context;

/**
 * Told of taps on the auth page's own controls: code names the control, jsonString holds details.
 */
public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
