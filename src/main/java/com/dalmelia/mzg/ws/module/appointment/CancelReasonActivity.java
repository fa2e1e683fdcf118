/*
 * Shows a screen for cancelling the order that a caller passes in as a serializable "order" extra,
 * and lets the user confirm the cancellation. The static launcher puts the order into the intent,
 * and initData reads it back under the same key. The submit button hands that order to
 * OrderManager.cancelOrder.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;

public class CancelReasonActivity extends BaseActivity implements View.OnClickListener {
    private Order order;
    /**
     * A null order returns before anything is launched, so the caller never gets a result for that
     * request code.
     */
    public static void startActivityForResult(Activity activity, Order order, int code) {
        Intent intent = new Intent(activity, CancelReasonActivity.class);
        if (order == null)
            return;
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up tvSubmit.
        useCustomActionBar(R.layout.activity_cancel_reason);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSubmit) {
            submit();
        }
    }

    private void submit() {
        // The screen closes once the cancel succeeds; a failure shows its message and the screen
        // stays open for another try.
        OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {
            @Override
            public void onSuccess(Object obj) {
                finish();
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // If the failure message is empty or null, a fixed fallback text is shown instead.
                Toast.makeText(context, TextUtils.isEmpty(msg) ? "取消失败" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
