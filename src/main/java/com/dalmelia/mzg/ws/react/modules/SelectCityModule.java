/*
 * Exposes province and city pickers to React Native as "SelectCity" and answers each call through
 * a Promise. selectProvinceAndCityAndArea and select store the promise in mPromise and start a
 * picker activity. The shared activity-result listener later resolves that promise by request
 * code: "code##name" for SELECT_CITY, or a JSON object of province, city and area codes for
 * SELECT_PROVINCE_CITY_AREA. selectProvinceAndCity instead builds an in-app two-column options
 * picker from the province and city tables. That picker resolves with JSON on confirm and rejects
 * with E_CANCELLED when it closes without a choice.
 */
package com.dalmelia.mzg.ws.react.modules;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.models.city.PickerCity;
import com.dalmelia.mzg.ws.models.city.PickerProvince;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.city.model.Provinces;
import com.dalmelia.mzg.ws.react.activity.city.SelectCityActivity;
import com.dalmelia.mzg.ws.react.activity.city.SelectProvinceActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCityModule extends ReactContextBaseJavaModule {

    /**
     * Promise of the latest activity-based call; a newer select or selectProvinceAndCityAndArea
     * call replaces the one an earlier pending call was waiting on.
     */
    private Promise mPromise;
    /**
     * The options picker being shown; the custom layout's buttons read this field when clicked,
     * which is after build has assigned it.
     */
    private OptionsPickerView pvCustomOptions;
    public SelectCityModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here lets onActivityResult see the results of the activities this module
        // starts from the current activity.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Results other than RESULT_OK resolve nothing, so the stored promise stays pending.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Constants.RequestCode.SELECT_CITY) {
                    if (data != null) {
                        Serializable serializable = data.getSerializableExtra("city");
                        if (serializable != null) {
                            // The province and city screens share SELECT_CITY, so the extra's type
                            // tells which one answered; a Province with code "P1" and name "Alpha"
                            // resolves as "P1##Alpha".
                            if (serializable instanceof Province) {
                                Province city = (Province) serializable;
                                String result = city.getCode() + "##" + city.getName();
                                mPromise.resolve(result);
                            } else if (serializable instanceof City) {
                                City city = (City) serializable;
                                String result = city.getCity() + "##" + city.getName();
                                mPromise.resolve(result);
                            }
                        }
                    }

                } else if (requestCode == Constants.RequestCode.SELECT_PROVINCE_CITY_AREA) {
                    if (data != null) {
                        Serializable serializable = data.getSerializableExtra("city");
                        // Only a City extra resolves here; any other type leaves the promise
                        // pending.
                        if (serializable instanceof City) {
                            JSONObject object = new JSONObject();
                            City city=(City)serializable;
                            object.put("provinceCode",city.getProvince());
                            object.put("cityCode",city.getCity());
                            // The area code is read through getCounty().getCountry(), giving a
                            // string like {"provinceCode":…,"cityCode":…,"areaCode":…}.
                            object.put("areaCode",city.getCounty().getCountry());
                            String result = object.toJSONString();
                            mPromise.resolve(result);
                        }
                    }
                }
            }
        }
    };

    @Override
    public String getName() {
        // The name JavaScript uses to reach this module through NativeModules.
        return "SelectCity";
    }

    @ReactMethod
    public void selectProvinceAndCityAndArea(Promise promise) {
        mPromise = promise;
        ListSearchProvinceActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.SELECT_PROVINCE_CITY_AREA, false);
    }

    /**
     * Passes the promise straight to the picker and leaves mPromise untouched, so it does not
     * replace a pending activity-based call.
     */
    @ReactMethod
    public void selectProvinceAndCity(Promise promise) {
        // 初始化城市选择覆层
        initOptionPicker(promise);
    }

    @ReactMethod
    public void select(String provinceCode, Promise promise) {
        mPromise = promise;
        // A null or empty code opens the province list first; otherwise a Province carrying only
        // its code opens that province's city list.
        if (TextUtils.isEmpty(provinceCode)) {
            SelectProvinceActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.SELECT_CITY);
        } else {
            Province province = new Province();
            province.setCode(provinceCode);
            SelectCityActivity.startActivityForResult(getCurrentActivity(), Constants.RequestCode.SELECT_CITY, province);
        }
    }

    /**
     * 选择省市地址
     */
    public void initOptionPicker(Promise promise) {
        // The two lists are parallel: entry i of pickerCityListList holds the cities of province
        // i, which is what the linked columns and onOptionsSelect index by.
        final List<PickerProvince> pickerProvinceList = new ArrayList<>();
        final List<List<PickerCity>> pickerCityListList = new ArrayList<>();
        getOptionData(pickerProvinceList, pickerCityListList);

        ContextUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                //条件选择器
                final boolean[] settled = {false};
                // settled keeps the promise from being both resolved and rejected, because
                // confirming also dismisses the picker; it is an array so the anonymous listeners
                // can change it.
                pvCustomOptions = new OptionsPickerBuilder(getCurrentActivity(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        // option1 is the province index and option2 the city index within that
                        // province's list; option3 is ignored because only two columns are set.
                        PickerProvince pickerProvince = pickerProvinceList.get(option1);
                        PickerCity pickerCity = pickerCityListList.get(option1).get(option2);
                        JSONObject object = new JSONObject();
                        object.put("provinceCode", pickerProvince.getCode());
                        object.put("cityCode", pickerCity.getCity());
                        String result = object.toJSONString();
                        settled[0] = true;
                        promise.resolve(result);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData runs the select listener before dismiss, so settled
                                // is already true when the dismiss listener fires.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses, so the dismiss listener sees settled
                                // false and rejects with E_CANCELLED.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                        .setContentTextSize(15)
                        .setDividerColor(ContextUtils.getColor(R.color.orange_f75d18))
                        .setLineSpacingMultiplier(2.5f)
                        .setSelectOptions(0, 1)
                        .setBgColor(ContextUtils.getColor(R.color.white))
                        .setTextColorCenter(ContextUtils.getColor(R.color.black_00))
                        .isRestoreItem(true)
                        .isCenterLabel(false)
                        .setOutSideColor(0x19000000)
                        .build();

                // With two lists the city column is rebuilt from the inner list of whichever
                // province is selected.
                pvCustomOptions.setPicker(pickerProvinceList, pickerCityListList);
                pvCustomOptions.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        // Runs on every close (confirm, cancel or outside tap); only a close that
                        // did not resolve rejects.
                        if (!settled[0]) {
                            settled[0] = true;
                            promise.reject("E_CANCELLED", "City selection was cancelled");
                        }
                    }
                });
                pvCustomOptions.show();
            }
        });

    }

    // 获取数据
    public void getOptionData(List<PickerProvince> pickerProvinceList, List<List<PickerCity>> pickerCityListList) {
        // Provinces and each province's cities come from the Provinces and Cities singletons,
        // using the current activity as context; a province with no cities gets an empty inner
        // list and so an empty city column.
        List<Province> provinces = Provinces.getInstance().getProvinces(getCurrentActivity());
        for (Province province : provinces) {
            PickerProvince pickerProvince = new PickerProvince();
            pickerProvince.setCode(province.getCode());
            pickerProvince.setName(province.getName());
            pickerProvinceList.add(pickerProvince);
            List<City> cities = Cities.getInstance().getCitiesByProvince(getCurrentActivity(), province.getCode());
            List<PickerCity> pickerCityList = new ArrayList<>();
            for (City city : cities) {
                PickerCity pickerCity = new PickerCity();
                pickerCity.setName(city.getName());
                pickerCity.setCity(city.getCity());
                pickerCityList.add(pickerCity);
            }
            pickerCityListList.add(pickerCityList);
        }
    }
}
