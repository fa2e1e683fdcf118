/*
 * Answers location questions from JavaScript under the module name "sales" and shows verification
 * dialogs. The three location methods follow one pattern. They use the location cached in
 * AppRuntime if there is one. Otherwise they resolve "" when there is no activity or a permission
 * is missing, or else ask LocationService and cache the new fix before answering. Results are
 * plain strings: "longitude|latitude", three comma-joined city fields, or the JSON from
 * getCityInfo. The permission methods show an explanation dialog and send the system request, and
 * the answer goes to the activity, not back to JavaScript.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.County;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.dialog.DialogList;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Counties;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;
import com.dalmelia.mzg.ws.utils.DialogImgFinishListener;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class SalesModule extends ReactContextBaseJavaModule {

    public SalesModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "sales";
    }

    @ReactMethod
    public void location(Promise promise) {
        if (AppRuntime.getLocation() != null) {
            CustomLocation customLocation = AppRuntime.getLocation();
            // Longitude comes first and latitude second, joined by "|", e.g. 116.4 and 39.9 give
            // "116.4|39.9".
            String data = StringUtils.joinSep("|", String.valueOf(customLocation.getLongitude()), String.valueOf(customLocation.getLatitude()));
            promise.resolve(data);
        } else {
            // With no activity, the promise resolves "" in this branch.
            if (getCurrentActivity() == null) {
                promise.resolve("");
                return;
            }
            // Both coarse and fine location must be granted; if either is missing the promise
            // resolves "" and, unlike openLocation, no permission is requested.
            if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve("");
            } else {
                // The promise is settled later from the callback, and each of its two paths
                // resolves it once; the activity passed is the one current at request time.
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation customLocation) {
                        String data = StringUtils.joinSep("|", String.valueOf(customLocation.getLongitude()), String.valueOf(customLocation.getLatitude()));
                        // Caching the fix lets the next call take the first branch and answer
                        // without a new location request.
                        AppRuntime.setLocation(customLocation);
                        promise.resolve(data);
                    }

                    @Override
                    public void onLocationFailure(int errorcode, String address) {
                        promise.resolve("");
                    }
                }, getCurrentActivity());

            }
        }
    }

    @ReactMethod
    public void getCityByLocation(Promise promise) {
        if (AppRuntime.getLocation() != null) {
            String city = AppRuntime.getLocation().getCity();
            // The city name from the cached location is looked up in the Cities table; if there is
            // no match the promise resolves "", otherwise province, city and name are joined with
            // commas.
            City city1 = Cities.getInstance().getCity(city, getCurrentActivity());
            if (city1 != null) {
                String data = city1.getProvince() + "," + city1.getCity() + "," + city1.getName();
                promise.resolve(data);
            } else {
                promise.resolve("");
            }
        } else {
            if (getCurrentActivity() == null) {
                promise.resolve("");
                return;
            }

            if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve("");
            } else {
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation customLocation) {
                        AppRuntime.setLocation(customLocation);
                        String city = customLocation.getCity();
                        // getCurrentActivity() is read again when the callback fires, so the
                        // lookup uses whichever activity is current at that moment.
                        City city1 = Cities.getInstance().getCity(city, getCurrentActivity());
                        if (city1 != null) {
                            String data = city1.getProvince() + "," + city1.getCity() + "," + city1.getName();
                            promise.resolve(data);
                        } else {
                            promise.resolve("");
                        }

                    }

                    @Override
                    public void onLocationFailure(int errorcode, String address) {
                        promise.resolve("");
                    }
                }, getCurrentActivity());
            }
        }
    }

    /**
     * Returns JSON with province, city and area codes and names, or "" when the location is null
     * or its city is not in the Cities table. fastjson leaves null values out of toJSONString by
     * default, so a name that comes back null drops its key.
     */
    private String getCityInfo(CustomLocation customLocation) {
        String data = "";

        if (null != customLocation) {
            String city = customLocation.getCity();
            City city1 = Cities.getInstance().getCity(city, getCurrentActivity());
            if (city1 != null) {
                String provinceCode = city1.getProvince();
                String provinceName = Provinces.getInstance().getName(provinceCode, getCurrentActivity());
                String cityCode = city1.getCity();
                String cityName = city1.getName();
                String areaName = customLocation.getArea();
                String areaCode = "";
                // If Counties has no county with this area name under the city code, areaCode
                // stays "" while area still carries the location's own area name.
                County countyByName = Counties.getInstance().getCountyByName(getCurrentActivity(), cityCode, areaName);
                if (null != countyByName) {
                    areaCode = countyByName.getCountry();
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("provinceCode", provinceCode);
                jsonObject.put("province", provinceName);
                jsonObject.put("cityCode", cityCode);
                jsonObject.put("city", cityName);
                jsonObject.put("areaCode", areaCode);
                jsonObject.put("area", areaName);
                return jsonObject.toJSONString();
            }
        }
        return data;
    }

    @ReactMethod
    public void getCityByLocationInfo(Promise promise) {
        if (AppRuntime.getLocation() != null) {
            // A cached location can still yield "" here when its city has no match in the table.
            String data = getCityInfo(AppRuntime.getLocation());
            promise.resolve(data);
        } else {
            if (getCurrentActivity() == null) {
                promise.resolve("");
                return;
            }
            if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                promise.resolve("");
            } else {
                LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                    @Override
                    public void onLocationSuccess(CustomLocation customLocation) {
                        // The new fix is cached before the city lookup, so it stays stored even
                        // when getCityInfo returns "".
                        AppRuntime.setLocation(customLocation);
                        String cityInfo = getCityInfo(customLocation);
                        promise.resolve(cityInfo);
                    }

                    @Override
                    public void onLocationFailure(int errorcode, String address) {
                        promise.resolve("");
                    }
                }, getCurrentActivity());

            }
        }
    }

    /**
     * 显示v认证弹窗
     */
    @ReactMethod
    public void showVAlert() {
        // The dialog is built on the main thread. It is shown only when the image loader calls
        // finishLoadImg, not when it is created.
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                DialogList dialogList = AppRuntime.getDialogList();
                DialogUtil.getNormalDialog(getCurrentActivity(), dialogList.getNameApprove().getImg(), dialogList.getNameApprove().getButtonDes(), new DialogUtil.DialogOnclickInterface() {
                    @Override
                    public void onClick() {
                        // The button opens NameApproveActivity from whichever activity is current
                        // at click time.
                        NameApproveActivity.startActivity(getCurrentActivity());
                    }
                }, new DialogImgFinishListener() {
                    @Override
                    public void finishLoadImg(Dialog dialog) {
                        dialog.show();
                    }
                });
            }
        });
    }

    @ReactMethod
    public void showVLimit(Promise promise) {
        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // The promise resolves the number 0 when unVLimitDialog returns true and 1
                // otherwise; these are numbers, unlike the string results elsewhere, and the
                // promise settles on the main thread.
                boolean unVLimitDialog = DialogUtil.unVLimitDialog(getCurrentActivity());
                if (unVLimitDialog) {
                    promise.resolve(0);
                } else {
                    promise.resolve(1);
                }
            }
        });
    }

    @ReactMethod
    public void openLocation() {
        //获取支持地图定位权限
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog and the system request start together, only when fine or
            // coarse location is missing.
            DialogUtil.showSingleAlertDialogLocation(getCurrentActivity());
            ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_1);

        }
    }

    @ReactMethod
    public void openLocationAtLocationPermissionOpenView() {
        // Unlike openLocation, this always shows the dialog and sends the request, even when both
        // permissions are granted. Its own request code lets the activity tell this request apart
        // from REQUEST_PERMISSIONS_LOCATION_1.
        DialogUtil.showSingleAlertDialogLocation(getCurrentActivity());
        ActivityCompat.requestPermissions(getCurrentActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PermissionCode.REQUEST_PERMISSIONS_LOCATION_AT_LOCATION_PERMISSION_OPEN_VIEW);
    }

    @ReactMethod
    public void isOpenLocationPermission(Promise promise) {
        // With no activity the answer is "0", the same as not granted.
        if (null == getCurrentActivity()){
            promise.resolve("0");
            return;
        }
        // "1" needs both fine and coarse location granted; missing either gives "0".
        if (ContextCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(getCurrentActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            promise.resolve("1");
        } else {
            promise.resolve("0");
        }
    }


}
