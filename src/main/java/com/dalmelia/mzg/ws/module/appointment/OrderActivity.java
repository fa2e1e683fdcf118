/*
 * Shows one order's details: the order id comes from an intent extra or from the orderId query
 * parameter of a VIEW uri, and OrderManager loads the full order. The order field is shared state.
 * handleIntent creates it holding only the id, the load callback replaces it, and the click
 * handlers, the countdown Handler and the timeline builder all read it. When isFans() is true, the
 * customer block and action button are filled; otherwise a store block with an editable
 * appointment time is shown. Taps are routed by account type and numeric order status to dialogs,
 * OrderManager calls or other screens. Pull to refresh and ORDER_INFO_CHANGE notifications both
 * rerun the same load.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.commodity.CommodityRequest;
import com.dalmelia.mzg.core.old.model.dao.Commodity;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.ObserverInterf;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.manager.OrderManager;
import com.dalmelia.mzg.ws.module.commodity.CommodityActivity;
import com.dalmelia.mzg.ws.module.order.CancelOrderActivity;
import com.dalmelia.mzg.ws.module.order.ListFansOrderActivity;
import com.dalmelia.mzg.ws.module.order.OrderComplaintActivity;
import com.dalmelia.mzg.ws.ui.popupwindow.PopupWindowUtil;
import com.dalmelia.mzg.ws.ui.widget.OrderTimeDialog;
import com.dalmelia.mzg.ws.utils.DialogUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @desc 订单详情
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener, OrderTimeDialog.OnSelectTimeCompleteListener, ObserverInterf {
    /**
     * Intent extra key for the order id; both static starters write it, and handleIntent reads it
     * for non-VIEW launches.
     */
    private static final String ORDERID = "orderId";
    /**
     * Boolean extra key; when it is true, both back paths notify MAKE_ORDER_FNISH_BACK and open
     * ListFansOrderActivity before finishing.
     */
    private static final String CLEAR_ACTIVITY_TASK="clearActivityTask";
    /**
     * Message code for the countdown Handler; it is cleared before each restart and in onDestroy.
     */
    private static final int COUNT_TIME = 1;
    private ImageView ivProductImage;
    private TextView tvProductDescription;
    private TextView tvProductPrice;
    private TextView tvOrderTime;
    private TextView tvArtist;
    private TextView tvStoreAddress;
    private TextView tvOrderId;
    private ImageView ivFansCall;
    private ActionBarHelper.ActionBar actionBar;
    /**
     * Starts as an Order holding only an id and is replaced by the loaded object in initData's
     * success callback. It stays null if a VIEW intent carries no data uri.
     */
    private Order order;
    private TextView tvOrderStatus;
    private TextView tvActionBtn;
    private RelativeLayout rlOrderStatus;
    private RelativeLayout rlStoreOrderTime;
    private TextView tvStoreOrderTime;
    private RelativeLayout rlStoreOrderInfo;
    private RelativeLayout rlOrderInfo;
    private LinearLayout llActionBtn;
    private PtrClassicFrameLayout refreshOrderInfo;
    private Picasso picasso;
    private OrderTimeDialog dateTimeDialog;
    private TextView tvStoreFansName;
    private ImageView ivStoreCall;
    private TextView tvOrderCountTime;
    private CheckBox cbAgree;
    /**
     * Read only from the extras of non-VIEW launches; VIEW launches leave it false.
     */
    private boolean clearActivityTask=false;
    /**
     * Formats each timeline entry's time with the default locale and time zone.
     */
    SimpleDateFormat allInfoSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");

    /**
     * An empty or null id returns before startActivity, so this screen is never opened without an
     * id.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent=new Intent(context, OrderActivity.class);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        intent.putExtra(ORDERID, orderId);
        context.startActivity(intent);
    };
    
    /**
     * Same as startActivity, but it also sets the flag that makes back navigation open the fans
     * order list.
     */
    public static void startActivityForClearActivityTask(Context context,String orderId){
        Intent intent=new Intent(context,OrderActivity.class);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(CLEAR_ACTIVITY_TASK, true);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // handleIntent must run first because initData and the store setup both read the order
        // field it creates.
        handleIntent();
        useCustomActionBar(R.layout.activity_order);
        initView();
        initData();// 开始订单详情的设置
        // Runs before the load returns, so the store block is first set up from the id-only order;
        // initData's success callback repeats both calls with the loaded data.
        if (!AccountProvider.getInstance().getAccount().isFans()) {
            initStoreView();
            setDataToStoreView(order);
        }
        handleRefreshOrderInfon();
        // Registration lets ondataChange reload the order; onDestroy unregisters it.
        ObserverManager.getInstance().regist(this);
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Browser links carry the id as the orderId query parameter. Other launches take it from
        // the extra together with the clear-task flag.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {// 如果是外部浏览器访问
            Uri localUri = intent.getData();
            if (localUri != null) {
                String orderId = localUri.getQueryParameter("orderId");// 获取订单id
                order = new Order();
                order.setId(orderId);
            }
        } else {// app内部Activity启动的Activity
            order = new Order();
            order.setId(getIntent().getStringExtra(ORDERID));
            clearActivityTask=getIntent().getBooleanExtra(CLEAR_ACTIVITY_TASK, false);
        }
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("订单详情");
        ActionBarHelper.RightBtnInfo rightBtnInfo = new ActionBarHelper.RightBtnInfo();
        rightBtnInfo.imageResId = R.drawable.ic_menu;
        // Id 1 is what the case 1 branch of onClick matches to open the order popup menu.
        rightBtnInfo.id = 1;
        actionBar.setRightBtn(rightBtnInfo);
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void backClick(View v) {
        // Same navigation as the hardware back key in onKeyDown; the list screen is opened only
        // for launches made through startActivityForClearActivityTask.
        if(clearActivityTask){
            ObserverManager.getInstance().notify(ObserverType.MAKE_ORDER_FNISH_BACK, 0, 0, null);
            ListFansOrderActivity.startActivity(this);
        }
        finish();
    }

    private void initView() {
        // Only the action button, product image and both call icons get click listeners here;
        // rlStoreOrderTime gets its listener in initStoreView.
        picasso = Picasso.with(this);
        rlOrderInfo = (RelativeLayout) findViewById(R.id.rlOrderInfo);
        tvOrderId = (TextView) findViewById(R.id.tvOrderId);
        tvActionBtn = (TextView) findViewById(R.id.tvActionBtn);
        llActionBtn = (LinearLayout) findViewById(R.id.llActionBtn);
        llActionBtn.setOnClickListener(this);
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

        refreshOrderInfo = (PtrClassicFrameLayout) findViewById(R.id.refreshOrderInfo);

        ivFansCall = (ImageView) findViewById(R.id.ivFansCall);
        ivFansCall.setOnClickListener(this);
        ivStoreCall = (ImageView) findViewById(R.id.ivStoreCall);
        ivStoreCall.setOnClickListener(this);
        cbAgree = (CheckBox) findViewById(R.id.cbAgree);
    }

    /**
     * Replaces the customer info block with the store block. The action button stays visible only
     * while the order status is 7, the one status where the store can confirm.
     */
    private void initStoreView() {
        rlOrderInfo.setVisibility(View.GONE);
        rlStoreOrderInfo.setVisibility(View.VISIBLE);
        rlStoreOrderTime.setOnClickListener(this);
        if (order.getOrderStatus() != 7) {
            llActionBtn.setVisibility(View.GONE);
        } else {
            llActionBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call starts a new request. On success the field is replaced first, because
     * setDataToView and its helpers read the field rather than the parameter. On failure the
     * previous order and views stay as they were, and a toast is shown.
     */
    private void initData() {
        OrderManager.getInstance().getOrdrInfo(order, new DataSourceCallback<Order>() {

            @Override
            public void onSuccess(Order data) {
                order = data;
                setDataToView(order);
                if (!AccountProvider.getInstance().getAccount().isFans()) {
                    initStoreView();
                    setDataToStoreView(data);
                    // Only the store branch adjusts the action bar's right button after a load.
                    setActoinBarView();
                }
            }

            @Override
            public void onFailure(String errMsg, int errorCode) {
                ToastUtils.showCommonSafe(context, "获取订单信息失败");
            }
        });
    }

    private void handleRefreshOrderInfon() {
        refreshOrderInfo.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed at any scroll position.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
                // The header is released right after the request starts; the views update later,
                // when initData's callback runs.
                refreshOrderInfo.refreshComplete();
            }
        });
    }

    private void setActoinBarView() {
        // Statuses 13, 14, 15 and 50 switch to the no-argument setRightBtn() for every account.
        // Status 1 does so only for non-fans accounts; all other statuses keep the menu button set
        // in handleActionBar.
        int orderStatus = order.getOrderStatus();
        switch (orderStatus) {
        case 13:
        case 14:
        case 15:
        case 50:
            actionBar.setRightBtn();
            break;
        case 1:
            if (!AccountProvider.getInstance().getAccount().isFans()) {
                actionBar.setRightBtn();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Fills the store block. The customer's nickname is preferred, then the customer name, then
     * empty text; none of these is set when there is no customer info.
     */
    private void setDataToStoreView(Order orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // 仔细检查一下空指针的情况
        if (orderInfo.getCustomerInfo() != null) {
            if (!TextUtils.isEmpty(orderInfo.getNickname())) {
                tvStoreFansName.setText(orderInfo.getNickname());
            } else {
                if (orderInfo.getCustomerInfo() != null && !TextUtils.isEmpty(orderInfo.getCustomerInfo().getName())) {
                    tvStoreFansName.setText(orderInfo.getCustomerInfo().getName());
                } else {
                    tvStoreFansName.setText("");
                }
            }
        }
        SimpleDateFormat formatter;
		// At status 7 the time is shown only as a date with an AM/PM marker, and the arrow marks
		// the row as tappable for picking a time; otherwise the full minute is shown.
		if (orderInfo.getOrderStatus() == 7) {
			formatter = new SimpleDateFormat("yyyy年MM月dd日 a");
			findViewById(R.id.ivStoreOrderTimeArrow).setVisibility(View.VISIBLE);
		} else {
			formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			findViewById(R.id.ivStoreOrderTimeArrow).setVisibility(View.GONE);
		}
        if (orderInfo.getOrderTime() != null) {
            tvStoreOrderTime.setText(formatter.format(new Date(orderInfo.getOrderTime())));
        }
        setOrderStatusView(orderInfo);
        // The refund dialog opens on every load of a status-30 order, including pull to refresh
        // and observer reloads.
        if (orderInfo.getOrderStatus() == 30) {
            // 申请退款，弹出对话框
            DialogUtil.getFansAppRefundDaiLog(this, orderInfo);
        }
    }

    private void setDataToView(Order order) {
        if (order == null) {
            return;
        }
        // The displayed number falls back from the order code to the id, then to empty text.
        String orderNo = "";
        if (!TextUtils.isEmpty(order.getOrderCode())) {
            orderNo = order.getOrderCode();
        } else {
            if (!TextUtils.isEmpty(order.getId())) {
                orderNo = order.getId();
            }
        }
        tvOrderId.setText(orderNo);
        // 商品描述，金钱
        if (order.getCommodityInfo() != null) {
            String description = order.getCommodityInfo().getTitle();
            description = (description == null ? "" : description);
            tvProductDescription.setText(description);
            // The price is the plain String.valueOf of getPrice with a yuan sign in front, with no
            // extra formatting.
            tvProductPrice.setText("￥" + String.valueOf(order.getCommodityInfo().getPrice()));
        }
        // 订单时间
        if (order.getOrderTime() != null) {
            // getDataStr picks its pattern from the field's status; the field already holds this
            // same object when the success callback calls this method.
            tvOrderTime.setText(getDataStr(Long.valueOf(order.getOrderTime())));
        }
        // 需要再次从后台获取商品信息从而获取艺术者信息
        if (order.getCustomerInfo() != null) {
            order.getStoreId();
            if (order.getCommodityInfo() != null) {
                // The commodity is fetched again to get its user's nickname and company address.
                // The request is made only when customer info and commodity info are both present,
                // and a failure leaves both views unchanged.
                CommodityRequest request = new CommodityRequest(context);
                String commodityId = order.getCommodityInfo().getId();
                request.setParam(commodityId, true, true).setCallback(new AbsRequest.Callback<Commodity>() {
                    @Override
                    public void onSuccess(int statusCode, Commodity data) {
                        if (data != null && data.getUserInfo() != null) {
                            tvArtist.setText(data.getUserInfo().getNickname());
                            if (data.getUserInfo().getCompany() != null) {
                                String address = data.getUserInfo().getCompany().getAddress();
                                tvStoreAddress.setText((address == null ? "" : address));
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, JSONObject error, String msg) {
                    }
                });
                request.execute();
            }
        }
        // Fills the address from the commodity embedded in the order. The commodity request above
        // writes the same view, so whichever write runs last decides the text.
        if (order != null && order.getCommodityInfo() != null && order.getCommodityInfo().getUserInfo() != null && order.getCommodityInfo().getUserInfo().getCompany() != null) {
            String address = order.getCommodityInfo().getUserInfo().getCompany().getAddress();
            tvStoreAddress.setText((address == null ? "" : address));
        }
        // 图片
        if (order != null && order.getCommodityInfo() != null) {
            List<String> images = order.getCommodityInfo().getImages();
            // Only the first image is loaded; the launcher icon is shown if loading fails.
            if (images != null && images.size() > 0) {
                String ivPath = order.getCommodityInfo().getImages().get(0);
                picasso.load(ivPath).error(R.drawable.ic_launcher).into(ivProductImage);
            }
        }
        // The action button is set up before the timeline is rebuilt.
        setActionBtnView();
        setOrderStatusView(order);

    }

    // 设置订单时间轴，订单详情的状态
    private void setOrderStatusView(Order order) {
        // With no status list the existing timeline rows are left in place.
        if (order == null || order.getOrderStatusList() == null || order.getOrderStatusList().size() == 0) {
            return;
        }
        // The generated timeline rows are rebuilt on every load, so refreshes and observer reloads
        // do not append duplicate rows.
        for (int c = rlOrderStatus.getChildCount() - 1; c >= 0; c--) {
            View child = rlOrderStatus.getChildAt(c);
            if (child.getId() == child.hashCode()) {
                rlOrderStatus.removeViewAt(c);
            }
        }
        List<String> orderStatusList = order.getOrderStatusList();
        // The first row hangs below the static tvOrderStatusTag view, and each later row hangs
        // below the row added before it.
        int layoutId = R.id.tvOrderStatusTag;
        for (int i = 0; i < orderStatusList.size(); i++) {
            String itemStr = orderStatusList.get(i);
            TextView status = new TextView(this);
            RelativeLayout.LayoutParams datalite = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 对上一行的依赖
            datalite.addRule(RelativeLayout.BELOW, layoutId);
            // 设置边距
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The display metrics are fetched again on every pass; each margin is 15 dp converted
            // to pixels.
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Only the last row gets a bottom margin, which leaves space under the timeline.
            if (i == orderStatusList.size() - 1) {
                // Density is multiplied before the cast to int: density 3.0 gives 45 px, and
                // density 2.75 gives 41 px.
                datalite.setMargins((int) (displayMetrics.density * 15), (int) (displayMetrics.density * 15), 0, (int) (displayMetrics.density * 15));
            } else {
                datalite.setMargins((int) (displayMetrics.density * 15), (int) (displayMetrics.density * 15), 0, 0);
            }
            // Stays -1 when an entry cannot be parsed, so no reason row follows it.
            int itemStatusInt = -1; // 保存订单状态，以便进行取消原因的设置
            try {
                // Each entry is a status number and a millisecond time separated by a literal
                // pipe. An entry without a pipe gets the error text, and a non-numeric part throws
                // a NumberFormatException that the catch below turns into the same text.
                String[] items = itemStr.split("\\|");
                if (items != null && items.length > 1) {
                    // The first entry also creates a next-step row below tvOrderStatusTag. This
                    // row is anchored below that new view; the second addRule replaces the earlier
                    // BELOW rule.
                    if (i == 0) {
                        TextView tvTemp = setNextStatus(Integer.valueOf(items[0]));
                        datalite.addRule(RelativeLayout.BELOW, tvTemp.hashCode());
                    }
                    itemStatusInt = Integer.valueOf(items[0]);
                    String timeStr = items[1];
                    // Each row reads as a bullet, the formatted time, then the order's name for
                    // that status.
                    status.setText(Html.fromHtml("• " + allInfoSimpleDateFormat.format(new Date(Long.parseLong(timeStr))) + " " + order.getOrderStatusName(itemStatusInt)));
                } else {
                    // 解析错误
                    status.setText("服务器状态异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                status.setText("服务器状态异常");
            }
            status.setLayoutParams(datalite);
            // The hashCode id lets the next row anchor to this one and lets the removal loop find
            // it on a reload.
            status.setId(status.hashCode());

            rlOrderStatus.addView(status);
            layoutId = status.hashCode();
            // Statuses 1 and 30 get an extra reason row, and the following status row chains below
            // that reason row instead.
            if (itemStatusInt == 1 || itemStatusInt == 30) {
                TextView tv = setCancleReason(layoutId, itemStatusInt);
                layoutId = tv.hashCode();
            }
        }
    }

    // 下个流程的TextView
    private TextView setNextStatus(int nextStatus) {
        // Uses a throwaway Order carrying the entry's status and the current order's time, because
        // getNextOrderStatusName takes an Order.
        TextView tvTemp = getNormalTextView(R.id.tvOrderStatusTag);
        Order tempOrder = new Order();// 利用一个临时的order对象获取名字
        tempOrder.setOrderStatus(nextStatus);
        tempOrder.setOrderTime(order.getOrderTime());
        tvTemp.setText(Order.getNextOrderStatusName(tempOrder));
        return tvTemp;
    }
    /**
     * Status 1 shows the user's cancel reason and status 30 the refund reason; this method is only
     * called with those two values.
     */
    private TextView setCancleReason(int layoutId, int itemStatusInt) {
        TextView tvTemp = getNormalTextView(layoutId);
        switch (itemStatusInt) {
        case 1:
            tvTemp.setText("理由:" + order.getUserCancelReason());
            break;
        case 30:
            tvTemp.setText("理由:" + order.getUserApplicateRefundReason());
            break;
        }
        return tvTemp;
    }
    /**
     * Creates a row anchored below dependViewId with 15 dp top and left margins. It gets the same
     * hashCode id as the status rows, so the removal loop also clears it.
     */
    private TextView getNormalTextView(int dependViewId) {
        TextView tvTemp = new TextView(this);
        RelativeLayout.LayoutParams tempParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tempParams.addRule(RelativeLayout.BELOW, dependViewId);
        // 设置边距
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        tempParams.setMargins((int) (displayMetrics.density * 15), (int) (displayMetrics.density * 15), 0, 0);
        tvTemp.setLayoutParams(tempParams);
        tvTemp.setId(tvTemp.hashCode());
        rlOrderStatus.addView(tvTemp);
        return tvTemp;
    }

    /**
     * Example: at status 7 the pattern ends in the AM/PM marker, so only the date and half of the
     * day are shown. Any other status shows hours and minutes.
     */
    private String getDataStr(long time) {
        SimpleDateFormat formatter;
        if (order.getOrderStatus() == 7) {
            formatter = new SimpleDateFormat("yyyy年MM月dd日 a");
        } else {
            formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }
        return formatter.format(new Date(time));
    }

    private void setActionBtnView() {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            setFansActionBtnView();
        } else {
            setStoreActionBtnView();
        }
    }
    // fans
    private void setFansActionBtnView() {
        if (order.getOrderStatus() == 7) {
            tvActionBtn.setText("取消订单");
        } else if (order.getOrderStatus() == 4) {
            tvActionBtn.setText("去支付");
            llActionBtn.setBackgroundColor(0xFFFA8D26);
            // Pending ticks are removed before the restart so reloads never leave two tick chains
            // running, which would count down twice as fast.
            if (countTimeHander.hasMessages(COUNT_TIME)) {
                countTimeHander.removeMessages(COUNT_TIME);
            }
            countTimeHander.sendEmptyMessage(COUNT_TIME);
        } else if (order.getOrderStatus() == 50 || order.getOrderStatus() == 20) {
            if (order.getCommented() == 1) {
                llActionBtn.setVisibility(View.GONE);
            } else {
                tvActionBtn.setText("去评价");
            }
        } else {
            llActionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Store button: status 7 offers confirm and starts the countdown, 50 hides the button, and any
     * other status offers cancel.
     */
    private void setStoreActionBtnView() {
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

    @Override
    public void onClick(View v) {
        // popOrderComplaint and popOrderCancle come from the popup menu, which is given this
        // activity as its click listener.
        switch (v.getId()) {
        case R.id.popOrderComplaint:
            OrderComplaintActivity.startActivity(this, order);
            break;
        case R.id.popOrderCancle:
            PopupWindowUtil.dismissOrderPopupWindow();
            handleCancelOrder();
            break;
        case R.id.llActionBtn:
            handleOrder(order);
            break;
        case R.id.ivProductImage:
            if (order != null && order.getCommodityInfo() != null) {
                CommodityActivity.startActivity(this, order.getCommodityInfo().getId());
            }
            break;
        case R.id.rlStoreOrderTime:
        	// The appointment time can be picked only while the status is 7, matching the arrow
        	// shown in setDataToStoreView.
        	if (order.getOrderStatus() == 7) {
        		showDatePickerDialog();
        	}
            break;
        case 1:
            PopupWindowUtil.showOrderPopupWindow(this, order, getWindowManager(), this, v);
            break;
        case R.id.ivFansCall:
            // 获取电话
            if (order.getCustomerInfo() != null) {
                order.getStoreId();
                if (order.getCommodityInfo() != null) {
                    CommodityRequest request = new CommodityRequest(context);
                    String commodityId = order.getCommodityInfo().getId();
                    request.setParam(commodityId, true, true).setCallback(new AbsRequest.Callback<Commodity>() {
                        @Override
                        public void onSuccess(int statusCode, Commodity data) {
                            if (data != null && data.getUserInfo() != null && data.getUserInfo() != null) {
                                String phonenum = data.getUserInfo().getPhonenum();
                                DialogUtil.getPhoneCallDialog(OrderActivity.this, phonenum).show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, JSONObject error, String msg) {
                        }
                    });
                    request.execute();
                }
            }
            break;
        case R.id.ivStoreCall:
            // The store side uses the phone number stored on the order directly, with no request.
            DialogUtil.getPhoneCallDialog(this, order.getPhonenum()).show();
            break;
        default:
            break;
        }
    }

    private void showDatePickerDialog() {
        // A new dialog is built for each tap; the picked time comes back through
        // onSelectTimeComplete.
        dateTimeDialog = new OrderTimeDialog(this);
        dateTimeDialog.resetValueForStoreOrder(order);
        dateTimeDialog.setOnSelectTimeCompleteListener(this);
        dateTimeDialog.show();
    }

    private void complaint() {
        
    }

    private void handleCancelOrder() {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            handleCancelFansOrder();
        } else {
            handleCancelStoreOrder();
        }
    }

    /**
     * Status 7 asks for confirmation in a dialog, while 4 cancels at once and shows a toast on
     * success. Statuses 10, 20 and 13 each open their own alert dialog; any other status does
     * nothing.
     */
    private void handleCancelFansOrder() {
        switch (order.getOrderStatus()) {
        case 7:
            DialogUtil.getAskCancelOrderDialog(this,order).show();
            break;
        case 4:
            OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {

                @Override
                public void onSuccess(Object data) {
                    Toast.makeText(OrderActivity.this, "已经成功取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(String errMsg, int errorCode) {

                }
            });
            break;
        case 10:
            DialogUtil.getOrderCancleAlertDialog(this, null, order);
            break;
        case 20:
            DialogUtil.getOrderServiceFinishAlertDialog(OrderActivity.this, order);
            break;
        case 13:
            DialogUtil.getOrderOverTimeAlertDialog(this);
            break;
        default:
            break;
        }
    }

    /**
     * Status 7 calls confirmOrder with false, and its toast reports a cancel. Status 30 calls
     * applicateRefund and reports the refund as agreed; every other status opens the store cancel
     * dialog.
     */
    private void handleCancelStoreOrder() {
        int orderStatus = order.getOrderStatus();
        switch (orderStatus) {
        case 7:
            PopupWindowUtil.dismissOrderPopupWindow();
            DataSourceCallback<Order> callback = new DataSourceCallback<Order>() {
                @Override
                public void onSuccess(Order data) {
                    Toast.makeText(OrderActivity.this, "成功取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(String errMsg, int errorCode) {
                }
            };
            OrderManager.getInstance().confirmOrder(OrderActivity.this, order, false, callback);
            break;
        case 30:
            DataSourceCallback<Order> callback1 = new DataSourceCallback<Order>() {
                @Override
                public void onSuccess(Order data) {
                    Toast.makeText(OrderActivity.this, "已同意撤回款项", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(String errMsg, int errorCode) {
                }
            };
            OrderManager.getInstance().applicateRefund(order, callback1);
            break;
        default:
            DialogUtil.getStoreCancelOrderAlertDialog(this, order);
            break;
        }
    }

    private void handleOrder(Order order) {
        if (AccountProvider.getInstance().getAccount().isFans()) {
            handleFansOrder();
        } else {
            handeStoreOrder();
        }
    }

    /**
     * Status 10 goes through handleCancelOrder, which for a customer account ends in case 10 of
     * handleCancelFansOrder. Statuses 20 and 50 both open the review screen; other statuses do
     * nothing.
     */
    private void handleFansOrder() {
        if (order.getOrderStatus() == 7) {
            handleCancelFansOrder();
        } else if (order.getOrderStatus() == 4) {
            goPay(order);
        } else if (order.getOrderStatus() == 10) {
            handleCancelOrder();
        } else if (order.getOrderStatus() == 20) {
            goComment(order);
        }else if(order.getOrderStatus() == 50){
            goComment(order);
        }
    }

    private void handeStoreOrder() {
        // Status 7 confirms with the picked time; every other status goes to the store cancel
        // handling.
        if (order.getOrderStatus() == 7) {
            storeConfirmOrder(order);
        } else {
            handleCancelOrder();
        }
    }

    private void storeConfirmOrder(Order order) {
        // chooseDate is set only by setOrderTime, so a time must be picked in the dialog first.
        if (chooseDate == null) {
            Toast.makeText(this, "请选择预约时间", Toast.LENGTH_LONG).show();
            return;
        }
        // The picked time is copied into the order before the confirm dialog receives it.
        order.setOrderTime(chooseDate.getTime());
        DialogUtil.getStoreConfirmOrderAlertDialog(OrderActivity.this, order);
    }

    private void orderOverTime() {

        DialogUtil.getOrderOverTimeAlertDialog(this);
    }

    private void goComment(Order order) {
        // The result comes back in onActivityResult under COMMENT_ACTIVITY.
        CommentActivity.startActivityForResult(this, order, COMMENT_ACTIVITY);
    }

    private void goCancelOrderActivity(Order order) {
        CancelOrderActivity.startActivity(this, order.getId());
    }

    private void goPay(Order order) {
        PayActivity.startActivityForResult(OrderActivity.this, order, PAY_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A paid order closes this screen, while a review or refund
        // result hides the button with INVISIBLE, which keeps its space in the layout.
        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_ACTIVITY) {
                finish();
            } else if (requestCode == COMMENT_ACTIVITY) {
                llActionBtn.setVisibility(View.INVISIBLE);
            }else if(requestCode==REFUND_ACTIVITY){
                llActionBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null until a time is picked, which storeConfirmOrder checks.
     */
    Date chooseDate;

    @Override
    public void onSelectTimeComplete(Date date) {
        // The order time changes at once, but nothing is sent until the store confirms through the
        // action button.
        order.setOrderTime(date.getTime());
        setOrderTime(date);
    }

    public void setOrderTime(Date date) {
        // This pattern puts extra spaces between the date and the time, unlike the other
        // formatters in this class.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");// 格式化时间
        tvStoreOrderTime.setText(dateFormat.format(date));
        chooseDate = date;
    }
    private static final int COMMENT_ACTIVITY = 72;
    private static final int PAY_ACTIVITY = 71;
    private static final int REFUND_ACTIVITY = 73;
    /**
     * Created with the no-argument Handler constructor, so it runs on the thread that builds the
     * activity. Each tick shows the time left, subtracts 1000 ms and posts the next tick one
     * second later. Example: a timeLeft of 2500 shows 0:2, then 0:1, then 0:0, and then at -500
     * the view is hidden and ticking stops.
     */
    private Handler countTimeHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case COUNT_TIME:
                if (order.getTimeLeft() > 0) {
                    tvOrderCountTime.setVisibility(View.VISIBLE);
                    tvOrderCountTime.setText(getTimeStrByTime(order.getTimeLeft()));
                    order.setTimeLeft(order.getTimeLeft() - 1000L);
                    countTimeHander.sendEmptyMessageDelayed(COUNT_TIME, 1000);
                } else {
                    tvOrderCountTime.setVisibility(View.GONE);
                }
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so the Handler stops writing to this screen's views after it
        // is destroyed.
        countTimeHander.removeMessages(COUNT_TIME);
        ObserverManager.getInstance().unregist(this);
    }

    private String getTimeStrByTime(long timeleftMillis) {
        // Seconds are not zero-padded: 125000 ms gives minute 2 and second 5, shown as "2:5".
        long minute = timeleftMillis / 1000 / 60;
        long second = timeleftMillis % (1000 * 60) / 1000;
        return String.valueOf(minute) + ":" + String.valueOf(second);
    }

    @Override
    public boolean ondataChange(int id, long arg2, long arg3, Object object) {
        switch (id) {
        // Reloads the order; falling through to default has no further effect, and true is
        // returned for every id.
        case ObserverType.ORDER_INFO_CHANGE:
            initData();
        default:
            break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats backClick's navigation; false is returned for every key, including back after
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(clearActivityTask){
                ObserverManager.getInstance().notify(ObserverType.MAKE_ORDER_FNISH_BACK, 0, 0, null);
                ListFansOrderActivity.startActivity(this);
            }
            finish();
        }
        return false;
    }
}
