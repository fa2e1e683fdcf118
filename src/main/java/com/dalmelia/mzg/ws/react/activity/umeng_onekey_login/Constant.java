package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login;

/**
 * Constants of the one-key login screens.
 */
public class Constant {

    /**
     * Style of the authorisation page, passed to OneKeyLoginActivity as the "theme" extra.
     */
    public enum UI_TYPE {
        // 竖屏全屏，含协议二次弹窗
        FULL_PORT_PRIVACY,
        // 竖屏弹窗
        DIALOG_PORT
    }
}
