/*
 * Starts driving directions to a destination in an installed third-party map app, or in a web map
 * page. openMap picks the first installed app in the fixed order PN_GAODE_MAP, PN_BAIDU_MAP,
 * PN_TENCENT_MAP, found by package lookup, and shows a toast when none is installed. Each app
 * method builds that app's URI by string concatenation and adds a start point only when slat is
 * non-zero. It then sends an ACTION_VIEW intent pinned to that app's package.
 */
package com.dalmelia.mzg.ws.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dalmelia.mzg.base.widget.ToastUtils;

public class MapUtil {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图包名
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图包名
    public static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图包名

    /**
     * Passes a start of 0,0 with no name, so each URI carries only the destination.
     */
    public static void openMap(Context context, double dlat, double dlon, String destination) {
        if (isGdMapInstalled(context)) {
            openGaoDeNavi(context, 0, 0, null, dlat, dlon, destination);
        } else if (isBaiduMapInstalled(context)) {
            openBaiDuNavi(context, 0, 0, null, dlat, dlon, destination);
        } else if (isTencentMapInstalled(context)) {
            openTencentMap(context, 0, 0, null, dlat, dlon, destination);
        } else {
            ToastUtils.showToastSafe("请先安装第三方地图软件\n（高德、百度、腾讯）");
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sourceApplication, double dlat,
                                     double dlon, String dname) {
        // The sourceApplication query value is always sampleapp. The parameter of the same name is
        // used only as the start name.
        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?" +
                "sourceApplication=" + "sampleapp");
        // The start is added only when slat is non-zero, so a real start on latitude 0 is dropped
        // as well.
        if (slat != 0) {
            stringBuilder.append("&sname=")
                    .append(sourceApplication)
                    .append("&slat=")
                    .append(slat)
                    .append("&slon=")
                    .append(slon);
        }
        // Example: dlat 31.2, dlon 121.5 and dname Shop append
        // &dlat=31.2&dlon=121.5&dname=Shop&dev=0&t=0.
        stringBuilder.append("&dlat=")
                .append(dlat)
                .append("&dlon=")
                .append(dlon)
                .append("&dname=")
                .append(dname)
                .append("&dev=0")
                .append("&t=0");

        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pinning the package sends the URI only to that app. If the app is not installed,
        // startActivity throws ActivityNotFoundException, so callers check first as openMap does.
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openTencentMap(Context context, double slat, double slon, String sourceApplication, double dlat,
                                      double dlon, String dname) {
        StringBuilder stringBuilder = new StringBuilder("qqmap://map/" +
                "routeplan?type=drive&policy=0&referer=sampleapp");
        if (slat != 0) {
            stringBuilder.append("&from=")
                    .append(sourceApplication)
                    .append("&fromcoord=")
                    .append(slat)
                    .append(",")
                    .append(slon);
        }
        // The destination is written as lat,lon in tocoord. For example, Shop at 31.2, 121.5
        // appends &to=Shop&tocoord=31.2,121.5.
        stringBuilder.append("&to=")
                .append(dname)
                .append("&tocoord=")
                .append(dlat)
                .append(",")
                .append(dlon);

        String url = stringBuilder.toString();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sourceApplication, double dlat,
                                     double dlon, String dname) {
        StringBuilder stringBuilder = new StringBuilder("baidumap://map/direction?mode=driving&");
        // Origin and destination are each written as latlng:lat,lon|name:label.
        if (slat != 0) {
            stringBuilder.append("origin=latlng:")
                    .append(slat)
                    .append(",")
                    .append(slon)
                    .append("|name:")
                    .append(sourceApplication);
        }
        stringBuilder.append("&destination=latlng:")
                .append(dlat)
                .append(",")
                .append(dlon)
                .append("|name:")
                .append(dname);
        String url = stringBuilder.toString();


        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void openBrowserMap(Context context, double slat, double slon, String sourceApplication, double dlat,
                                      double dlon, String dname) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // This URL puts longitude before latitude, the reverse of the app URIs, and always
        // includes the start. With no package set, any app that opens http links can handle it.
        Uri uri = Uri.parse("http://uri.amap.com/navigation?from=" + slon + "," + slat
                + "," + sourceApplication + "&to=" + dlon + "," + dlat + "," + dname
                + "&mode=car&policy=1&src=mypage&coordinate=gaode&callnative=0");
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static boolean isGdMapInstalled(Context context) {
        return isInstallPackage(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstallPackage(context, PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled(Context context) {
        return isInstallPackage(context, PN_TENCENT_MAP);
    }

    /**
     * A missing package raises NameNotFoundException, which maps to false.
     */
    private static boolean isInstallPackage(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }
}
