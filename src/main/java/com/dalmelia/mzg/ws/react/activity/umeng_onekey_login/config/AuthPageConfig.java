/*
 * Contract for building, resuming and releasing a login authorization page.
 */
package com.dalmelia.mzg.ws.react.activity.umeng_onekey_login.config;

public interface AuthPageConfig {

    void configAuthPage();

    void onResume();

    void release();
}
