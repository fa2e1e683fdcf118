/*
 * Collects the city, name and address of a new store and passes them on as a Company to the map
 * screen. Callers enter through startActivity, which opens the screen only when the account's
 * isV() is true. The city comes back from the province list through onActivityResult. It is kept
 * in the city field until submit reads it alongside the two text fields. When the map screen
 * returns RESULT_OK this screen finishes itself.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.core.old.model.dao.Organization;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.LocationMapActivity;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.react.activity.user.NameApproveActivity;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class CreateStoreStepOneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until a city is picked, and submit will not go on while it stays null.
     */
    private City city;

    private TextView tvCity;
    private EditText etName;
    private EditText etAddress;

    // 当前账号已有的店铺信息
    private Organization store;
    private Company company;
    private String name;
    private String address;

    /**
     * When isV() is false, this shows a dialog whose listener opens NameApproveActivity instead of
     * this screen.
     */
    public static void startActivity(final Context context) {
        if (isV()) {
            context.startActivity(new Intent(context, CreateStoreStepOneActivity.class));
        } else {
            DialogUtil.getAlertDialog(context,
                    "通过纹身师认证后才能创建店铺",
                    "取消", "去认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NameApproveActivity.startActivity(context);
                        }
                    }).show();
        }
    }

    private static boolean isV() {
        return AccountProvider.getInstance().getAccount().isV();
    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up the views, and initData fills views that
        // initView has already found.
        useCustomActionBar(R.layout.activity_create_store_step_one);
        initView();
        initData();
    }

    private void initView() {
        tvCity = (TextView) findViewById(R.id.tvCity);
        etName = (EditText) findViewById(R.id.etName);
        etAddress = (EditText) findViewById(R.id.etAddress);

        tvCity.setOnClickListener(this);
    }

    private void initData() {
        // Prefills name and address from the account's existing store, if there is one. The city
        // is never prefilled, so one must still be picked before submit passes.
        store = AccountProvider.getInstance().getAccount().getCompany();
        AccountProvider.getInstance().getAccount();
        if (store != null) {
            etName.setText(store.getName());
            etAddress.setText(store.getAddress());
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackBtnColor("dark");
        actionBar.setBlackLine();
        actionBar.setBackgroundResid(R.color.white);
        actionBar.setTitleColor(R.color.color_202020);
        actionBar.setTitle("创建店铺");

        // The "下一步" button uses this activity as its listener, and its clicks arrive in onClick as
        // R.id.actionBarTvFinish.
        actionBar.needCompleteButtonWithColor("下一步", this, getResources().getColor(R.color.color_ff7700));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBarTvFinish:
                submit();
                break;
            case R.id.tvCity:
                // The picked City comes back in onActivityResult under SELECT_CITY.
                ListSearchProvinceActivity.startActivityForResult(this, Constants.RequestCode.SELECT_CITY, false);
                break;
        }
    }

    private void submit() {
        // Text is read exactly as typed. TextUtils.isEmpty rejects only zero length, so a name of
        // a single space passes validation.
        name = etName.getText().toString();
        address = etAddress.getText().toString();

        if (isValidInfo(city, name, address)) {
            company = new Company();
            company.setName(name);
            company.setAddress(address);
            // Province, city and area are copied out of the picked City. The City itself is kept
            // as tempCity so step three can re-derive the area from it.
            company.setProvince(city.getProvince());
            company.setCity(city.getCity());
            company.setArea(city.getCounty().getCountry());
            company.setTempCity(city);
            goBaiDuMap(company);
        }
    }

    private void goBaiDuMap(Company company) {
        LocationMapActivity.startActivityForResult(this, company, Constants.RequestCode.GO_MAP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving any earlier city choice in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.RequestCode.SELECT_CITY: {
                    // Expects the result intent to carry a City under "city". The label then shows
                    // its name in the action bar colour to mark it as chosen.
                    city = (City) data.getSerializableExtra("city");

                    tvCity.setText(city.getName());
                    tvCity.setTextColor(getResources().getColor(R.color.actionbar_background_color));
                    break;
                }
                case Constants.RequestCode.GO_MAP: {
                    // The map step has completed, so this first step closes as well.
                    finish();
                    break;
                }
            }
        }
    }

    /**
     * Checks city, then name, then address, and stops at the first missing one with a toast, so
     * only one message shows per tap.
     */
    private boolean isValidInfo(City city, String name, String address) {
        if (city == null) {
            ToastUtils.showCommonSafe(this, "请输入城市");
            return false;
        }

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showCommonSafe(this, "请输入店铺名称");
            return false;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showCommonSafe(this, "请输入店铺地址");
            return false;
        }
        return true;
    }
}
