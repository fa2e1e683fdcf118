/*
 * Shows the AccountDetails React Native page. The launcher starts a bare explicit intent, so the
 * page gets no extras from native code.
 */
package com.dalmelia.mzg.ws.react.activity.chat;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 账户详情
 */

public class AccountDetailsActivity extends BaseReactActivity {
    @Override
    public String getMainComponentName() {
        return "AccountDetails";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, AccountDetailsActivity.class));
    }

}
