// Stand-in for UMeng share's WBShareCallBackActivity (UMeng share/social login is not served).
// Weibo is never started from here, so no result comes back: the screen closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
