/*
 * Edits the user's organization (name and address) and city, then saves them to the server. On
 * create it reads the account, fills the two text fields and looks up the account's city label
 * through Cities. The user can pick an organization or a city on other screens, and
 * onActivityResult copies those results back into the fields and the city field. submit checks the
 * inputs, then sends a company update and a city update at the same time. A shared counter and a
 * failure flag make sure the screen finishes with RESULT_OK only after both requests succeed.
 */
package com.dalmelia.mzg.ws.module.organization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.date.MzgTime;
import com.dalmelia.mzg.base.widget.date.MzgTimeDurationDialog;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.user.UpdateCityRequest;
import com.dalmelia.mzg.core.http.user.UpdateUserRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Store;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Organization;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ListSearchProvinceActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;

public class ServiceInStoreActivity extends BaseActivity implements View.OnClickListener, MzgTimeDurationDialog.OnSelectTimeCompleteListener {
    private Account account;
    private Store store;
    /**
     * Default service hours, 8:00 to 22:00. They seed the duration dialog and are replaced by
     * onSelectTimeComplete; submit does not send them.
     */
    private MzgTime startTime = new MzgTime(8, 0);
    private MzgTime endTime = new MzgTime(22, 0);
    private MzgTimeDurationDialog timeDurationDialog;
    /**
     * Set from the account's province and city at start or from an activity result; submit refuses
     * to save while it is null or has an empty getCity().
     */
    private City city;

    private TextView tvCity;
    private TextView tvNoCity;
    private EditText etCompanyName;
    private EditText etCompanyAddress;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ServiceInStoreActivity.class));
    }

    public static void startActivityForResult(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, ServiceInStoreActivity.class), requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {

        useCustomActionBar(R.layout.activity_service_in_store);
        store = AccountProvider.getInstance().getStore();
        if (store == null) {
            store = new Store();
        }
        account = AccountProvider.getInstance().getAccount();
        // initView must come first, because setupDataToView writes into the views it looks up.
        initView();
        setupDataToView();
    }

    private void initView() {

        // These ids are found by resource name through ResourcesUtils, while onClick matches
        // clicks against the R.id constants.
        findViewById(ResourcesUtils.id("llLocation")).setOnClickListener(this);
        findViewById(ResourcesUtils.id("rlCity")).setOnClickListener(this);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvNoCity = (TextView) findViewById(R.id.tvNoCity);
        etCompanyName = (EditText) findViewById(ResourcesUtils.id("etCompanyName"));
        etCompanyAddress = (EditText) findViewById(ResourcesUtils.id("etCompanyAddress"));
    }

    private void setupDataToView() {
        setOrganization(account.getOrganization());
        // No city name leaves city null. A name that Cities cannot match also leaves city null,
        // and the city label keeps its layout text.
        if (!TextUtils.isEmpty(account.getCity())) {
            city = Cities.getInstance().getCity(account.getProvince(), account.getCity(), context);
            if (city != null) {
                setupDataToCity(city.getName());
            }
        }
    }

    private void setupDataToCity(String value) {
        if (!TextUtils.isEmpty(value)) {
            tvCity.setText(value);
            // tvNoCity is not hidden; its text is replaced with a single space.
            tvNoCity.setText(" ");
        }
    }

    private void setOrganization(Organization organization) {

        if (organization != null) {
            etCompanyName.setText(organization.getName());
            etCompanyAddress.setText(organization.getAddress());
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {

        actionBar.needBack();
        actionBar.needCompleteButton(this);
        setTitle("从业机构");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    public void onClick(View v) {
        // Maps each clicked view to its action; the complete button in the action bar triggers
        // submit.
        switch (v.getId()) {
            case R.id.actionBarTvFinish:
                submit();
                break;
            case R.id.llLocation:
                goToSelectOrganization();
                break;
            case R.id.rlCity:
                goCity();
                break;
            case R.id.tvServiceTime:
                showTimeDialog();
                break;
        }
    }

    private void goToSelectOrganization() {

        Intent intent = new Intent(this, SelectOrganizationActivity.class);
        startActivityForResult(intent, Constants.RequestCode.REQUEST_SELECT_ORGANIZATION);
    }

    private void goCity() {
        ListSearchProvinceActivity.startActivityForResult(this, Constants.RequestCode.SELECT_CITY, false);
    }

    private void showTimeDialog() {
        // The dialog is created once and reused; each show resets it to the current startTime and
        // endTime.
        if (timeDurationDialog == null) {
            timeDurationDialog = new MzgTimeDurationDialog(this);
            timeDurationDialog.setOnSelectTimeCompleteListener(this);
        }
        timeDurationDialog.setDurationTime(startTime, endTime);
        timeDurationDialog.show();
    }

    private void submit() {

        final String companyName = String.valueOf(etCompanyName.getText());
        final String companyAddress = String.valueOf(etCompanyAddress.getText());
        // Checks run in the order name, city, address; the first that fails shows a toast and
        // returns before any request is sent.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showCommonSafe(this, "门店名称不能为空");
            return;
        }
        if (city == null || TextUtils.isEmpty(city.getCity())) {
            ToastUtils.showCommonSafe(this, "所在城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(companyAddress)) {
            ToastUtils.showCommonSafe(this, "门店地址不能为空");
            return;
        }

        final Organization organization = new Organization();
        organization.setName(companyName);
        organization.setAddress(etCompanyAddress.getText().toString());
        // One-element arrays let both anonymous callbacks change the shared count and flag.
        // Example: company succeeds, so pending goes to 1; city succeeds, so pending goes to 0
        // with failed still false, and the screen toasts, sets RESULT_OK and finishes. If either
        // request fails, pending never reaches 0 through the success paths.
        final int[] pending = {2};
        final boolean[] failed = {false};
        UpdateUserRequest request = new UpdateUserRequest(this);
        request.updateUserInfo("company", organization.toJsonString()).execute(new AbsRequest.Callback<User>() {
            @Override
            public void onSuccess(int statusCode, User user) {
                // The local account takes the new company as soon as this request succeeds,
                // whatever happens to the city request.
                AccountProvider.getInstance().getAccount().setCompany(organization);
                if (--pending[0] == 0 && !failed[0]) {
                    ToastUtils.showCommonSafe(ServiceInStoreActivity.this, "保存成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String rawBody) {
                // A failure does not decrement pending, so the screen stays open and the user can
                // submit again.
                failed[0] = true;
                ToastUtils.showCommonSafe(ServiceInStoreActivity.this, "保存行业失败");
            }
        });

        // This request starts right after the company update, without waiting for it. Only when
        // both requests succeed is RESULT_OK set and the screen finished, and each
        // failure shows its own message.
        new UpdateCityRequest(context).setCity(city).execute(new AbsRequest.Callback<User>() {
            @Override
            public void onSuccess(int statusCode, User user) {
                if (--pending[0] == 0 && !failed[0]) {
                    ToastUtils.showCommonSafe(ServiceInStoreActivity.this, "保存成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject response, String rawBody) {
                failed[0] = true;
                ToastUtils.showCommonSafe(ServiceInStoreActivity.this, "保存所在城市失败");

            }
        });
    }

    @Override
    public void onSelectTimeComplete(MzgTime start, MzgTime end) {
        // Only remembered to seed the dialog the next time it opens.
        startTime = start;
        endTime = end;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Non-OK results are ignored. Picking an organization returns both an organization and a
        // city; picking a city returns only the city. Either result updates the city label.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RequestCode.REQUEST_SELECT_ORGANIZATION) {
                setOrganization((Organization) data.getSerializableExtra("organization"));
                this.city = (City) data.getSerializableExtra("city");
                setupDataToCity(city.getName());
            } else if (requestCode == Constants.RequestCode.SELECT_CITY) {
                this.city = (City) data.getSerializableExtra("city");
                setupDataToCity(city.getName());
            }
        }
    }

}
