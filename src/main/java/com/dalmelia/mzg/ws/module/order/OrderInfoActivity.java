/*
 * Shows a single order, passed in the launching intent as a serialized Order, and lets the user
 * act on it. onWmCreate reads the order and binds views, then setDataToView fills the fields,
 * picks a status icon and installs one action-bar right button whose id, from 1 to 4, decides in
 * onClick which popup or action follows. Each status change or recycle-flag change mutates the
 * shared order field and sends it with UpdateOrderRequest; on success the screen returns RESULT_OK
 * and closes. Results from EditOrderActivity either close this screen or replace the order and
 * redraw it.
 */
package com.dalmelia.mzg.ws.module.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.frame.ui.WmEditText;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.order.UpdateOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Customer;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once from the intent and replaced after an edit result; every action method mutates this
     * same instance before sending it.
     */
    private Order order;
    private WmEditText wetCustomerName;

    private WmEditText wetCustomerPhone;

    private TextView tvServiceTime;

    private TextView tvStatus;

    private TextView tvCreatedTime;

    private TextView tvDeposit;

    private WmEditText wetDesc;

    private View ivPhoneIcon;

    /**
     * When true, the name, phone and remark fields are editable and tapping the phone field offers
     * no call.
     */
    private boolean isEditMode ;

    private ImageView ivStatus;

    /**
     * Both starters put the order under the "order" key that initData reads back with
     * getSerializableExtra.
     */
    public static void startActivityForResult(Activity activity,Order order,int requestCode) {
        Intent intent = new Intent(activity,OrderInfoActivity.class);
        intent.putExtra("order",order);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startActivity(Context context,Order order) {
        Intent intent = new Intent(context,OrderInfoActivity.class);
        intent.putExtra("order",order);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_order_info);
        initData();
        // finish() in initData does not stop this method, so this early return keeps initView and
        // setDataToView from dereferencing a null order.
        if (order == null) {
            return;
        }
        initView();
        setDataToView();
    }

    /**
     * Field initializers run during construction, so this formatter exists before onWmCreate even
     * though it is declared below it; it formats to minute precision in the device's default time
     * zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("消费详情");
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            finish();
        }
    }


    private void initView() {
        wetCustomerName = (WmEditText) findViewById(R.id.wetCustomerName);
        wetCustomerPhone = (WmEditText) findViewById(R.id.wetCustomerPhone);
        tvServiceTime = (TextView) findViewById(R.id.tvServiceTime);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvCreatedTime = (TextView) findViewById(R.id.tvCreateTime);
        tvDeposit = (TextView) findViewById(R.id.tvDeposit);
        wetDesc = (WmEditText) findViewById(R.id.wetDesc);
        ivPhoneIcon = findViewById(R.id.ivPhoneIcon);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        wetCustomerPhone.setOnClickListener(this);
        // Views start read-only; changeEditMode also sets the phone icon's visibility from the
        // mode.
        changeEditMode(false);
    }

    private void changeEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // The save-and-accept button replaces the right buttons only when the order needs
        // confirmation and edit mode is being switched on; switching edit mode off leaves the
        // action bar as it is.
        if(order.needConfirmed() && isEditMode){
            ActionBarHelper.ActionBar actionBar = getActionBarHelper().getActionBar();
            actionBar.setRightBtn(null);
            actionBar.needCompleteButton("保存并接受",this);
        }
        // The phone icon marks the number as callable, so it is hidden while the fields are
        // editable.
        ivPhoneIcon.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        wetCustomerName.setEditable(isEditMode);
        wetCustomerPhone.setEditable(isEditMode);
        wetDesc.setEditable(isEditMode);
    }
    private void setDataToView() {
        // Attached customer info takes priority over the order's own name and phone; those
        // fallbacks are written only when non-empty, so otherwise the fields keep their layout
        // text.
        if (order.getCustomerInfo() != null) {
            Customer customer = order.getCustomerInfo();
            wetCustomerName.setText(customer.getName());
            wetCustomerPhone.setText(customer.getPhonenum());
        } else {
            if(!TextUtils.isEmpty(order.getOrderCustomerName())){
                wetCustomerName.setText(order.getOrderCustomerName());
            }
            if(!TextUtils.isEmpty(order.getOrderCustomerPhone())){
                wetCustomerPhone.setText(order.getOrderCustomerPhone());
            }
        }
        // An order time of 0 counts as unset and leaves the service-time label untouched, while
        // the created time is always formatted.
        if(order.getOrderTime() != 0){
            tvServiceTime.setText(format.format(new Date(order.getOrderTime())));
        }
        tvCreatedTime.setText(format.format(new Date(order.getCreatedTime())));
        tvDeposit.setText(order.getDeposit());
        if(!TextUtils.isEmpty(order.getRemark())){
            wetDesc.setText(order.getRemark());
        }
        // Right button id selects the popup menu shown in onClick
        if(order.isRecycle()){
            // Checked before any status, so a recycled order always gets the text-only restore
            // button with id 4, whatever its status.
            ActionBarHelper.ActionBar actionBar = getActionBarHelper().getActionBar();
            ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
            btnInfo.text = "恢复";
            btnInfo.id = 4;
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
            actionBar.setOnRightBtnClick(this);
        }
        else if(order.getOrderStatus() == 7){
            ActionBarHelper.ActionBar actionBar = getActionBarHelper().getActionBar();
            ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
            btnInfo.imageResId = R.drawable.ic_menu;
            btnInfo.id = 1;
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
            actionBar.setOnRightBtnClick(this);
        }else if(order.getOrderStatus() != 11 && order.getOrderStatus() != 10){
            ActionBarHelper.ActionBar actionBar = getActionBarHelper().getActionBar();
            ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
            btnInfo.imageResId = R.drawable.ic_menu;
            btnInfo.id = 3;
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
            actionBar.setOnRightBtnClick(this);
        }else{
            ActionBarHelper.ActionBar actionBar = getActionBarHelper().getActionBar();
            ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
            btnInfo.imageResId = R.drawable.ic_menu;
            btnInfo.id = 2;
            actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
            actionBar.setOnRightBtnClick(this);
        }
        // The icon depends on status and validity only: status 7 changes the icon only when the
        // order is invalid, and statuses not listed here leave the icon as it was.
        if(order.getOrderStatus() == 7){
            if(!order.isValid()) ivStatus.setImageResource(R.drawable.progress_order_reject);
        }
        else if(order.getOrderStatus() == 10
                || order.getOrderStatus() == 11){
            if(!order.isValid()){
                ivStatus.setImageResource(R.drawable.progress_order_cancel);
            }else{
                ivStatus.setImageResource(R.drawable.progress_order_to_finish);
            }
        }
        else if(order.getOrderStatus() == 20){
            ivStatus.setImageResource(R.drawable.progress_order_complete);
        }
        else if(order.getOrderStatus() == 14){
            ivStatus.setImageResource(R.drawable.progress_order_reject);
        }
        else if(order.getOrderStatus() == 2){
            ivStatus.setImageResource(R.drawable.progress_order_cancel);
        }
        tvStatus.setText(order.getOrderStatusStr());
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // For phone-field taps, the customer-info number, if non-empty, overrides the order's own
        // number; with neither present nothing happens.
        if(ResourcesUtils.id("wetCustomerPhone") == id){
            String phoneNumber = order.getOrderCustomerPhone();
            if(order.getCustomerInfo() != null && !TextUtils.isEmpty(order.getCustomerInfo().getPhonenum())) {
                phoneNumber = order.getCustomerInfo().getPhonenum();
            }
            if(!TextUtils.isEmpty(phoneNumber)){
                showPhoneCallDialog(phoneNumber);
            }
        }
        else if(id == 1){
            // Id 1 comes from the right button set for status 7; this popup offers edit, confirm
            // or refuse.
            OrderToConfirmPopupWindow popup = new OrderToConfirmPopupWindow(this);
            // Negative offsets shift the popup 65dp left and 7dp up from the anchor's bottom-left
            // corner.
            popup.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(7));
            popup.setOnPopupItemClickListener(new OrderToConfirmPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onEditClick(OrderToConfirmPopupWindow popup) {
                    popup.dismiss();
                    EditOrderActivity.startActivityForResult(OrderInfoActivity.this,Constants.RequestCode.REQUEST_EDIT_ORDER,order);
                }

                @Override
                public void onConfirmClick(OrderToConfirmPopupWindow popup) {
                    // Confirming sets status 10 on the local order before the request; updateOrder
                    // closes the screen only on success.
                    order.setOrderStatus(10);
                    popup.dismiss();
                    updateOrder(order);
                }

                @Override
                public void onRefuseClick(OrderToConfirmPopupWindow popup) {
                    // isPayment is true for status 7, 10 or 11, and then a dialog must be
                    // confirmed before rejecting; any other status is rejected at once.
                    popup.dismiss();
                    // 这里判断是否为预约单的操作
                    if(isPayment()) showDialog();
                    else {
                        rejectOrder();
                    }
                }
            });
        }
        else if(id == 2){
            // Id 2 is set for statuses 10 and 11; this popup offers edit, finish (status 20) or
            // cancel (status 2).
            OrderToFinishPopupWindow popup = new OrderToFinishPopupWindow(this);
            popup.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(7));
            popup.setOnPopupItemClickListener(new OrderToFinishPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onEditClick(OrderToFinishPopupWindow popup) {
                    popup.dismiss();
                    EditOrderActivity.startActivityForResult(OrderInfoActivity.this,Constants.RequestCode.REQUEST_EDIT_ORDER,order);
                }

                @Override
                public void onFinishClick(OrderToFinishPopupWindow popup) {
                    // The request starts before the popup is dismissed, and the order's status has
                    // already been changed by then.
                    finishOrder();
                    popup.dismiss();
                }

                @Override
                public void onCancelClick(OrderToFinishPopupWindow popup) {
                    cancelOrder();
                    popup.dismiss();
                }
            });
        }else if(id == 3){
            // Id 3 offers edit, or delete, which sets the recycle flag to 1 rather than changing
            // the status.
            OrderToEditPopupWindow popup = new OrderToEditPopupWindow(this);
            popup.showAsDropDown(v, -ContextUtils.dip2px(65), -ContextUtils.dip2px(7));
            popup.setOnPopupItemClickListener(new OrderToEditPopupWindow.OnPopupItemClickListener() {
                @Override
                public void onEditClick(OrderToEditPopupWindow popup) {
                    popup.dismiss();
                    EditOrderActivity.startActivityForResult(OrderInfoActivity.this,Constants.RequestCode.REQUEST_EDIT_ORDER,order);
                }

                @Override
                public void onDeleteClick(OrderToEditPopupWindow popup) {
                    OrderInfoActivity.this.recycleOrder(1);
                    popup.dismiss();
                }
            });
        }else if(id == 4){
            // Id 4 is set only for recycled orders; restoring clears the recycle flag.
            recycleOrder(0);
        }
    }

    /**
     * Callers change the order first; this method only sends it and, on success, reports RESULT_OK
     * so the caller can refresh, then closes the screen.
     */
    private void updateOrder(final Order order) {
        new UpdateOrderRequest(this)
                .setOrder(order)
                .execute(new AbsRequest.Callback<Order>() {
                    @Override
                    public void onSuccess(int code, Order result) {
                        OrderInfoActivity.this.setResult(RESULT_OK);
                        OrderInfoActivity.this.finish();
                    }
                });
    }

    /**
     * finish, cancel and reject share updateOrder and differ only in the status written: 20, 2 and
     * 14 respectively.
     */
    private void finishOrder(){
        order.setOrderStatus(20);
        updateOrder(order);
    }
    private void cancelOrder(){
        order.setOrderStatus(2);
        updateOrder(order);
    }
    private void rejectOrder(){
        order.setOrderStatus(14);
        updateOrder(order);
    }
    /**
     * isRecycle is 1 to move the order to the recycle bin and 0 to restore it; the same value
     * picks the success toast text, which is shown before the screen reports RESULT_OK and closes.
     */
    private void recycleOrder(int isRecycle){
        order.setRecycle(isRecycle);
        final String finalMsg = isRecycle == 0 ? "已恢复成功" : "删除成功，已放入回收站";
        new UpdateOrderRequest(this)
                .setOrder(order)
                .execute(new AbsRequest.Callback<Order>() {
                    @Override
                    public void onSuccess(int code, Order result) {
                        ToastUtils.showCommonSafe(OrderInfoActivity.this,finalMsg);
                        OrderInfoActivity.this.setResult(RESULT_OK);
                        OrderInfoActivity.this.finish();
                    }
                });
    }

    /**
     * True for 7, 10 and 11, the same statuses that select right-button ids 1 and 2.
     */
    private boolean isPayment(){
        int status = order.getOrderStatus();
        return status == 7
                || status == 10
                || status == 11;
    }

    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("拒绝预约后，定金将退还客户！是否继续？");
        // Only the positive button rejects; the empty negative handler just lets the dialog close.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                rejectOrder();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void showPhoneCallDialog(final String phoneNumber){
        // No call dialog while the fields are editable, so a tap there is for editing.
        if(isEditMode) return;
        new AlertDialog.Builder(this)
                .setMessage("是否拨打电话？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials directly and needs the call-phone permission; if
                        // starting it throws, for example with a SecurityException, a toast is
                        // shown instead of crashing.
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastUtils.showCommonSafe(OrderInfoActivity.this, "本功能没有系统权限");
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a data intent is handled; a missing resultType reads as 0.
        if(resultCode == RESULT_OK){
            if(data != null){
                int t = data.getIntExtra("resultType",0);
                // A delete in the editor closes this screen too, passing RESULT_OK up to its
                // caller.
                if(t == Constants.ResultType.DELETE){
                    setResult(RESULT_OK);
                    finish();
                }else if(t == Constants.ResultType.UPDATE){
                    // An update swaps in the returned order and redraws it without closing, yet
                    // still sets RESULT_OK so the caller knows to refresh.
                    order = (Order) data.getSerializableExtra("order");
                    setDataToView();
                    setResult(RESULT_OK);
                }
            }
        }
    }
}
