/*
 * Hosts the recycle-bin list: it sets the custom action bar layout, places a new
 * OrderRecycleFragment in fragmentContainer and titles the bar. Pressing the action-bar back
 * button always returns RESULT_OK before finishing, so a caller that used startActivityForResult
 * is told to refresh, whatever happened in the bin.
 */
package com.dalmelia.mzg.ws.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.order.fragment.OrderRecycleFragment;

/**
 * 回收站
 */
public class OrderRecycleActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,OrderRecycleActivity.class));
    }

    public static void startActivityForResult(Activity activity,int requestCode) {
        activity.startActivityForResult(new Intent(activity,OrderRecycleActivity.class),requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_order_recycle);
        showFragment();
    }

    private void showFragment() {
        OrderRecycleFragment fragment = new OrderRecycleFragment();
        // replace swaps out whatever the container holds rather than stacking fragments, and
        // commit applies the change asynchronously.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer,fragment)
                .commit();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        setTitle("回收站");
        actionBar.setBackgroundResid(ResourcesUtils.color("main_color"));
    }

    @Override
    public void backClick(View v) {
        setResult(RESULT_OK);
        finish();
    }
}
