/*
 * Signs a user in to the EMClient chat SDK and reports the outcome through LoginCallBack. On
 * success it moves to the UI thread, loads groups and conversations, registers the one shared
 * connection listener and then calls onSuccess. Errors go to the callback and are reported to
 * MobclickAgent along with the account id. Once registered, the listener records remote sign-outs:
 * a removed user is only reported, while a login on another device is also stored in AppRuntime.
 */
package com.dalmelia.mzg.ws.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.HuanxinLoginError;
import com.dalmelia.mzg.ws.module.MzgApplication;

public class HuanxinUtil {
    /**
     * Code passed to onError when the login call itself throws, as opposed to codes that come from
     * the SDK.
     */
    public static final int ERROR_NO_USERNAME_OR_PASSWORD = 9999;

    /**
     * A single instance is shared by all logins, so removing it before adding it leaves it
     * registered only once.
     */
    private static final EMConnectionListener CONNECTION_LISTENER = new MyConnectionListener();

    public static void login(final String username, final String pwd, final LoginCallBack callBack){
        try {
            // login returns at once, and the result arrives later through the EMCallBack methods
            // below.
            EMClient.getInstance().login(username, pwd, new EMCallBack() {
                @Override
                public void onSuccess() {
                    ((MzgApplication)ContextUtils.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            // Every successful login keeps a single shared connection listener registered.
                            EMClient.getInstance().removeConnectionListener(CONNECTION_LISTENER);
                            EMClient.getInstance().addConnectionListener(CONNECTION_LISTENER);
                            // callBack may be null, and every path checks it before use.
                            if (callBack!=null){
                                callBack.onSuccess();
                            }
                            Log.d("HuanxinUtil", "登陆聊天服务器成功！");
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                    // onError and onProgress call the callback on whatever thread the SDK uses,
                    // unlike onSuccess.
                    Log.d("HuanxinUtil", "code: "+code +";message: "+message);
                    if (callBack!=null){
                        HuanxinLoginError error = new HuanxinLoginError(code,message);
                        callBack.onError(error);
                    }
                    // getAccount() is dereferenced here, so this path expects an account to exist.
                    MobclickAgent.reportError(ContextUtils.getContext(), "id:"+AccountProvider.getInstance().getAccount().getId()+" code: "+code +";message: "+message);
                }
                @Override
                public void onProgress(int progress, String status) {
                    if (callBack!=null){
                        callBack.onProgress(progress,status);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously by the login call land here. They are all
            // reported as ERROR_NO_USERNAME_OR_PASSWORD, whatever the cause.
            if (callBack!=null){
                callBack.onError(new HuanxinLoginError(ERROR_NO_USERNAME_OR_PASSWORD,"没有账号或密码"));
            }
            MobclickAgent.reportError(ContextUtils.getContext(), e.toString());
        }


    }
    public interface LoginCallBack{
        void onSuccess();
        void onError(HuanxinLoginError error);
        void onProgress(int progress, String status);
    }
    /**
     * Reacts only to disconnects. onConnected has an empty body.
     */
    private static class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }
        @Override
        public void onDisconnected(final int error) {
            MzgApplication mzgApplication = (MzgApplication) ContextUtils.getContext();
            mzgApplication.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only these two codes are handled, and any other disconnect reason is
                    // ignored. A login on another device is both reported and stored through
                    // AppRuntime.setHuanxinLoginError.
                    if (error == EMError.USER_REMOVED) {
                        MobclickAgent.reportError(ContextUtils.getContext(), "id:"+AccountProvider.getInstance().getAccount().getId()+" code: "+error +";message: 用户已被移除");
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        MobclickAgent.reportError(ContextUtils.getContext(), "id:"+AccountProvider.getInstance().getAccount().getId()+" code: "+error +";message: 帐号在其他设备登陆");
                        AppRuntime.setHuanxinLoginError(new HuanxinLoginError(EMError.USER_LOGIN_ANOTHER_DEVICE,"帐号在其他设备登陆"));
                    }
                }
            });
        }
    }
}
