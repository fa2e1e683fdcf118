/*
 * Opens the "TattooRankListTabs" React screen from an options map or a tab index. It also handles
 * the location permission result: once permission is granted, it fetches a location and sends the
 * same event to the React side through sendMessageToRn, whether or not the fetch worked.
 */
package com.dalmelia.mzg.ws.react.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;

public class TattooRankListTabsActivity extends StatusBarReactActivity {

    public static void startActivity(Context context, ReadableMap options) {
        Intent intent = new Intent(context, TattooRankListTabsActivity.class);
        toIntent(intent, options);
        context.startActivity(intent);
    }

    /**
     * An Integer argument matches putExtra's Serializable overload without unboxing, so a null
     * tabIndex is stored as null instead of throwing.
     */
    public static void startActivity(Context context, Integer tabIndex) {
        Intent intent = new Intent(context, TattooRankListTabsActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        context.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 2002: location permission request
        if (requestCode == Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_AT_LOCATION_PERMISSION_OPEN_VIEW) {
            // An empty grantResults means the request was interrupted, and only the first entry is
            // checked; when permission is denied or the request was interrupted, nothing is sent
            // to the React side.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation location) {
                        // The location is stored before the message goes out, so anything reading
                        // AppRuntime after receiving the message sees the new value.
                        AppRuntime.setLocation(location);
                        sendMessageToRn("locationChangeAtLocationPermissionOpenView", null);
                    }
                    @Override
                    public void onLocationFailure(int errorCode, String errorMsg) {
                        // On failure the same event is sent with a null payload, so the React side
                        // cannot tell success from failure by the message alone.
                        sendMessageToRn("locationChangeAtLocationPermissionOpenView", null);
                    }
                },this);
            }
        }
    }

    @Override
    public String getMainComponentName() {
        return "TattooRankListTabs";
    }

}
