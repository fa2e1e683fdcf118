package com.dalmelia.mzg.ws.module.appointment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.network.http.order.FinishOrderRequest;
import com.dalmelia.mzg.ws.ui.UIUtils;
import com.dalmelia.mzg.ws.ui.widget.OrderTimeDialog;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Store-side order page. Orders in status 7 (new booking) can be accepted or rejected, and their
 * amount is typed in and capped at 5000. Other statuses show the stored amount read-only.
 */
public class OrderVer3StoreActivity extends OrderVer3Activity implements View.OnClickListener,
    OrderTimeDialog.OnSelectTimeCompleteListener, ObserverInterf {

  private View bottomBtn;

  private TextView tvStoreRefuseOrder;//拒绝
  private TextView tvStoreAcceptOrder;//接受
  private LinearLayout llNewStoreActionBtn;
  private TextView tvFinishBtn;//完成

  private TextView tvStoreOrderPayment;//修改后的存放金额的
  private EditText etStoreOrderPayment;//修改后的输入框
  private TextView tvNeedDescribe;//描述
  private TextView tvFansPrefer;//希望时间

  /**
   * An empty id starts nothing and returns silently.
   */
  public static void startActivity(Context context, String id){
    Intent intent = new Intent(context, OrderVer3StoreActivity.class);
    if(TextUtils.isEmpty(id)){
      return;
    }
    intent.putExtra("orderId", id);
    context.startActivity(intent);
  }


  /**
   * Same as startActivity, but also sets the clearActivityTask extra. An empty id starts nothing.
   */
  public static void startActivityForClearActivityTask(Context context, String id) {
    Intent intent = new Intent(context, OrderVer3StoreActivity.class);
    if(TextUtils.isEmpty(id)){
      return;
    }
    intent.putExtra("orderId", id);
    intent.putExtra("clearActivityTask", true);
    context.startActivity(intent);
  }


  @Override
  protected void onWmCreate(Bundle savedInstanceState) {
    handleIntent();

    // The intent is handled before the layout is set. The view fields bound in initView are used
    // by the overridden view callbacks below, so initView must run before initData and the
    // refresh.
    useCustomActionBar(R.layout.activity_order_ver3_store);

    initView();
    initData();
    handleRefreshOrderInfon();
    // Registers this activity with ObserverManager as an ObserverInterf listener.
    ObserverManager.getInstance().regist(this);
  }

  /**
   * Shows the three booking tips. Pressing the single button stores false, so
   * isFirstOpenOrderVer3Store reports false from then on.
   */
  private void showTipDialog() {
    String[] tip = new String[]{"确认订单时可向顾客收取定金","请在一小时内电话联系顾客确认订单，并提醒对方支付定金，否则订单会自动取消","订单数和交易额越高，人气排名越靠前"};
    ArrayList<String> tips = new ArrayList<>(Arrays.asList(tip));
    DialogUtil.getSingleButtonAlertDialog(this, "预约提醒", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setIsFirstOpenOrderVer3Store(false);
      }
    }, tips);

  }


  private void setIsFirstOpenOrderVer3Store(boolean is) {
    SharedPreferences share = SharePrefrenceManager.getInstance().getSharedPreferences();
    SharedPreferences.Editor editor = share.edit();
    editor.putBoolean("isFirstOpenOrderVer3Store", is);
    editor.apply();
  }

  private boolean isFirstOpenOrderVer3Store() {
    SharedPreferences share = SharePrefrenceManager.getInstance().getSharedPreferences();
    // Defaults to true while the key has never been written.
    return share.getBoolean("isFirstOpenOrderVer3Store", true);
  }

  @Override
  protected void initView() {
    super.initView();
    bottomBtn = findViewById(R.id.bottomBtn);

    llNewStoreActionBtn = (LinearLayout) findViewById(R.id.llNewStoreActionBtn);

    tvStoreRefuseOrder = (TextView) findViewById(R.id.tvStoreRefuseOrder);//拒绝订单
    tvStoreAcceptOrder = (TextView) findViewById(R.id.tvStoreAcceptOrder);//接受订单
    tvFinishBtn = (TextView) findViewById(R.id.tvFinishBtn);
    tvStoreRefuseOrder.setOnClickListener(this);
    tvStoreAcceptOrder.setOnClickListener(this);
    tvFinishBtn.setOnClickListener(this);

    tvStoreOrderPayment = (TextView) findViewById(R.id.tvStoreOrderPayment);
    etStoreOrderPayment = (EditText) findViewById(R.id.etStoreOrderPayment);
    tvNeedDescribe = (TextView) findViewById(R.id.tvNeedDescribe);
    tvFansPrefer = (TextView) findViewById(R.id.tvFansPrefer);
    ivStoreCall = (ImageView) findViewById(R.id.ivStoreCall);
    ivStoreCall.setOnClickListener(this);
  }

  @Override
  protected void resetBtnsByOrderStatus(Integer orderStatus) {
    // orderStatus must not be null, because comparing it unboxes it. Statuses 1, 2, 14 and 50 hide
    // the whole bottom bar. Status 7 shows the accept/reject row and status 10 the shared action
    // row. Any other status shows the bar and leaves both rows as they were.
    boolean b = orderStatus == 1 || orderStatus == 2 || orderStatus == 14 || orderStatus == 50;//这些状态下不显示底部按钮
    if(!b){
      bottomBtn.setVisibility(View.VISIBLE);
      if(orderStatus == 7){
        llNewStoreActionBtn.setVisibility(View.VISIBLE);
        llActionBtn.setVisibility(View.GONE);
      } else if(orderStatus == 10){
        llNewStoreActionBtn.setVisibility(View.GONE);
        llActionBtn.setVisibility(View.VISIBLE);
      }
    } else {
      bottomBtn.setVisibility(View.GONE);
    }
  }




  @Override
  public void onClick(View v) {
    // The parent handles the shared ids; this switch only adds the store buttons.
    super.onClick(v);//处理其它通用的点击

    switch (v.getId()){
      case R.id.tvFinishBtn://完成点击
        orderFinish();
        break;
      case R.id.tvStoreRefuseOrder://拒绝
        orderReject();
        break;
      case R.id.tvStoreAcceptOrder://接受
        orderAccept();
        break;
      default:
        break;

    }
  }

  /**
   * Asks for confirmation, then sends FinishOrderRequest. On success the buttons are reset with
   * status 50, one of the hidden statuses, so the bottom bar disappears. On failure they stay.
   */
  private void orderFinish(){
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage("您确定完成服务吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        FinishOrderRequest request = new FinishOrderRequest(context);
        request.setParams(order).execute(new AbsRequest.Callback<Order>() {
          @Override
          public void onSuccess(int code, Order t) {
            Toast.makeText(context, "已经操作成功", Toast.LENGTH_SHORT).show();
            resetBtnsByOrderStatus(50);
          }

          @Override
          public void onFailure(int code, JSONObject response, String msg) {
            Toast.makeText(context, "操作失败，请重试！！！", Toast.LENGTH_SHORT).show();
          }
        });

        dialog.dismiss();
      }
    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }


  /**
   * Rejects through confirmOrder with false. The dialog closes as soon as the request is sent, not
   * when it returns, and a success does not change the buttons.
   */
  private void orderReject(){
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage("您确定拒绝吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        OrderManager.getInstance().confirmOrder(OrderVer3StoreActivity.this, order, false, new DataSourceCallback<Order>() {
          @Override
          public void onSuccess(Order data) {
            Toast.makeText(context, "已经成功拒绝", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onFailure(String msg, int code) {
            Toast.makeText(context, "拒绝失败，请重试！！！", Toast.LENGTH_SHORT).show();
          }
        });

        dialog.dismiss();
      }
    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }

  /**
   * Accepts through confirmOrder with true. The dialog closes right after the request is sent.
   */
  private void orderAccept(){
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setMessage("您确定接受吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            OrderManager.getInstance().confirmOrder(OrderVer3StoreActivity.this, order, true, new DataSourceCallback<Order>() {
              @Override
              public void onSuccess(Order data) {
                Toast.makeText(context, "已经成功接受", Toast.LENGTH_SHORT).show();
              }

              @Override
              public void onFailure(String msg, int code) {
                Toast.makeText(context, "接受失败，请重试！！！", Toast.LENGTH_SHORT).show();
              }
            });

            dialog.dismiss();
          }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
  }


  /**
   * Empty input stops with a toast. Above 5000 is refused: "5000.5" stops here, while "5000"
   * passes and becomes the order amount. Text that does not parse leaves the order's existing
   * amount and still goes on to confirm.
   */
  @Override
  protected void storeConfirmOrder(Order order){//确认订单
    if(!TextUtils.isEmpty(etStoreOrderPayment.getText())){
      try {
        Double aDouble = Double.parseDouble(etStoreOrderPayment.getText().toString());
        if(aDouble > 5000){
          UIUtils.getOrderToast(this, "订单金额不能高于5000元", 0, 16449546).show();
          return;
        } else {
          order.setAllAmount(aDouble);
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      super.storeConfirmOrder(order);//确认订单
    } else {
      UIUtils.getOrderToast(this, "请填写订单金额", 0, 11645361).show();
    }
  }


  @Override
  protected void initStoreView() {
    super.initStoreView();
    // Only a new booking (status 7) gets the editable amount field.
    if(order.getOrderStatus() == 7){//新预约
      etStoreOrderPayment.setVisibility(View.VISIBLE);
      tvStoreOrderPayment.setVisibility(View.GONE);
    } else {
      etStoreOrderPayment.setVisibility(View.GONE);
      tvStoreOrderPayment.setVisibility(View.VISIBLE);
      tvStoreOrderPayment.setText(String.valueOf(order.getAllAmount()));
    }

    actionBar.setRightBtn();//隐藏右边的按钮

    // Recolors the amount while typing: red above 5000, dark otherwise. Empty or unparsable text
    // leaves the color as it was.
    etStoreOrderPayment.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if(!TextUtils.isEmpty(etStoreOrderPayment.getText())){
          try {
            Double aDouble = Double.parseDouble(etStoreOrderPayment.getText().toString());
            if(aDouble > 5000){
              etStoreOrderPayment.setTextColor(0xfffb000a);
            } else {
              etStoreOrderPayment.setTextColor(0xff141414);
            }
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      }
    });
  }


  @Override
  protected void setDataToStoreView(Order order) {
    super.setDataToStoreView(order);
    if(order != null){
      tvNeedDescribe.setText(order.getRemark());
      // The "a" pattern prints only the AM/PM marker in the default locale, not the hour.
      // getOrderTime is read as epoch milliseconds.
      SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 a");
      tvFansPrefer.setText(format.format(new Date(order.getOrderTime())));
    }
  }

  @Override
  protected void setStoreActionBtnView() {
    // Only status 7 gets the store action row; every other status hides the bottom bar.
    if (order.getOrderStatus() != 7) {//只处理待确认订单
      findViewById(R.id.bottomBtn).setVisibility(View.GONE);
    } else {
      llNewStoreActionBtn.setVisibility(View.VISIBLE);
    }
  }
}
