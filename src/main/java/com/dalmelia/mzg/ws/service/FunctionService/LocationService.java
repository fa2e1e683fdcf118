/*
 * Lazily created singleton that gets a one-shot device location for any number of waiting callers.
 * getLocation registers a callback and requests updates from the best low-power provider, falling
 * back to the network provider. The first onLocationChanged stops the updates, builds a
 * CustomLocation with reverse-geocoded province, city and area, and passes it to every registered
 * callback before clearing them. A missing permission, a null fix or a disabled provider instead
 * calls every callback's failure method and clears them.
 */
package com.dalmelia.mzg.ws.service.FunctionService;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.text.TextUtils;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.CustomLocation;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LocationService implements LocationListener {

    private LocationManager locationManager = null;

    private static LocationService instance;

    /**
     * Because this is a set, a callback registered twice is still called only once per result.
     */
    private Set<LocationCallBack> callBacks = new HashSet<LocationCallBack>();

    public static LocationService getInstance() {
        if (instance == null) {
            instance = new LocationService();
        }

        return instance;
    }


    public void getLocation(LocationCallBack callBack, Context context) {
        addCallBack(callBack);
        // Each call requests updates again, even when an earlier request is pending, and all
        // callbacks in the set are served by whichever fix arrives first.
        location(context);
    }


    private synchronized void addCallBack(LocationCallBack callBack) {
        callBacks.add(callBack);
    }

    private synchronized void removeAllCallBack() {
        callBacks.clear();
    }


    // 定位
    private void location(Context context) {
        try {

            if(locationManager == null)
                locationManager = (LocationManager) ContextUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
            // 设置provider的层次的条件
            Criteria criteria = new Criteria();
            criteria.setAltitudeRequired(false);// 不需要海拔
            criteria.setBearingRequired(false);// 不需要方向定位
            criteria.setCostAllowed(true);// 允许花费
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing false for enabledOnly allows a disabled provider to be chosen.
            String locationProvider = locationManager.getBestProvider(criteria, false);// 最佳位置信息

            // A null or empty provider name falls back to the network provider.
            if ( TextUtils.isEmpty(locationProvider) ) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }

            // A minimum time and distance of 0 ask for updates as often as possible, but only the
            // first fix is used.
            locationManager.requestLocationUpdates(locationProvider, 0, 0, this);
        } catch (SecurityException e) {
            // This is thrown when location permission is missing, and waiting callbacks receive a
            // failure instead of waiting forever.
            e.printStackTrace();
            failAll();
        }

    }

    @Override
    public void onLocationChanged(Location arg0) {

        // The listener is removed first, so a later fix cannot start another round after the
        // callbacks have been cleared.
        locationManager.removeUpdates(this);

        if (arg0 == null) {
            failAll();
            return;
        }

        for(LocationCallBack callBack : callBacks){
            // getLocationResult runs inside the loop, so reverse geocoding happens once for each
            // callback.
            callBack.onLocationSuccess(getLocationResult(arg0));
        }

        removeAllCallBack();
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Any provider being disabled fails every pending callback.
        failAll();
    }

    /** Tells every waiting callback that location failed, then forgets them. */
    private void failAll() {
        for(LocationCallBack callBack : callBacks){
            // Every failure path reports error code 1 with the same message.
            callBack.onLocationFailure(1,
                    "定位失败");
        }

        removeAllCallBack();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    private CustomLocation getLocationResult(Location location) {
        CustomLocation mLoaction = new CustomLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        mLoaction.setLatitude(latitude);
        mLoaction.setLongitude(longitude);
        // 根据经纬度获取地理位置
        Geocoder geoCoder = new Geocoder(ContextUtils.getContext(), Locale.getDefault());
        try {
            // Only one address is asked for. An IOException leaves province, city and area unset,
            // but latitude and longitude are still returned.
            List<Address> address = geoCoder.getFromLocation(latitude, longitude, 1);
            if ( address != null && address.size() > 0 ) {
                Address add = address.get(0);
                mLoaction.setProvince(add.getAdminArea());
                mLoaction.setCity(add.getLocality());
                mLoaction.setArea(add.getSubLocality());
            }
        }
        catch ( IOException e ) {
            e.printStackTrace();
        }
        return mLoaction;
    }

    /**
     * A registered callback receives exactly one of these two calls and is then removed from the
     * set.
     */
    public interface LocationCallBack {

        void onLocationSuccess(CustomLocation location);

        void onLocationFailure(int errorCode, String errorMessage);

    }

}
