/*
 * Creates a new shop from a Company passed in by the static launchers, attaching the location
 * chosen on the map before sending the create request. Either launcher puts the Company into the
 * intent, initData reads it back as a Serializable extra, and submit then sets its location and
 * uploads it.
 */
package com.dalmelia.mzg.ws.bdmap.placechoose;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.company.CreateCompanyNewRequest;
import com.dalmelia.mzg.core.model.Company;
import com.dalmelia.mzg.ws.react.activity.shop.ShopCheckStateActivity;

public class CreateShopPlaceChooseActivity extends BaseMapPlaceChooseActivity {
    protected Company company;

    public static void startActivity(Context context, JSONObject data) {
        Company company = new Company();
        company.init(data);
        startActivity(context, company);
    }

    public static void startActivity(Context context, Company company) {
        Intent intent = new Intent(context, CreateShopPlaceChooseActivity.class);
        intent.putExtra("company", company);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // Left null when the intent has no extras, so submit relies on the activity having been
        // started through one of the launchers.
        this.company = (Company) intent.getSerializableExtra("company");
    }

    @Override
    protected void submit(String location) {
        company.setLocation(location);

        new CreateCompanyNewRequest(this).setCompany(company).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data) {
                ShopCheckStateActivity.startActivity(CreateShopPlaceChooseActivity.this);
                finish();
            }

            @Override
            public void onFailure(int code, JSONObject error, String msg) {
                // On failure the user stays on this screen with a toast, so submit can be tried
                // again.
                ToastUtils.showAlarmSafe(CreateShopPlaceChooseActivity.this, "上传失败，请重试！");
            }
        });
    }
}
