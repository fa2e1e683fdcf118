/*
 * Confirms a shop's details before creating it. It receives a Company, shows its name and address
 * over a map frame with a marker overlay, and submits it when the next-step button is tapped.
 * onCreate builds the views, reads the Company from the intent, then checks the location
 * permissions. On a successful create, the check-state screen opens and this screen returns
 * RESULT_OK to its caller. A RESULT_OK returned for request code 68 is passed back the same way.
 */
package com.dalmelia.mzg.ws.bdmap;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.company.CreateCompanyNewRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class LocationMapActivity extends Activity implements View.OnClickListener {
    public static int GET_MAP_LOCAION;

    private int initCount = 0;

    /**
     * These start as empty strings, so they are not null before initData copies values from the
     * Company.
     */
    private String city = "";
    private String address = "";
    private String companyName = "";

    TextView tvAddress;
    TextView tvCompanyName;

    MarkOverLay markOverLay = null;
    FrameLayout overLayMarkFrameLayout = null;

    /**
     * Stays null when the screen opens without extras, and isValidInfo then blocks the submit with
     * a toast.
     */
    private Company company;

    View sameCityBack;

    /**
     * Shows a toast and does not launch unless the activity, company, temp city and address are
     * all present. initData later reads the city through getCity.
     */
    public static void startActivityForResult(Activity activity, Company company, int requestCode) {
        if (activity == null || company == null || company.getTempCity() == null || company.getAddress() == null) {
            Toast.makeText(activity, "请填写完整信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, LocationMapActivity.class);
        intent.putExtra("company", company);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocoder);
        intiView();
        initData();
        getLocationPermission();
    }

    /**
     * Must run before initData, which writes into tvCompanyName and tvAddress.
     */
    private void intiView() {
        overLayMarkFrameLayout = findViewById(R.id.overLayMarkFrameLayout);
        markOverLay = new MarkOverLay(this);
        overLayMarkFrameLayout.addView(markOverLay);

        findViewById(R.id.tvMapLocationNextStep).setOnClickListener(this);
        tvAddress = findViewById(R.id.tvAddress);
        tvCompanyName = findViewById(R.id.tvCompanyName);
        sameCityBack = findViewById(R.id.sameCityBack);

        sameCityBack.setOnClickListener(this);

    }

    private void initData() {
        Intent intent = getIntent();
        // Without extras, every field keeps its default and the text views keep what the layout
        // set.
        if (intent == null || intent.getExtras() == null)
            return;
        company = (Company) intent.getSerializableExtra("company");
        city = company.getCity();
        address = company.getAddress();
        companyName = company.getName();
        tvCompanyName.setText(companyName);
        tvAddress.setText(address);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    public void SearchButtonProcess(View v) {

    }

    private void submitInfo(Company company) {
        // Only onSuccess is overridden, so this screen reacts only to a successful create.
        new CreateCompanyNewRequest(this)
                .setCompany(company)
                .execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int statusCode, Void data) {
                        // The check-state screen is started first, then RESULT_OK is set before
                        // finish so that the caller receives it.
                        ShopCheckStateActivity.startActivity(LocationMapActivity.this);
                        LocationMapActivity.this.setResult(Activity.RESULT_OK);
                        LocationMapActivity.this.finish();
                    }
                });
    }

    /**
     * Checks in order and stops at the first failure, each with its own toast: a null company,
     * then a province that is empty or "0", then an empty name, then an empty address. A province
     * of "0" fails even when the name and address are set.
     */
    private boolean isValidInfo(Company company) {
        if (company == null) {
            ToastUtils.showCommonSafe(this, "非法操作");
            return false;
        }

        if (TextUtils.isEmpty(company.getProvince()) || "0".equals(company.getProvince()) ||
                TextUtils.isEmpty(company.getProvince()) || "0".equals(company.getProvince())) {
            ToastUtils.showCommonSafe(this, "城市不能为空");
            return false;
        }

        if (TextUtils.isEmpty(company.getName())) {
            ToastUtils.showCommonSafe(this, "请输入店铺名称");
            return false;
        }

        if (TextUtils.isEmpty(company.getAddress())) {
            ToastUtils.showCommonSafe(this, "请输入店铺地址");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sameCityBack:
                finish();
                break;
            case R.id.tvMapLocationNextStep:
                // Submits only after validation passes; the Company received in the intent is sent
                // as is.
                if (isValidInfo(company)) {
                    submitInfo(company);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code is ignored here.
        if (resultCode == RESULT_OK && requestCode == 68) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void getLocationPermission() {
        /**
         * @permission android.Manifest.permission#ACCESS_FINE_LOCATION
         * 如果获取到该权限，表示用户允许 app 根据GPS 和无线网络确定位置
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DialogUtil.getLocationPermissionDialog(this);
        }
    }

}
