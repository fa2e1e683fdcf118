package com.dalmelia.mzg.ws.jsbridge.bridge;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.module.ShareActivity;

/**
 * The screen of a web page that talks to the app through JSBridge: what the page may ask the
 * screen to do, and the way back to the page.
 */
public interface JSDelegate {

    void closePage();

    void changeRefresh(boolean canRefresh);

    /**
     * Runs a "javascript:" url in the page.
     */
    void callBackToJs(String js);

    void jumpToNextController(Intent intent);

    Context getFragmentContext();

    void share(ShareActivity.ShareParams shareParams);

    void showKeFuWeiXinDialog(String weiXin);
}
