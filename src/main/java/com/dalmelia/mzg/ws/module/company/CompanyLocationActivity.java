/*
 * Lets the user pick a store location on the map chooser from BaseMapPlaceChooseActivity and sends
 * the chosen latLon string for the account's own store. On success it shows a toast and closes. On
 * failure it shows a toast and stays open so the user can submit again.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.company.CompanyLocationRequest;
import com.dalmelia.mzg.ws.bdmap.placechoose.BaseMapPlaceChooseActivity;

/**
 * 定位店铺地址
 */
public class CompanyLocationActivity extends BaseMapPlaceChooseActivity {


    public static void startActivity(Context context){
        Intent intent = new Intent(context, CompanyLocationActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void submit(String latLon) {
        submitDataToServer(latLon);
    }

    /**
     * 提交数据到服务器
     */
    private void submitDataToServer(String latLon) {
        // The store id comes from the logged-in account, not the intent, so only the user's own
        // store can be located here.
        String companyId = AccountProvider.getInstance().getAccount().getCompanyId();
        if(TextUtils.isEmpty(latLon) || TextUtils.isEmpty(companyId)){
            return;
        }
        new CompanyLocationRequest(this).setParams(companyId,latLon)
                .execute(new AbsRequest.Callback<Void>() {
                    @Override
                    public void onSuccess(int what, Void data) {
                        ToastUtils.showAlarmSafe(CompanyLocationActivity.this,"提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, JSONObject body, String error) {
                        ToastUtils.showAlarmSafe(CompanyLocationActivity.this,"提交失败，请重试！！！");
                    }
                });
    }
}
