package com.dalmelia.mzg.ws.bdmap;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.utils.MapUtil;

/**
 * Shows where a shop is, by its coordinates. The next-step button opens the place in an installed
 * map app.
 */
public class BaiDuMapLocationActivity extends BaseBaiDuMapActivity {

    private double latitude;
    private double longitude;

    /**
     * Coordinates are stored as double extras under "latitude" and "longitude".
     */
    public static void startActivity(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, BaiDuMapLocationActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        setPageTitle("店铺位置");
        TextView tvNavigation = findViewById(R.id.tvMapLocationNextStep);
        tvNavigation.setText("导航");
        tvNavigation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        setCity("店铺位置");
        setAddress(latitude + ", " + longitude);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMapLocationNextStep) {
            MapUtil.openMap(this, latitude, longitude, "店铺位置");
        }
        super.onClick(v);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_update_shop_map;
    }
}
