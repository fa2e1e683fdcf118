/*
 * Shows the detail screen for one order, either to a customer (isFans) or to the store side,
 * starting from an order id taken from the launching intent. onWmCreate reads the id, sets the
 * layout, binds the views and asks OrderManager for the order. Each successful callback replaces
 * the shared order field and redraws through setDataToView, and pull-to-refresh or an
 * ORDER_INFO_CHANGE notification repeats that fetch. Other methods branch on the order field's
 * status code to pick labels, buttons, a three-step progress timeline and dialogs, while a Handler
 * ticks a one-second countdown from order.getTimeLeft(). onDestroy stops the countdown and
 * unregisters the observer that was registered at create.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.MyGridView;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.order.CancelOrderActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.ui.UIUtils;
import com.dalmelia.mzg.ws.ui.popupwindow.PopupWindowUtil;
import com.dalmelia.mzg.ws.ui.widget.OrderTimeDialog;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives view clicks through onClick, the time picker's result through onSelectTimeComplete, and
 * ObserverManager events through ondataChange.
 */
public class OrderVer3Activity extends BaseActivity implements View.OnClickListener, OrderTimeDialog.OnSelectTimeCompleteListener, ObserverInterf {

    /**
     * Extra key for the order id; its value is the same literal key that handleIntent reads from
     * extras and the query parameter name it reads for VIEW intents.
     */
    protected static final String ORDERID = "orderId";
    protected static final String CLEAR_ACTIVITY_TASK = "clearActivityTask";
    /**
     * The what code of the countdown message; countTimeHander only reacts to this code.
     */
    protected static final int COUNT_TIME = 1;

    /**
     * When true, leaving by back notifies MAKE_ORDER_FNISH_BACK observers and opens
     * ListFansOrderActivity before finishing; only the extra-based branch of handleIntent can set
     * it.
     */
    protected boolean clearActivityTask = false;//是否清除activity栈内的activity,true 则清除
    /**
     * Builds the intent but returns without launching when orderId is null or empty, so no screen
     * opens for a missing id.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, OrderVer3Activity.class);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        intent.putExtra(ORDERID, orderId);
        context.startActivity(intent);
    }

    /**
     * Same as startActivity but also sets CLEAR_ACTIVITY_TASK, which makes backClick and onKeyDown
     * open the fan order list on the way out.
     */
    public static void startActivityForClearActivityTask(Context context, String orderId) {
        Intent intent = new Intent(context, OrderVer3Activity.class);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CLEAR_ACTIVITY_TASK, true);
        context.startActivity(intent);
    }

    /**
     * Kept from handleActionBar so later status handling can clear the right-hand buttons.
     */
    protected ActionBarHelper.ActionBar actionBar;
    protected View llActionBtn;
    protected TextView tvActionBtn;
    protected PtrClassicFrameLayout refreshOrderInfo;
    protected TextView tvName;
    protected TextView tvChat;
    protected TextView tvPhone;
    protected TextView tvPhoneCall;
    private TextView tvOrderPayment;

    protected Picasso picasso;
    protected RelativeLayout rlOrderInfo;
    protected TextView tvOrderId;
    protected TextView tvProductDescription;
    protected TextView tvProductPrice;
    protected TextView tvOrderTime;
    protected TextView tvArtist;
    protected TextView tvStoreAddress;
    protected TextView tvOrderStatus;
    protected TextView tvRemark;
    protected TextView tvOrderCountTime;
    protected RelativeLayout rlOrderStatus;
    protected ImageView ivProductImage;

    protected RelativeLayout rlStoreOrderInfo;
    protected RelativeLayout rlStoreOrderTime;
    protected TextView tvStoreOrderTime;
    protected TextView tvStoreFansName;
    protected ImageView ivFansCall;

    protected ImageView solidCircleFirst;
    protected ImageView emptyCircleFirst;
    protected ImageView solidCircleSecond;
    protected ImageView emptyCircleSecond;
    protected ImageView solidCircleThree;
    protected ImageView emptyCircleThree;

    protected View vfirstLine;
    protected View vsecondLine1;
    protected View vsecondLine2;
    protected View vThreeLine;

    protected TextView tvFirstStatusName;
    protected TextView tvSecondStatusName;
    protected TextView tvThirdStatusName;

    protected MyGridView imagesGridView;
    /**
     * Starts as a stub holding only the id from handleIntent; initData's success callback swaps in
     * the fetched order, and every later status check reads whichever object is current at that
     * moment.
     */
    protected Order order;

    protected CheckBox cbAgree;

    protected ImageView ivStoreCall;

    /**
     * Built fresh on each call of showDatePickerDialog, with this activity as its time listener.
     */
    protected OrderTimeDialog dateTimeDialog;
    /**
     * Set only by setOrderTime after a time is picked; storeConfirmOrder refuses to go on while it
     * is null.
     */
    Date chooseDate;

    /**
     * The order of steps matters: handleIntent must create the order stub before initData reads
     * its id, and the layout must be set before initView looks up its views. The observer is
     * registered last, after which ORDER_INFO_CHANGE can trigger a refetch.
     */
    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        handleIntent();
        useCustomActionBar(R.layout.activity_order_ver3);
        initView();
        initData();
        handleRefreshOrderInfon();
        ObserverManager.getInstance().regist(this);
    }

    /**
     * A VIEW intent takes the id from the URI's orderId query parameter and never reads
     * CLEAR_ACTIVITY_TASK, so clearActivityTask stays false there; any other intent takes both
     * values from extras, with false as the default.
     */
    protected void handleIntent() {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String id = uri.getQueryParameter("orderId");
                order = new Order();
                order.setId(id);
            }
        } else {
            order = new Order();
            order.setId(getIntent().getStringExtra("orderId"));
            clearActivityTask = getIntent().getBooleanExtra(CLEAR_ACTIVITY_TASK, false);
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("订单详情");
    }

    /**
     * When clearActivityTask is set, observers get MAKE_ORDER_FNISH_BACK and the fan order list is
     * started before this screen finishes; onKeyDown repeats the same steps for the hardware back
     * key.
     */
    @Override
    public void backClick(View v) {
        if (clearActivityTask) {
            ObserverManager.getInstance().notify(ObserverType.MAKE_ORDER_FNISH_BACK, 0, 0, null);
            ListFansOrderActivity.startActivity(this);
        }
        finish();
    }

    /**
     * Only looks up views and wires click listeners; no text is filled until the order arrives.
     * Clicks on the phone, chat and action button views reach onClick.
     */
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvChat = (TextView) findViewById(R.id.tvChat);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvPhoneCall = (TextView) findViewById(R.id.tvPhoneCall);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        tvChat.setOnClickListener(this);
        tvPhoneCall.setOnClickListener(this);

        llActionBtn = findViewById(R.id.llActionBtn);
        tvActionBtn = (TextView) findViewById(R.id.tvActionBtn);
        tvActionBtn.setOnClickListener(this);

        refreshOrderInfo = (PtrClassicFrameLayout) findViewById(R.id.refreshOrderInfo);

        picasso = Picasso.with(this);
        rlOrderInfo = (RelativeLayout) findViewById(R.id.rlOrderInfo);
        tvOrderId = (TextView) findViewById(R.id.tvOrderId);
        tvProductDescription = (TextView) findViewById(R.id.tvProductDescription);
        tvProductPrice = (TextView) findViewById(R.id.tvProductPrice);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvArtist = (TextView) findViewById(R.id.tvArtist);
        tvStoreAddress = (TextView) findViewById(R.id.tvStoreAddress);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvOrderCountTime = (TextView) findViewById(R.id.tvOrderCountTime);
        rlOrderStatus = (RelativeLayout) findViewById(R.id.rlOrderStatus);
        ivProductImage = (ImageView) findViewById(R.id.ivProductImage);
        ivProductImage.setOnClickListener(this);

        rlStoreOrderInfo = (RelativeLayout) findViewById(R.id.rlStoreOrderInfo);
        rlStoreOrderTime = (RelativeLayout) findViewById(R.id.rlStoreOrderTime);
        tvStoreOrderTime = (TextView) findViewById(R.id.tvStoreOrderTime);
        tvStoreFansName = (TextView) findViewById(R.id.tvStoreFansName);
        ivFansCall = (ImageView) findViewById(R.id.ivFansCall);
        ivFansCall.setOnClickListener(this);

        cbAgree = (CheckBox) findViewById(R.id.cbAgree);
        solidCircleFirst = (ImageView) findViewById(R.id.solidCircleFirst);
        emptyCircleFirst = (ImageView) findViewById(R.id.emptyCircleFirst);
        solidCircleSecond = (ImageView) findViewById(R.id.solidCircleSecond);
        emptyCircleSecond = (ImageView) findViewById(R.id.emptyCircleSecond);
        solidCircleThree = (ImageView) findViewById(R.id.solidCircleThree);
        emptyCircleThree = (ImageView) findViewById(R.id.emptyCircleThree);

        vfirstLine = findViewById(R.id.vfirstLine);
        vsecondLine1 = findViewById(R.id.vsecondLine1);
        vsecondLine2 = findViewById(R.id.vsecondLine2);
        vThreeLine = findViewById(R.id.vThreeLine);

        tvFirstStatusName = (TextView) findViewById(R.id.tvFirstStatusName);
        tvSecondStatusName = (TextView) findViewById(R.id.tvSecondStatusName);
        tvThirdStatusName = (TextView) findViewById(R.id.tvThirdStatusName);

        imagesGridView = (MyGridView) findViewById(R.id.gridview);
        tvOrderPayment = (TextView)findViewById(R.id.tvOrderPayment);

    }

    /**
     * Switches to the store-side panel and hides the general order panel. The action button is
     * kept only while the status is 7, and the time row is made clickable with this activity as
     * listener.
     */
    protected void initStoreView() {
        rlOrderInfo.setVisibility(View.GONE);
        rlStoreOrderInfo.setVisibility(View.VISIBLE);
        rlStoreOrderTime.setOnClickListener(this);
        if (order.getOrderStatus() != 7) {
            llActionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches by the current order's id. On success the field is replaced and the view redrawn; on
     * failure only a toast appears and the old data stays on screen.
     */
    protected void initData() {
        OrderManager.getInstance().getOrdrInfo(order, new DataSourceCallback<Order>() {
            @Override
            public void onSuccess(Order order) {
                OrderVer3Activity.this.order = order;
                setDataToView(order);
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showCommonSafe(context, "获取订单信息失败");
            }
        });
    }

    /**
     * Every pull is allowed. refreshComplete runs as soon as initData returns, without waiting for
     * its callback, so the header can close before the new data arrives.
     */
    protected void handleRefreshOrderInfon() {
        refreshOrderInfo.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
                refreshOrderInfo.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
    }

    /**
     * Status 1 clears the right action-bar buttons only for the store side, while 13, 14, 15 and
     * 50 clear them for every role; other statuses leave the bar as it is. Clearing is done by
     * passing an empty button array.
     */
    protected void setActoinBarView() {
        int orderStatus = order.getOrderStatus();
        switch (orderStatus) {
            case 1://取消
                if (!AccountProvider.getInstance().getAccount().isFans()) {
                    actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[0]);
                }
                break;
            case 13:
            case 14://拒绝
            case 15:
            case 50:
                actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[0]);
                break;
        }

    }

    /**
     * The name prefers the order nickname, then the customer's name, else an empty string, and is
     * only set when customer info exists. Status 7 shows a prompt plus an arrow in place of a
     * time; other statuses print the saved time if there is one. The timeline is drawn next, and
     * status 30 also opens the refund dialog.
     */
    protected void setDataToStoreView(Order order) {
        if (order == null) {
            return;
        }

        if (order.getCustomerInfo() != null) {
            if (TextUtils.isEmpty(order.getNickname())) {
                if (order.getCustomerInfo() != null && !TextUtils.isEmpty(order.getCustomerInfo().getName())) {
                    tvStoreFansName.setText(order.getCustomerInfo().getName());
                } else {
                    tvStoreFansName.setText("");
                }
            } else {
                tvStoreFansName.setText(order.getNickname());
            }
        }

        SimpleDateFormat simpleDateFormat;
        if (order.getOrderStatus() == 7) {
            simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 a");
            findViewById(R.id.ivStoreOrderTimeArrow).setVisibility(View.VISIBLE);
            tvStoreOrderTime.setText("请确认预约时间");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            findViewById(R.id.ivStoreOrderTimeArrow).setVisibility(View.GONE);
            if (order.getOrderTime() != null) {
                String dateStr = simpleDateFormat.format(new Date(order.getOrderTime()));
                tvStoreOrderTime.setText(dateStr);
            }
        }
        setOrderStatusView(order);
        if (order.getOrderStatus() == 30) {
            //用户发起退款申请的情况
            DialogUtil.getFansAppRefundDaiLog(OrderVer3Activity.this, order);
        }
    }

    /**
     * Folds raw codes into the few that resetBtnsByOrderStatus checks: 4, 8 to 12 and 15 to 49
     * become 10, 13 becomes 7, and anything else is returned unchanged. For example 30 gives 10,
     * 12 gives 10, 14 stays 14 and 50 stays 50.
     */
    protected Integer disposeStatus(Integer orderStatus) {
        if (orderStatus == 4 || (orderStatus > 7 && orderStatus <= 12) || (orderStatus > 14 && orderStatus < 50)) {
            return 10;
        } else if (orderStatus == 13) {
            return 7;
        }
        return orderStatus;
    }

    /**
     * Hides the action button for 1, 2, 14 and 50 and shows it for every other value. Traced with
     * disposeStatus, raw 13 becomes 7 and shows the button, while raw 14 keeps it hidden.
     */
    protected void resetBtnsByOrderStatus(Integer orderStatus) {
        if (orderStatus != 1 && orderStatus != 2 && orderStatus != 14 && orderStatus != 50) {
            llActionBtn.setVisibility(View.VISIBLE);

        } else {
            llActionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The order number shows the order code when present, otherwise the id, otherwise an empty
     * string. Customers see the store's name and phone and can chat only when the order has a
     * store id; the store side sees the customer's name and phone and can chat only when the
     * customer has a user id.
     */
    protected void setDataToView(Order order) {
        if (order == null) {
            return;
        }
        String orderId = "";
        if (TextUtils.isEmpty(order.getOrderCode())){
            if (!TextUtils.isEmpty(order.getId())){
                orderId = order.getId();
            }
        }else {
            orderId = order.getOrderCode();
        }

        tvOrderId.setText(orderId);

        String name = "";
        String phone = "";
        if (isFans()) {
            name = order.getStoreInfo().getNickname();
            phone = order.getStoreInfo().getPhonenum();
            tvChat.setVisibility(TextUtils.isEmpty(order.getStoreId()) ? View.INVISIBLE : View.VISIBLE);
        } else {
            name = order.getNickname();
            phone = order.getPhonenum();
            tvChat.setVisibility(TextUtils.isEmpty(order.getCustomerInfo().getUserId()) ? View.INVISIBLE : View.VISIBLE);
        }
        tvName.setText(name);
        tvPhone.setText(phone);
        tvRemark.setText(order.getRemark());

        // getDataStrAM prints the day plus a morning or afternoon word, not the clock time.
        if (order.getOrderTime() != null) {
            tvOrderTime.setText(getDataStrAM(order.getOrderTime()));
        }

        // Button visibility depends on the folded status, not on the raw code.
        resetBtnsByOrderStatus(disposeStatus(order.getOrderStatus()));
    }

    /**
     * Status 7 shows a waiting message instead of the amount; any other status prints the amount
     * with a 元 suffix.
     */
    private void setFansDataToView() {
        if (order.getOrderStatus() == 7) {
            tvOrderPayment.setText("等待纹身师确认");
        } else {
            tvOrderPayment.setText(String.valueOf(order.getAllAmount() + "元"));
        }

    }
    /**
     * Each entry of the status list has the form status|epochMillis and is split on a literal
     * pipe. An entry with no second part, such as "7" or "7|" (split drops the trailing empty
     * piece), is skipped. A non-numeric part throws, is logged and skipped. Each parsed entry maps
     * its status to a formatted date, and a later entry with the same status overwrites the
     * earlier one.
     */
    protected void setOrderStatusView(Order order) {
        if (order == null || order.getOrderStatusList() == null || order.getOrderStatusList().size() == 0) {
            return;
        }

        List<String> orderStatusList = order.getOrderStatusList();
        Map<Integer, String> orderStatusDateMap = new HashMap<>();
        for (int i = 0; i < orderStatusList.size(); i++) {
            String orderStatusDate = orderStatusList.get(i);

            try {
                String[] split = orderStatusDate.split("\\|");

                if (split == null || split.length <= 1) {
                    continue;
                }
                int status = Integer.valueOf(split[0]);
                order.getOrderStatusName(status);
                String dateLong = split[1];

                // The second part is read as epoch milliseconds.
                Date date = new Date(Long.parseLong(dateLong));
                String dateStr = allInfoSimpleDateFormat.format(date);
                orderStatusDateMap.put(status, dateStr);
                // The timeline is redrawn after every parsed entry, so only the last redraw sees
                // the complete map and earlier ones see part of it.
                handleOrderStatus(orderStatusDateMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 通过订单状态调整订单状态显示
     */
    protected void handleOrderStatus(Map<Integer, String> orderStatusDateMap) {

        // The switch uses the raw status, not disposeStatus, so any status other than 1, 4, 7, 10,
        // 14, 20 and 50 leaves the timeline untouched. Each branch passes three labels, built from
        // dates in the map plus wording for the role, and one state per step: 1 done, 0 pending,
        // -1 ended.
        int orderStatus = order.getOrderStatus();
        boolean fans = AccountProvider.getInstance().getAccount().isFans();
        switch (orderStatus) {
            case 1://取消
                if (fans) {
                    // A status-4 date means the order had been confirmed before it was cancelled,
                    // so the cancel mark goes on the third step (1, 1, -1). Without one, the
                    // cancel text takes the first step and the other two stay pending (-1, 0, 0).
                    if (orderStatusDateMap.containsKey(4)) {
                        setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n下单成功",
                                orderStatusDateMap.get(4) + "\n商家已确认",
                                orderStatusDateMap.get(1) + "\n已取消\n订单结束"}, 1, 1, -1);
                    } else {
                        setOrderStatusView(new String[]{orderStatusDateMap.get(1) + "\n已取消\n订单结束",
                                "商家已确认", "支付"}, -1, 0, 0);
                    }
                } else {
                    if (orderStatusDateMap.containsKey(4)) {
                        setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n客户下单成功",
                                orderStatusDateMap.get(4) + "\n已确认",
                                orderStatusDateMap.get(1) + "\n客户已取消\n订单结束"}, 1, 1, -1);
                    } else {
                        setOrderStatusView(new String[]{orderStatusDateMap.get(1) + "\n客户已取消\n订单结束",
                                "已确认", "客户支付"}, -1, 0, 0);
                    }
                }
                break;
            case 4://待支付
                if (fans) {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n下单成功", orderStatusDateMap.get(4) + "\n商家已确认",
                            "支付"}, 1, 1, 0);
                } else {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n客户下单成功", orderStatusDateMap.get(4) + "\n已确认",
                            "客户支付"}, 1, 1, 0);
                }
                break;
            case 7:
                if (fans) {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n下单成功", "商家确认",
                            "支付"}, 1, 0, 0);
                } else {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n客户下单成功", "确认",
                            "客户支付"}, 1, 0, 0);
                }
                break;
            case 10:
            case 20:
            case 50:
                if (fans) {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n下单成功", orderStatusDateMap.get(4) + "\n商家已确认",
                            orderStatusDateMap.get(10) + "\n已支付\n订单结束"}, 1, 1, 1);
                } else {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n客户下单成功", orderStatusDateMap.get(4) + "\n已确认",
                            orderStatusDateMap.get(10) + "\n客户已支付\n订单结束"}, 1, 1, 1);
                }
                break;
            // A refusal marks the second step as ended and leaves the payment step pending.
            case 14:
                if (fans) {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n下单成功",
                            orderStatusDateMap.get(14) + "\n商家已拒绝\n订单结束", "支付"}, 1, -1, 0);
                } else {
                    setOrderStatusView(new String[]{orderStatusDateMap.get(7) + "\n用户下单成功",
                            orderStatusDateMap.get(14) + "\n已拒绝\n订单结束", "客户支付"}, 1, -1, 0);
                }
                break;
        }
    }

    /**
     * Needs at least three names and at least three states; a shorter array skips its half of the
     * update. A state other than 1, 0 or -1 leaves that step's views as they were, and because the
     * same views are reused across redraws, a skipped step keeps its earlier look.
     */
    protected void setOrderStatusView(String[] names, int... states) {
        if (names != null && names.length >= 3) {
            tvFirstStatusName.setText(names[0]);
            tvSecondStatusName.setText(names[1]);
            tvThirdStatusName.setText(names[2]);
            // A third label of two characters or fewer, such as the bare 支付 used for a pending
            // payment step, gets a weighted width with a 10dp right margin.
            if (tvThirdStatusName.getText().toString().length() <= 2) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = ContextUtils.dip2px(10);
                layoutParams.weight = 1;
                tvThirdStatusName.setLayoutParams(layoutParams);

            }
        }

        if (states != null && states.length >= 3) {
            if (states[0] == 1) {
                solidCircleFirst.setVisibility(View.VISIBLE);
                emptyCircleFirst.setVisibility(View.INVISIBLE);
                tvFirstStatusName.setTextColor(colorGreen);
                solidCircleFirst.setBackgroundResource(R.drawable.order_status_solid_circle);
            } else if (states[0] == 0) {
                solidCircleFirst.setVisibility(View.INVISIBLE);
                emptyCircleFirst.setVisibility(View.VISIBLE);
                tvFirstStatusName.setBackgroundColor(colorGray);
            } else if (states[0] == -1) {
                solidCircleFirst.setVisibility(View.VISIBLE);
                solidCircleFirst.setBackgroundResource(R.drawable.order_cancel_status_solid_circle);
                emptyCircleFirst.setVisibility(View.INVISIBLE);
                tvFirstStatusName.setTextColor(colorRed);
            }

            // The second step also colours the two line pieces leading to it. The third step's
            // done and ended states recolour every line piece, so for the shared lines the third
            // step's colours override those set by the second.
            if (states[1] == 1) {
                solidCircleSecond.setVisibility(View.VISIBLE);
                emptyCircleSecond.setVisibility(View.INVISIBLE);
                solidCircleSecond.setBackgroundResource(R.drawable.order_status_solid_circle);
                vfirstLine.setBackgroundColor(colorGreen);
                vsecondLine1.setBackgroundColor(colorGreen);
                tvSecondStatusName.setTextColor(colorGreen);
            } else if (states[1] == 0) {
                solidCircleSecond.setVisibility(View.INVISIBLE);
                emptyCircleSecond.setVisibility(View.VISIBLE);
                vfirstLine.setBackgroundColor(colorGray);
                vsecondLine1.setBackgroundColor(colorGray);
                tvSecondStatusName.setTextColor(colorGray);
            } else if (states[1] == -1) {
                solidCircleSecond.setVisibility(View.VISIBLE);
                solidCircleSecond.setBackgroundResource(R.drawable.order_cancel_status_solid_circle);
                emptyCircleSecond.setVisibility(View.INVISIBLE);
                vfirstLine.setBackgroundColor(colorGreen);
                vsecondLine1.setBackgroundColor(colorGreen);
                tvSecondStatusName.setTextColor(colorRed);

            }

            if (states[2] == 1) {
                solidCircleThree.setVisibility(View.VISIBLE);
                emptyCircleThree.setVisibility(View.INVISIBLE);
                solidCircleThree.setBackgroundResource(R.drawable.order_status_solid_circle);
                vfirstLine.setBackgroundColor(colorGreen);
                vsecondLine1.setBackgroundColor(colorGreen);
                vsecondLine2.setBackgroundColor(colorGreen);
                vThreeLine.setBackgroundColor(colorGreen);
                tvThirdStatusName.setTextColor(colorGreen);
            } else if (states[2] == 0) {
                solidCircleThree.setVisibility(View.INVISIBLE);
                emptyCircleThree.setVisibility(View.VISIBLE);
                vsecondLine2.setBackgroundColor(colorGray);
                vThreeLine.setBackgroundColor(colorGray);
                tvThirdStatusName.setTextColor(colorGray);
            } else if (states[2] == -1) {
                solidCircleThree.setVisibility(View.VISIBLE);
                solidCircleThree.setBackgroundResource(R.drawable.order_cancel_status_solid_circle);
                emptyCircleThree.setVisibility(View.INVISIBLE);
                vfirstLine.setBackgroundColor(colorGreen);
                vsecondLine1.setBackgroundColor(colorGreen);
                vsecondLine2.setBackgroundColor(colorGreen);
                vThreeLine.setBackgroundColor(colorGreen);
                tvThirdStatusName.setTextColor(colorRed);

            }

        }
    }


    /**
     * Adds a new label under tvOrderStatusTag. Its text comes from Order.getNextOrderStatusName
     * applied to a throwaway order that carries the given status and the current order's time.
     */
    protected TextView setNextStatus(int second) {
        TextView textView = getNormalTextView(R.id.tvOrderStatusTag);

        Order orderStatus = new Order();
        orderStatus.setOrderStatus(second);
        orderStatus.setOrderTime(order.getOrderTime());
        String status = Order.getNextOrderStatusName(orderStatus);
        textView.setText(status);
        return textView;
    }

    /**
     * Adds a label under viewId: status 1 shows the user's cancel reason and 30 the refund reason.
     * Any other value still adds the label, left empty.
     */
    protected TextView setCancleReason(int viewId, int second) {
        TextView reasonView = getNormalTextView(viewId);
        switch (second) {
            case 1://取消
                String reasonStr = "理由:" + order.getUserCancelReason();
                reasonView.setText(reasonStr);
                break;
            case 30:
                reasonView.setText("理由:" + order.getUserApplicateRefundReason());
                break;
        }
        return reasonView;
    }

    /**
     * Each call creates a new TextView and adds it to rlOrderStatus, so repeated calls stack more
     * views instead of reusing one. The id is taken from hashCode so that later labels can be
     * placed below this one with RelativeLayout.BELOW.
     */
    protected TextView getNormalTextView(int rid) {
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, rid);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Density is multiplied before the cast to int. At density 2.75 the margin is 41px.
        layoutParams.setMargins((int) (displayMetrics.density * 15), (int) (displayMetrics.density * 15), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setId(textView.hashCode());
        rlOrderStatus.addView(textView);
        return textView;
    }

    /**
     * Status 7 puts the half-day marker in place of hours and minutes; other statuses show HH:mm.
     * The pattern uses the default locale.
     */
    protected String getDataStr(long dataValue) {
        String parseMatter = "yyyy年MM月dd日 HH:mm";
        if (order.getOrderStatus() == 7) {
            parseMatter = "yyyy年MM月dd日 a";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(parseMatter);
        return simpleDateFormat.format(new Date(dataValue));
    }

    /**
     * The AM/PM half comes from order's own time, not from dataValue. At the call in setDataToView
     * both are the same value. The marker is formatted in English, and any text other than
     * exactly "AM" gives 下午.
     */
    protected String getDataStrAM(long dataValue) {
        // The day part has no zero padding: month 3 and day 5 print as 3月5日.
        SimpleDateFormat amOrPm = new SimpleDateFormat("a", Locale.ENGLISH);
        SimpleDateFormat notAMformat = new SimpleDateFormat(("yyyy年M月d日"));
        String perx = "上午";
        if (!"AM".equals(amOrPm.format(order.getOrderTime()))) {
            perx = "下午";
        }
        return notAMformat.format(dataValue) + " " + perx;
    }

    /**
     * Picks the button setup by the role of the current account.
     */
    protected void setActionBtnView() {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            setFansActionBtnView();
        } else {
            setStoreActionBtnView();
        }
    }

    /**
     * Status 4 shows a pay button with the amount on an orange background, and every other status
     * hides it. Statuses 1, 10, 14, 20 and 50 also clear the action bar's right buttons.
     */
    protected void setFansActionBtnView() {
        if (order.getOrderStatus() == 4) {
            llActionBtn.setVisibility(View.VISIBLE);
            tvActionBtn.setText("立即支付 " + order.getAllAmount() + "元");
            llActionBtn.setBackgroundColor(0xfffa8d26);
        } else {
            llActionBtn.setVisibility(View.GONE);
        }
        if (order.getOrderStatus() == 1 || order.getOrderStatus() == 14
                || order.getOrderStatus() == 10 || order.getOrderStatus() == 50
                || order.getOrderStatus() == 20) {
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[0]);
        }
    }

    /**
     * Status 7 shows a confirm label and restarts the countdown. Pending COUNT_TIME messages are
     * removed first so only one tick chain runs; two chains would each subtract 1000 per second.
     * Status 50 hides the button, and other statuses label it as cancel without changing its
     * visibility.
     */
    protected void setStoreActionBtnView() {
        if (order.getOrderStatus() == 7) {
            tvActionBtn.setText("确认订单");
            if (countTimeHander.hasMessages(COUNT_TIME)) {
                countTimeHander.removeMessages(COUNT_TIME);
            }
            countTimeHander.sendEmptyMessage(COUNT_TIME);
        } else if (order.getOrderStatus() == 50) {
            llActionBtn.setVisibility(View.GONE);
        } else {
            tvActionBtn.setText("取消订单");
        }

    }

    /**
     * The action button always leads to the cancel confirmation in orderCancel, whatever the
     * status.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvPhoneCall:
                phoneCall();
                break;
            case R.id.tvActionBtn:
                orderCancel();
                break;
            case R.id.tvChat:
                goChatActivity();
                break;
        }
    }

    /**
     * Customers chat with the store, using its id and the tattooist's name; the store side chats
     * with the customer, using the customer's user id and name.
     */
    private void goChatActivity() {
        User user = new User();
        if (isFans()){
            user.setId(order.getStoreId());
            user.setNickname(order.getTattooistName());
        }else {
            user.setId(order.getCustomerInfo().getUserId());
            user.setNickname(order.getCustomerInfo().getName());
        }

        ChatActivity.startActivityWithDialog(context, user);

    }

    /**
     * The number is chosen by role in the same way as in setDataToView; an empty number opens no
     * dialog.
     */
    private void phoneCall() {
        String phone = "";
        if (isFans()) {
            phone = order.getStoreInfo().getPhonenum();
        } else {
            phone = order.getPhonenum();
        }
        if (!TextUtils.isEmpty(phone)) {
            DialogUtil.getPhoneCallDialog(this, phone).show();
        }
    }

    protected void complaint() {
    }

    /**
     * Asks for confirmation first. The positive button sends the cancel request and closes the
     * dialog at once, without waiting; the outcome is only reported by a toast, and nothing here
     * refetches the order.
     */
    protected void orderCancel() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("您确定取消吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                OrderManager.getInstance().cancelOrder(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order data) {
                        Toast.makeText(context, "已经成功取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String msg, int failureCode) {

                        Toast.makeText(context, "取消失败，请重试！！！", Toast.LENGTH_SHORT).show();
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
     * Reads the current account on each call, so the role is never cached here.
     */
    protected boolean isFans() {
        return AccountProvider.getInstance().getAccount().isFans();
    }

    /**
     * 显示时间选择器
     */
    protected void showDatePickerDialog() {
        // The dialog is preset from the current order and reports the chosen time to
        // onSelectTimeComplete.
        dateTimeDialog = new OrderTimeDialog(this);
        dateTimeDialog.resetValueForStoreOrder(order);
        dateTimeDialog.setOnSelectTimeCompleteListener(this);
        dateTimeDialog.show();
    }

    /**
     * 取消订单
     */
    protected void handleCancelOrder() {
        // Routes to the customer or the store cancel flow by the role of the current account.
        if (AccountProvider.getInstance().getAccount().isFans()) {
            handleCancelFansOrder();
        } else {
            handleCancelStoreOrder();
        }
    }

    /**
     * 用户取消订单
     */
    protected void handleCancelFansOrder() {
        // Status 7 asks first, 10 shows a cancel alert, and 4 sends the cancel request straight
        // away with no dialog and only a success toast. Status 13 shows the overtime alert and 20
        // the service-finished alert; any other status does nothing.
        switch (order.getOrderStatus()) {
            case 7:
                DialogUtil.getAskCancelOrderDialog(this, order).show();
                break;
            case 10:
                DialogUtil.getOrderCancleAlertDialog(OrderVer3Activity.this, null, order);
                break;
            case 4:
                OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        Toast.makeText(OrderVer3Activity.this, "已经成功取消", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String msg, int failureCode) {

                    }
                });
                break;
            case 13: {
                DialogUtil.getOrderOverTimeAlertDialog(OrderVer3Activity.this);
                break;
            }
            case 20:
                DialogUtil.getOrderServiceFinishAlertDialog(OrderVer3Activity.this, order);
                break;
        }
    }

    /**
     * 纹身师确认或者取消订单
     */
    protected void handleCancelStoreOrder() {
        // For status 7 the store declines through confirmOrder with false rather than cancelOrder,
        // after dismissing any open order popup. Status 30 answers the customer's refund request
        // through applicateRefund, and every other status opens the store cancel dialog. Failures
        // in the first two branches show nothing.
        switch (order.getOrderStatus()) {
            case 7:
                PopupWindowUtil.dismissOrderPopupWindow();
                DataSourceCallback dataSourceCallback = new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        Toast.makeText(OrderVer3Activity.this, "成功取消", Toast.LENGTH_LONG).show();
                    }


                    @Override
                    public void onFailure(String msg, int failureCode) {

                    }
                };
                OrderManager.getInstance().confirmOrder(this, order, false, dataSourceCallback);
                break;
            case 30://退款申请
                OrderManager.getInstance().applicateRefund(order, new DataSourceCallback<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        Toast.makeText(OrderVer3Activity.this, "已同意撤回款项", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(String msg, int failureCode) {

                    }
                });
                break;
            default:
                DialogUtil.getStoreCancelOrderAlertDialog(OrderVer3Activity.this, order);
                break;
        }

    }

    /**
     * Dispatches by role; both branches work on the order field.
     */
    protected void handleOrder(Order order) {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            handleFansOrder();
        } else {
            handeStoreOrder();
        }
    }

    /**
     * Statuses 7 and 10 go into the cancel flow, 4 to payment, and 20 and 50 to commenting; other
     * statuses do nothing.
     */
    protected void handleFansOrder() {
        if (order.getOrderStatus() == 7) {
            handleCancelFansOrder();
        } else if (order.getOrderStatus() == 4) {
            goPay(order);
        } else if (order.getOrderStatus() == 10) {
            handleCancelOrder();
        } else if (order.getOrderStatus() == 20) {
            goComment(order);
        } else if (order.getOrderStatus() == 50) {
            goComment(order);
        }
    }

    //纹身师订单管理按钮的处理
    protected void handeStoreOrder() {
        // Status 7 confirms the order; any other status goes to the cancel flow.
        if (order.getOrderStatus() == 7) {
            storeConfirmOrder(order);
        } else {
            handleCancelOrder();
        }
    }

    /**
     * Needs chooseDate, which is set when a time is picked; without it a toast asks for a time and
     * nothing else happens. The picked time is written into the order before the confirm dialog
     * uses it.
     */
    protected void storeConfirmOrder(Order order) {
        if (chooseDate == null) {
            UIUtils.getOrderToast(this, "请选择预约时间", Toast.LENGTH_LONG, 0xb1b1b1).show();
            return;
        }

        order.setOrderTime(chooseDate.getTime());
        DialogUtil.getStoreConfirmOrderAlertDialog(OrderVer3Activity.this, order);
    }


    protected void orderOverTime() {
        DialogUtil.getOrderOverTimeAlertDialog(OrderVer3Activity.this);
    }


    protected void goComment(Order order) {
        CommentActivity.startActivityForResult(this, order, Constants.RequestCode.COMMENT);
    }


    protected void goCancelOrderActivity(Order order) {
        CancelOrderActivity.startActivity(this, order.getId());
    }

    protected void goPay(Order order) {
        PayActivity.startActivityForResult(this, order, Constants.RequestCode.PAY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is acted on. A completed payment closes this screen, while a finished
        // comment or request code 73 hides the button with INVISIBLE, which keeps its space in the
        // layout.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.PAY) {
                finish();
            } else if (requestCode == Constants.RequestCode.COMMENT) {
                llActionBtn.setVisibility(View.INVISIBLE);
            } else if (requestCode == 73) {
                llActionBtn.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Stores the picked time in the order first, then updates the label and chooseDate through
     * setOrderTime.
     */
    @Override
    public void onSelectTimeComplete(Date date) {
        order.setOrderTime(date.getTime());
        setOrderTime(date);
    }

    /**
     * The pattern has three spaces between the date and the time. Setting chooseDate here is what
     * lets storeConfirmOrder go on.
     */
    public void setOrderTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
        String timeStr = simpleDateFormat.format(date);
        tvStoreOrderTime.setText(timeStr);
        chooseDate = date;
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the countdown from touching views after destroy, and
        // unregistering stops ORDER_INFO_CHANGE from triggering more fetches.
        super.onDestroy();
        countTimeHander.removeMessages(COUNT_TIME);
        ObserverManager.getInstance().unregist(this);
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the activity. Each tick shows the time left, subtracts 1000 ms and posts itself
     * again one second later; once the value is zero or less the label is hidden and the chain
     * ends. With 2500 ms left it shows 0:2, 0:1 and 0:0, then hides when the value reaches -500.
     */
    protected Handler countTimeHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_TIME:
                    if (order.getTimeLeft() > 0) {
                        tvOrderCountTime.setVisibility(View.VISIBLE);
                        tvOrderCountTime.setText(getTimeStrByTime(order.getTimeLeft()));
                        order.setTimeLeft(order.getTimeLeft() - 1000);
                        countTimeHander.sendEmptyMessageDelayed(COUNT_TIME, 1000);
                    } else {
                        tvOrderCountTime.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

    /**
     * ARGB colours for pending, done and ended timeline steps.
     */
    int colorGray = 0xffb1b1b1;
    int colorGreen = 0xff59c9be;
    int colorRed = 0xfff84b19;

    /**
     * Splits milliseconds into whole minutes and leftover seconds, with no zero padding: 65000
     * gives 1:5.
     */
    protected String getTimeStrByTime(long time) {
        long minute = time / (60 * 1000);
        long second = (time % (60 * 1000)) / (1000);
        return String.valueOf(minute) + ":" + String.valueOf(second);
    }

    /**
     * Any ORDER_INFO_CHANGE refetches the order; every event type, handled or not, returns true.
     */
    @Override
    public boolean ondataChange(int i, long l, long l1, Object o) {
        if (i == ObserverType.ORDER_INFO_CHANGE){
            initData();
        }
        return true;
    }

    /**
     * The back key follows the same path as backClick. The method returns false for every key,
     * back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (clearActivityTask) {
                ObserverManager.getInstance().notify(ObserverType.MAKE_ORDER_FNISH_BACK, 0, 0, null);
                ListFansOrderActivity.startActivity(this);
            }
            finish() ;
        }
        return false;
    }

    /**
     * Formats each date placed in the status timeline map; as a field initializer it is ready
     * before onWmCreate runs.
     */
    SimpleDateFormat allInfoSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH:mm") ;


}
