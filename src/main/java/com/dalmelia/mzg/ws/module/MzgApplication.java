package com.dalmelia.mzg.ws.module;

import android.os.Handler;
import android.os.Looper;

import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.ws.bdmap.BaiDuHelper;
import com.dalmelia.mzg.ws.react.ReactMixApplication;
import com.dalmelia.mzg.ws.umeng.PushHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.hyphenate.easeui.EaseUI;

/**
 * The app's Application. The third-party SDKs start here only once the user agreement was
 * accepted on an earlier run; on the first run AgreementDialog starts them when it is accepted.
 */
public class MzgApplication extends ReactMixApplication {

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        if (SharePrefrenceManager.getInstance().getAgreeUserAgreement(this)) {
            EaseUI.getInstance().init(this, null);
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
            PushHelper.applicetionInit(this);
            BaiDuHelper.init(this);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }
}
