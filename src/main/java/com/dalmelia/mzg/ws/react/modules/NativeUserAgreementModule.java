/*
 * Handles user-agreement consent for JavaScript under the module name "NativeUserAgreemen".
 * agreeUserAgreement posts an EventBus event, initializes the push and Baidu map helpers, then
 * stores the agreement flag. checkNoticePermission posts its own event and runs that same
 * initialization only while the flag is unset. Both methods read the current activity's
 * application.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.ws.bdmap.BaiDuHelper;
import com.dalmelia.mzg.ws.umeng.PushHelper;

import de.greenrobot.event.EventBus;

public class NativeUserAgreementModule extends ReactContextBaseJavaModule {

    public NativeUserAgreementModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeUserAgreemen";
    }

    /**
     * 同意用户协议
     */
    @ReactMethod
    public void agreeUserAgreement(){
        EventBus.getDefault().post("agreeUserAgreement");
        PushHelper.init(getCurrentActivity());
        BaiDuHelper.init(getCurrentActivity().getApplication());
        // The flag is stored last, so if either init call throws, it stays unset and
        // checkNoticePermission will run the initialization again.
        SharePrefrenceManager.getInstance().setAgreeUserAgreement();
    }

    /**
     * 检查通知权限，未同意协议时一并完成初始化
     */
    @ReactMethod
    public void checkNoticePermission(){
        EventBus.getDefault().post("checkNoticePermission");
        if (!SharePrefrenceManager.getInstance().getAgreeUserAgreement()) {
            PushHelper.init(getCurrentActivity());
            BaiDuHelper.init(getCurrentActivity().getApplication());
            SharePrefrenceManager.getInstance().setAgreeUserAgreement();
        }
    }

    @ReactMethod
    public void showBottomViewMask(){
        EventBus.getDefault().post("showBottomViewMask");
    }
}
