/*
 * Lets JavaScript, through the module name "NativeDialog", open native dialogs over the current
 * activity: real-name approval prompts, a sign-up dialog with contact details, and a tourist login
 * prompt. The login prompt is only requested through an EventBus post. Every method is
 * fire-and-forget and returns nothing to JavaScript.
 */
package com.dalmelia.mzg.ws.react.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.ws.utils.DialogUtil;
import com.dalmelia.mzg.ws.utils.NameApproveDialogUtil;

import de.greenrobot.event.EventBus;

public class NativeDialogModule extends ReactContextBaseJavaModule {

    public NativeDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeDialog";
    }

    @ReactMethod
    public void showNameApprove(){
        DialogUtil.getTipNameApproveDialog(getCurrentActivity(), "请先完成实名认证");
    }

    @ReactMethod
    public void showSignWeixinAndPhoneDialog(){
        // The WeChat and phone values are read from AppRuntime at call time, so the dialog shows
        // whatever was last stored there.
        DialogUtil.getSignDialog(getCurrentActivity(), AppRuntime.signTattooistKefuWx, AppRuntime.signTattooistKefuPhone).show();
    }

    @ReactMethod
    public void showLoginPromptDialog(){
        // Posts the plain string "showTouristLoginDialog" on the default EventBus; the dialog
        // appears only if a String subscriber reacts to it.
        EventBus.getDefault().post("showTouristLoginDialog");
    }

    /**
     * 显示实名认证弹窗
     */
    @ReactMethod
    public void showAdNameApprove(){
        NameApproveDialogUtil.getInstance().showAdNameApproveDialog(getCurrentActivity());
    }
}
