package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;

import java.text.SimpleDateFormat;

/**
 * 支付成功页
 */

public class PayResultActivity extends BaseActivity implements View.OnClickListener {


  private Order order;
  /**
   * Month without padding, two-digit day, 24-hour time.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月dd日 HH:mm");

  private TextView tvMoney;
  private TextView tvDate;

  public static void startActivityForResult(Activity context, Order data, int requestCode) {
    Intent intent = new Intent(context, PayResultActivity.class);
    if (data == null) {
      return;
    }
    intent.putExtra("order", data);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  public void handleActionBar(ActionBarHelper.ActionBar helper) {
    helper.needBack();
    helper.setBackgroundResid(R.color.main_color);
    setTitle("支付成功");
  }

  @Override
  protected void onWmCreate(Bundle savedInstanceState) {
    useCustomActionBar(R.layout.activity_pay_result);
    initView();
    initData();
    setDataToView();
  }

  private void initView() {
    tvMoney = (TextView) findViewById(R.id.tvMoney);
    tvDate = (TextView) findViewById(R.id.tvDate);
    findViewById(R.id.tvBtn).setOnClickListener(this);
    findViewById(R.id.rlBackToHome).setOnClickListener(this);
  }

  private void initData() {
    order = (Order) getIntent().getSerializableExtra("order");
  }

  private void setDataToView() {
    // Type 1 shows the total amount only when it is set. Type 0 shows the commodity price. Any
    // other type leaves the amount blank.
    if (order.getOrderType() == 1) {
      if (order.getAllAmount() != null) {
        tvMoney.setText(order.getAllAmount() + "元");
      }
    } else if(order.getOrderType() == 0) {
      if (order.getCommodityInfo() != null) {
        tvMoney.setText(order.getCommodityInfo().getPrice() + "元");
      }
    }
    // The time shown is when this page opened, not a time stored on the order.
    tvDate.setText(dateFormat.format(System.currentTimeMillis()));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvBtn:
        // Type 1 opens the version-3 order page and every other type the older one. RESULT_OK then
        // makes PayActivity finish as well.
        if (order.getOrderType() == 1) {
          OrderVer3Activity.startActivity(context, order.getId());
        } else {
          OrderActivity.startActivity(context, order.getId());
        }
        setResult(Activity.RESULT_OK);
        finish();
        break;
      case R.id.rlBackToHome:
        // Opens the home page without finishing this one.
        MainActivity.startActivity(this);
        break;
      default:
        break;
    }
  }
}
