package com.dalmelia.mzg.ws.module.zxing.scan;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.module.zxing.CaptureActivity;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * The scanner as React pushes it ("CodeScanning"): scanning a shared code opens the page it links
 * to. The React params arrive as extras.
 */
public class CodeScanningActivity extends CaptureActivity {

    public static void startActivity(Context context, ReadableMap params) {
        Intent intent = new Intent(context, CodeScanningActivity.class);
        BaseReactActivity.toIntent(intent, params);
        context.startActivity(intent);
    }
}
