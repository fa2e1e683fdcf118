package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.dalmelia.mzg.ws.module.chat.HuanxinMessageListener;

/**
 * Sets up the chat kit: starts the IM client and registers the listener that posts a notification
 * for each incoming message.
 */
public class EaseUI {

    private static EaseUI instance;

    private boolean sdkInited = false;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Runs once; later calls return false and change nothing. A null options object means the
     * client's defaults.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        if (sdkInited) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, options == null ? new EMOptions() : options);
        EMClient.getInstance().chatManager().addMessageListener(new HuanxinMessageListener(appContext));
        sdkInited = true;
        return true;
    }
}
