/*
 * Reads a location from the launching intent, shows its address and coordinates, and on a button
 * press builds a geo URI for whatever installed app can view it. Missing coordinates read as 0,
 * and a missing address leaves the place label out of the query.
 */
package com.hyphenate.easeui.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseTitleBar;

/**
 * Shows a location sent in a chat: its address and coordinates, with a button that hands the
 * place to a map app on the device. Extras: "latitude" and "longitude" (double), "address".
 */
public class EaseBaiduMapActivity extends EaseBaseActivity {

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ease_activity_baidumap);
        final double latitude = getIntent().getDoubleExtra("latitude", 0);
        final double longitude = getIntent().getDoubleExtra("longitude", 0);
        final String address = getIntent().getStringExtra("address");

        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("位置信息");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        ((TextView) findViewById(R.id.tv_coordinate)).setText(latitude + ", " + longitude);
        findViewById(R.id.btn_open_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The encoded address goes in parentheses as the place label: for 31.2, 121.4 and
                // "Home" the URI becomes geo:31.2,121.4?q=31.2,121.4(Home).
                String label = address == null ? "" : "(" + Uri.encode(address) + ")";
                Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + label);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(EaseBaiduMapActivity.this, "未找到可以打开地图的应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
