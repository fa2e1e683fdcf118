/*
 * Hosts a React Native screen whose component and status-bar color depend on the logged-in
 * account: artists get "OrderAndIncome" with black_00, everyone else "FanMyOrdersWrapper" with
 * gray_f8.
 */
package com.dalmelia.mzg.ws.react.activity.manuscript;

import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

public class OrderAndIncomeActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap data) {
        Intent intent = new Intent(context, OrderAndIncomeActivity.class);
        toIntent(intent, data);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        // 返回此 Activity 要加载的组件名称, 必须与 JS 端注册的组件名称一致
        boolean isArtist = AccountProvider.getInstance().getAccount().isArtist();
        // The account is read again on each call, so the choice follows the account as it is at
        // that moment.
        return isArtist ? "OrderAndIncome" : "FanMyOrdersWrapper";
    }

    @Override
    protected int getStatusBarColor() {
        boolean isArtist = AccountProvider.getInstance().getAccount().isArtist();
        return ContextUtils.getColor(isArtist ? R.color.black_00 : R.color.gray_f8);
    }
}
