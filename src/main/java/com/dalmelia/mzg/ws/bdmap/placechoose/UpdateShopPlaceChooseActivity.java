/*
 * Reuses the create flow's Company handling to change an existing shop's location. initView
 * relabels the next-step button, and submit sends a location update instead of a create request.
 */
package com.dalmelia.mzg.ws.bdmap.placechoose;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.core.http.company.UpdateCompanyLocationRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;

public class UpdateShopPlaceChooseActivity extends CreateShopPlaceChooseActivity {

    /**
     * These static methods hide the parent's launchers, so the JSONObject overload resolves to the
     * Company version below and opens this subclass rather than the create screen.
     */
    public static void startActivity(Context context, JSONObject data) {
        Company company = new Company();
        company.init(data);
        startActivity(context, company);
    }

    public static void startActivity(Context context, Company company) {
        Intent intent = new Intent(context, UpdateShopPlaceChooseActivity.class);
        intent.putExtra("company", company);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setMapLocationNextStep("保存更改");
    }

    @Override
    protected void submit(String location) {
        company.setLocation(location);

        new UpdateCompanyLocationRequest(this).setParams(company).execute(new AbsRequest.Callback<Void>() {
            // Success and failure both open the AddressStatus page and close this screen.
            @Override
            public void onSuccess(int code, Void data) {
                CommonActivity.startActivity(UpdateShopPlaceChooseActivity.this,"AddressStatus");
                finish();
            }

            @Override
            public void onFailure(int code, JSONObject error, String msg) {
                CommonActivity.startActivity(UpdateShopPlaceChooseActivity.this,"AddressStatus");
                finish();
            }
        });
    }
}
