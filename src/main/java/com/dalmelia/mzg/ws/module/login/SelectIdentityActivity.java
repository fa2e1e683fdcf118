/*
 * Lets a newly registering user choose one of two identities (0 or 1, as the comment on
 * selectIdentity lists) and then submits the registration. startActivity opens the screen only
 * when the RegisterInfo has both a phone number and a password, and initData reads both info
 * objects back from the intent extras. While the user chooses, location() fills location and
 * cityCode in the background, but only if both location permissions are already granted. submit
 * copies those values and the chosen sector into registerInfo and sends RegisterRequest. On
 * success it opens the follow-up screen for that sector and closes the earlier login and register
 * screens.
 */
package com.dalmelia.mzg.ws.module.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.http.login.RegisterRequest;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.CustomLocation;
import com.dalmelia.mzg.core.model.RegisterInfo;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.core.ui.widget.LCEManager;
import com.dalmelia.mzg.core.utils.StringUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.user.FanTattooInfoActivity;
import com.dalmelia.mzg.ws.module.user.RegisterUserSettingActivity;
import com.dalmelia.mzg.ws.service.FunctionService.LocationService;

/**
 * 选择用户身份
 */
public class SelectIdentityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvFinish;
    private LinearLayout llFan, llTattoo;
    private TextView tvLabel;
    private String location;
    private String cityCode;
    protected int sector;
    private ThirdUserInfo info;
    private RegisterInfo registerInfo;

    /**
     * Returns without starting anything when info is null or lacks a phone number or password.
     * thirdInfo is attached only when it has a non-empty openId, so initData may read info back as
     * null.
     */
    public static void startActivity(Context context, ThirdUserInfo thirdInfo, RegisterInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getPhonenum()) || TextUtils.isEmpty(info.getPassword())) {
            return;
        }
        Intent intent = new Intent(context, SelectIdentityActivity.class);
        if (thirdInfo != null && !TextUtils.isEmpty(thirdInfo.openId)) {
            intent.putExtra("thirdinfo", thirdInfo);
        }
        intent.putExtra("RegisterInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views. location() then starts an
        // asynchronous lookup that may still be running when the user taps finish.
        setContentView(R.layout.activity_select_identity);
        initView();
        initData();
        location();
    }


    private void initView() {
        tvFinish = findViewById(R.id.tvFinish);
        llFan = findViewById(R.id.llFan);
        llTattoo = findViewById(R.id.llTattoo);
        tvLabel = findViewById(R.id.tvLabel);
        tvFinish.setOnClickListener(this);
        llFan.setOnClickListener(this);
        llTattoo.setOnClickListener(this);
        // This runs after setOnClickListener, which makes the view clickable again. Reversing the
        // order would leave finish tappable before any identity is chosen, and submit would then
        // send the default sector 0.
        setTvFinishClickable(false);
    }

    private void initData() {
        info = (ThirdUserInfo) getIntent().getSerializableExtra("thirdinfo");
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra("RegisterInfo");
    }


    // 0: 纹身爱好者, 1: 纹身师
    private void selectIdentity(int target) {
        this.sector = target;
        if (tvLabel.getVisibility() == View.INVISIBLE) {
            tvLabel.setVisibility(View.VISIBLE);
        }
        // Updating both panels keeps exactly one highlighted: target 0 selects llFan and clears
        // llTattoo, and target 1 does the opposite.
        llFan.setSelected(target == 0);
        llTattoo.setSelected(1 == target);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.llFan) {
            selectIdentity(0);
            setTvFinishClickable(true);
        } else if (i == R.id.llTattoo) {
            selectIdentity(1);
            setTvFinishClickable(true);
        } else if (i == R.id.tvFinish) {
            submit();
        }

    }

    protected void submit() {
        LCEManager.getInstance().start();
        // location and cityCode are still null if permissions were missing, the lookup failed or
        // it has not finished yet, and they are sent as they are.
        registerInfo.setLocation(location);
        registerInfo.setCityCode(cityCode);
        registerInfo.setTattooer(sector);
        RegisterRequest registerRequest = new RegisterRequest(context).setRegister(registerInfo);
        // The request is switched to third-party registration only when a type is set and openId
        // is non-empty; otherwise it stays a plain phone registration.
        if (registerInfo.getType() != null && !TextUtils.isEmpty(registerInfo.getOpenId())) {//三方登录注册
            registerRequest.setThirdRegister();
        }
        registerRequest.execute(new AbsRequest.Callback<JSONObject>() {
            @Override
            public void onSuccess(int code, JSONObject result) {
                LCEManager.getInstance().success();
                goNextPager(sector);
                // Closing these earlier screens means that going back from the next page does not
                // return into the login or registration flow.
                AppManager.finishActivity(RegisterPhoneActivity.class);
                AppManager.finishActivity(RegisterActivity.class);
                AppManager.finishActivity(LoginActivity.class);
                AppManager.finishActivity(LoginOrRegisterActivity.class);
                finish();
            }

            @Override
            public void onFailure(int code, JSONObject result, String message) {
                // On failure only the loading state is marked failed; the screen stays open and
                // finish stays enabled, so the user can submit again.
                LCEManager.getInstance().failed();
            }
        });
    }

    /**
     * Sector 0 opens FanTattooInfoActivity and any other value opens RegisterUserSettingActivity.
     * Both receive the third-party info, which may be null.
     */
    private void goNextPager(int type) {
        if (type == 0) {
            FanTattooInfoActivity.startActivity(context, info);
        } else {
            RegisterUserSettingActivity.startActivity(context, info);
        }
    }


    /**
     * Each setter is called only when the state actually changes. For example, enabling a finish
     * view that is already clickable and selected calls neither setter.
     */
    private void setTvFinishClickable(boolean clickable) {
        boolean tvFinishClickable = tvFinish.isClickable();
        boolean tvFinishSelected = tvFinish.isSelected();
        if ((clickable && !tvFinishClickable) ||
                (!clickable && tvFinishClickable)) {
            tvFinish.setClickable(clickable);
        }
        if ((clickable && !tvFinishSelected) ||
                (!clickable && tvFinishSelected)) {
            tvFinish.setSelected(clickable);
        }
    }


    private void location() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
            LocationService.getInstance().getLocation(new LocationService.LocationCallBack() {
                @Override
                public void onLocationSuccess(CustomLocation location) {
                    // Longitude and then latitude are turned into strings and passed to joinSep
                    // with "|" as the separator.
                    SelectIdentityActivity.this.location = StringUtils.joinSep("|", String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                    getCityCodeByCityName(location.getCity());
                }

                @Override
                public void onLocationFailure(int code, String msg) {

                }
            }, this);
        }
    }

    private void getCityCodeByCityName(String cityName) {
        // cityCode keeps its previous value, which is null at first, when no City matches the
        // located city name.
        City city = Cities.getInstance().getCity(cityName, context);
        if (city != null) {
            cityCode = city.getCity();
        }
    }
}
