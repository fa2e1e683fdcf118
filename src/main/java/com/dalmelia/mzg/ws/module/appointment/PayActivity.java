package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;

/**
 * 收银台页面
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {


  private Order order;

  private TextView orderName;
  private TextView orderFee;

  /**
   * 打开收银台页面
   * @param context 上下文
   * @param data 订单数据
   * @param requestCode 请求码
   */
  public static void startActivityForResult(Activity context, Order data, int requestCode) {
    Intent intent = new Intent(context, PayActivity.class);
    // A null order starts nothing.
    if (data == null) {
      return;
    }
    intent.putExtra("order", data);
    context.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onWmCreate(Bundle savedInstanceState) {
    useCustomActionBar(R.layout.activity_pay);
    initView();
    initData();
  }

  @Override
  public void handleActionBar(ActionBarHelper.ActionBar helper) {
    helper.needBack();
    helper.setTitle("收银台");
    helper.setBackgroundResid(R.color.main_color);
  }

  private void initView() {
    findViewById(R.id.tvPay).setOnClickListener(this);
    orderName = (TextView) findViewById(R.id.orderName);
    orderFee = (TextView) findViewById(R.id.orderFee);
  }

  private void initData() {
    order = (Order) getIntent().getSerializableExtra("order");
    if (order != null) {
      orderName.setText(order.getNickname() + "纹身服务费");
      // Type 1 shows the total amount and type 0 the commodity price. Any other type, or a type 0
      // without commodity info, leaves the fee text unset.
      if (order.getOrderType() == 1) {
        orderFee.setText(order.getAllAmount() + "元");
      } else if (order.getOrderType() == 0) {
        if (order.getCommodityInfo() != null) {
          orderFee.setText(order.getCommodityInfo().getPrice() + "元");
        }

      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvPay:
        submit();
        break;
      default:
        break;
    }
  }

  private void submit() {
    // The payment channel is always "wx".
    String pingChannel = "wx";
    order.setPingChannel(pingChannel);
    // Success needs no handling here. onActivityResult treats request code 1 as the return from
    // the payment screen.
    OrderManager.getInstance().payForOrder(this, order, new DataSourceCallback<Order>() {
      @Override
      public void onSuccess(Order data) {

      }

      @Override
      public void onFailure(String msg, int code) {
        ToastUtils.showCommonSafe(context, "支付失败");
      }
    });
  }


  /**
   * 处理支付页面和支付结果页面的返回
   * @param requestCode
   * @param resultCode
   * @param data
   */

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    //支付页面返回处理
    if (requestCode == OrderManager.REQUEST_CODE_PAYMENT) {
      // Only RESULT_OK is read; any other result code is ignored.
      if (resultCode == Activity.RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
        String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
        // On "success" the result page opens under code 71. Any return from it finishes this page
        // with RESULT_OK, so the caller sees success only after the result page closes.
        if ("success".equals(result)) {
          PayResultActivity.startActivityForResult(this, order, Constants.RequestCode.PAY);
        } else {
          ToastUtils.showCommonSafe(context, errorMsg);
        }
      }
    } else if (requestCode == Constants.RequestCode.PAY) {
      setResult(Activity.RESULT_OK);
      finish();
    }
  }
}
