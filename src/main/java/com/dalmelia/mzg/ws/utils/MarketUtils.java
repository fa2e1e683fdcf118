package com.dalmelia.mzg.ws.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalmelia.mzg.base.widget.ToastUtils;

import java.util.Locale;

/**
 * The phone's app store and the device id sent with ad and tourist requests.
 */
public class MarketUtils {

    /**
     * The Android id of the device (one per app signing key and user), or null if there is none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The package of the phone maker's app store, or "" for makers not listed here.
     */
    public static String getShopPackage() {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (brand) {
            case "huawei":
            case "honor":
                return "com.huawei.appmarket";
            case "xiaomi":
                return "com.xiaomi.market";
            case "oppo":
            case "realme":
            case "oneplus":
                return "com.oppo.market";
            case "vivo":
                return "com.bbk.appstore";
            case "meizu":
                return "com.meizu.mstore";
            case "samsung":
                return "com.sec.android.app.samsungapps";
            default:
                return "";
        }
    }

    /**
     * Whether the package is installed.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens this app's page in the maker's app store, or in any store when the maker's is not
     * known; says so when no store is installed.
     */
    public static void launchAppDetail(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        String shopPackage = getShopPackage();
        if (!TextUtils.isEmpty(shopPackage) && isAvilible(context, shopPackage)) {
            intent.setPackage(shopPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCommonSafe(context, "没有找到应用市场");
        }
    }
}
