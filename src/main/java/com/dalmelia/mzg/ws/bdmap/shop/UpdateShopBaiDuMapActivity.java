/*
 * Shows a shop's current address on a map and hands off to the ChangeAddress page when the
 * next-step button is pressed. The launcher passes the company as a JSON string extra, initData
 * parses it into jsonObject, and onClick forwards that object unchanged.
 */
package com.dalmelia.mzg.ws.bdmap.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.bdmap.BaseBaiDuMapActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.react.activity.CommonActivity;

/**
 * 修改地址
 */
public class UpdateShopBaiDuMapActivity extends BaseBaiDuMapActivity {
    private JSONObject jsonObject;

    public static void startActivity(Context context, JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateShopBaiDuMapActivity.class);
        intent.putExtra("company", jsonObject.toJSONString());
        context.startActivity(intent);
    }

    /**
     * Looks up a readable name for the company's city code through the Cities singleton.
     */
    private String getCityName() {
        String code = jsonObject.getString("city");
        String cityName = Cities.getInstance().getCityName(code,this);
        return cityName;
    }

    @Override
    protected void initView() {
        super.initView();
        setPageTitle("店铺地址");
        // Routes the next-step tap to onClick below.
        findViewById(R.id.tvMapLocationNextStep).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if(intent==null || intent.getExtras()==null){
            return;
        }
       String companyStr=intent.getStringExtra("company");
       jsonObject=JSONObject.parseObject(companyStr);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvMapLocationNextStep){
            CommonActivity.startActivity(UpdateShopBaiDuMapActivity.this,"ChangeAddress",jsonObject);
        }
        // Every click, the next-step one included, is also passed to the parent's handler.
        super.onClick(v);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_shop_map;
    }
}
