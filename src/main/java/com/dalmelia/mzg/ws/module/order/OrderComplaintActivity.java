/*
 * Lets the user file a complaint about an order. startActivity puts the order into a Bundle as a
 * Serializable, and initData reads it back from the intent extras. The complaint button checks
 * that the reason text is not empty and then passes the order and that text to
 * OrderManager.complaintOrder. The result is only reported by a toast; the success and failure
 * paths both leave the screen as it is.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;

//订单投诉
public class OrderComplaintActivity extends BaseActivity implements View.OnClickListener {

    EditText etOrderComplaintReason;
    TextView tvComplaint;
    private Order order;

    public static void startActivity(Context context, Order order) {
        Intent intent = new Intent();
        intent.setClass(context, OrderComplaintActivity.class);
        Bundle bundle = new Bundle();
        // Stored under "order" inside a Bundle; initData has to read it through getExtras with the
        // same key.
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_order_complaint);
        // initView runs before initData; the views do not depend on the order.
        initView();
        initData();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
    }

    private void initView() {
        etOrderComplaintReason = (EditText) findViewById(R.id.etOrderComplaintReason);
        tvComplaint = (TextView) findViewById(R.id.tvComplaint);
        tvComplaint.setOnClickListener(this);
    }

    private void initData() {
        // getExtras is used directly, so the screen expects to be launched through startActivity,
        // which always adds the Bundle.
        order = (Order) getIntent().getExtras().getSerializable("order");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvComplaint) {
            String case_reason = etOrderComplaintReason.getText().toString();
            // An empty reason stops here with a toast and sends no request.
            if (TextUtils.isEmpty(case_reason)) {
                Toast.makeText(this, "请填写投诉理由", Toast.LENGTH_SHORT).show();
                return;
            } else {
                OrderManager.getInstance().complaintOrder(order, case_reason,
                        new DataSourceCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Toast.makeText(OrderComplaintActivity.this, "投诉成功，我们正在积极处理"
                                        , Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onFailure(String errorMsg, int errorCode) {
                                // Shows the server message when there is one, and a fixed failure
                                // text otherwise.
                                Toast.makeText(OrderComplaintActivity.this,
                                        TextUtils.isEmpty(errorMsg) ? "投诉失败" : errorMsg,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }
}
