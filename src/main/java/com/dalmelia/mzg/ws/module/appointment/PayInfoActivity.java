package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;

/**
 * Shows an order after payment and offers a link to its details.
 */
public class PayInfoActivity extends BaseActivity implements View.OnClickListener {

  private Order order;

  public static void startActivityForResult(Activity context, Order data, int requestCode) {
    Intent intent = new Intent(context, PayInfoActivity.class);
    // A null order starts nothing.
    if (data == null) {
      return;
    }
    intent.putExtra("order", data);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onWmCreate(Bundle savedInstanceState) {
    useCustomActionBar(R.layout.activity_pay_info);
    initView();
    initData();
    setDataToView();
  }

  private void initView() {
    findViewById(R.id.tvSeeOrder).setOnClickListener(this);
  }

  private void initData() {
    order = (Order) getIntent().getSerializableExtra("order");
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvSeeOrder:
        // Uses the order from the "order" extra, which startActivityForResult always supplies.
        // Opens the order details and closes this page with RESULT_OK.
        OrderActivity.startActivity(context, order.getId());
        closeActivity();
        break;
      default:
        break;
    }
  }

  private void closeActivity() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  private void setDataToView() {

  }
}
