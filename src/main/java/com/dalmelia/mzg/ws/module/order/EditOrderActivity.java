/*
 * Creates a new order or edits an existing one, depending on whether an "order" extra came in with
 * the intent. onWmCreate must run initData first so that isEdit and order are set before the views
 * are found and filled. A customer is either picked from SelectCustomerActivity, in which case it
 * has an id and is shown in read-only labels, or typed into the name and phone fields. The action
 * bar save button calls submit, which creates or updates the order. In edit mode a delete button
 * may appear that moves the order to the recycle bin. Each successful request returns RESULT_OK to
 * the caller, with a "resultType" extra on update and delete.
 */
package com.dalmelia.mzg.ws.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.base.widget.date.MzgDateTimeDialog;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.order.CreateOrderRequest;
import com.dalmelia.mzg.core.http.order.UpdateOrderRequest;
import com.dalmelia.mzg.core.old.model.dao.Customer;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.customer.SelectCustomerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 创建和编辑订单界面
 */
public class EditOrderActivity extends BaseActivity implements View.OnClickListener, MzgDateTimeDialog.OnSelectTimeCompleteListener {
    private Order order;
    private EditText etPhone;
    private EditText etName;
    private EditText etContent;
    private TextView tvOrderTime;
    private ImageView ivSelectCustomer;
    private View rlServiceTime;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView ivCancelSelected;
    private Button btn_delete;
    /**
     * True only when an order was passed in; it picks update over create and enables
     * setupDataToView.
     */
    private boolean isEdit = false;
    private MzgDateTimeDialog dateTimeDialog;
    /**
     * The month is not zero-padded but the day is, and three spaces separate the date from the
     * time.
     */
    private SimpleDateFormat dateLabelDateFormat = new SimpleDateFormat(
            "yyyy.M.dd   HH:mm");
    /**
     * True only while a customer with a non-empty id is attached; submit then skips reading the
     * typed name and phone.
     */
    private boolean isSelectedCustomer = false;

    public static void startActivity(Context context, Order order) {
        Intent intent = new Intent(context, EditOrderActivity.class);
        // A null order launches the screen in create mode.
        if (order != null)
            intent.putExtra("order", order);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, int requestCode, Order order) {
        Intent intent = new Intent(activity, EditOrderActivity.class);
        if (order != null)
            intent.putExtra("order", order);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(ResourcesUtils.layout("activity_edit_order"));
        initData();
        initView();
        setupDataToView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        bar.needCompleteButton("保存", this);
    }

    private void initData() {
        // The presence of this extra alone decides the mode.
        order = (Order) getIntent().getSerializableExtra("order");
        if (order == null) {
            order = new Order();
        } else {
            isEdit = true;
        }
    }

    private void initView() {
        etPhone = (EditText) findViewById(ResourcesUtils.id("etPhone"));
        etName = (EditText) findViewById(ResourcesUtils.id("etName"));
        etContent = (EditText) findViewById(ResourcesUtils.id("etContent"));
        tvOrderTime = (TextView) findViewById(ResourcesUtils.id("tvOrderTime"));
        tvName = (TextView) findViewById(ResourcesUtils.id("tvName"));
        rlServiceTime = findViewById(ResourcesUtils.id("rlServiceTime"));
        ivSelectCustomer = (ImageView) findViewById(ResourcesUtils.id("ivSelectCustomer"));
        tvPhone = (TextView) findViewById(ResourcesUtils.id("tvPhone"));
        ivCancelSelected = (ImageView) findViewById(ResourcesUtils.id("ivCancelSelected"));
        btn_delete = (Button) findViewById(ResourcesUtils.id("btn_delete"));
        // Hidden by default; setupDataToView shows it only in edit mode and only for the statuses
        // accepted by isDeleteBtnVisibility.
        btn_delete.setVisibility(View.GONE);


        tvOrderTime.setOnClickListener(this);
        rlServiceTime.setOnClickListener(this);
        ivSelectCustomer.setOnClickListener(this);
        ivCancelSelected.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    private void setupDataToView() {
        // In create mode every field keeps its layout default.
        if (!isEdit)
            return;
        setTitle("编辑预约");
        if (order.getCustomerInfo() != null) {
            setCustomer(order.getCustomerInfo());
        } else {
            Customer customer = new Customer();
            if (!TextUtils.isEmpty(order.getOrderCustomerName())) {
                customer.setName(order.getOrderCustomerName());
            }
            if (!TextUtils.isEmpty(order.getOrderCustomerPhone())) {
                customer.setPhonenum(order.getOrderCustomerPhone());
            }
            setCustomer(customer);
        }

        // A time of 0 is treated as unset, and the label keeps its layout text.
        if (0 != order.getOrderTime()) {
            setOrderTime(new Date(order.getOrderTime()));
        }
        etContent.setText(order.getRemark());
        if (isDeleteBtnVisibility(order.getOrderStatus())) {
            btn_delete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The save button added by needCompleteButton in handleActionBar.
        if (ResourcesUtils.id("actionBarTvFinish") == id) {
            submit();
        } else if (ResourcesUtils.id("tvOrderTime") == id) {
            showDatePickerDialog();
        } else if (ResourcesUtils.id("ivCancelSelected") == id) {
            removeCustomer();
        } else if (ResourcesUtils.id("ivSelectCustomer") == id) {
            selectCustomer();
        } else if (ResourcesUtils.id("btn_delete") == id) {
            recycleOrder();
        }

    }

    private void selectCustomer() {
        SelectCustomerActivity.startActivityForResult(this, Constants.RequestCode.REQUEST_SELECT_CUSTOMER);
    }

    /**
     * A customer without an id is only copied into the editable fields and is not attached to the
     * order. A customer with an id is attached, and the labels replace the fields.
     */
    private void setCustomer(Customer customer) {
        if (TextUtils.isEmpty(customer.getId())) {
            etName.setText(customer.getName());
            etPhone.setText(customer.getPhonenum());
        } else {
            isSelectedCustomer = true;
            order.setCustomerInfo(customer);
            tvName.setText(customer.getName());
            tvPhone.setText(customer.getPhonenum());
            // The fields are cleared so that, after removeCustomer, the user starts from empty
            // input.
            etName.setText("");
            etPhone.setText("");
            // INVISIBLE rather than GONE keeps the row layout unchanged while the labels occupy
            // the same area.
            etName.setVisibility(View.INVISIBLE);
            etPhone.setVisibility(View.INVISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            ivCancelSelected.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 预约时间
     *
     * @param date
     */
    public void setOrderTime(Date date) {
        tvOrderTime.setText(dateLabelDateFormat.format(date));
    }

    private void showDatePickerDialog() {
        if (dateTimeDialog == null) {
            dateTimeDialog = new MzgDateTimeDialog(this);
            dateTimeDialog.setOnSelectTimeCompleteListener(this);
        }
        dateTimeDialog.show();
    }

    @Override
    public void onSelectTimeComplete(Date selectedDate) {
        // The order stores epoch milliseconds; the label only shows the formatted value.
        order.setOrderTime(selectedDate.getTime());
        setOrderTime(selectedDate);
    }

    /**
     * Reverses the selected branch of setCustomer. The fields come back empty, so submit will ask
     * for a name and phone again.
     */
    private void removeCustomer() {
        isSelectedCustomer = false;
        order.setCustomerInfo(null);
        tvName.setText("");
        tvPhone.setText("");
        tvName.setVisibility(View.INVISIBLE);
        tvPhone.setVisibility(View.INVISIBLE);
        ivCancelSelected.setVisibility(View.INVISIBLE);
        etName.setVisibility(View.VISIBLE);
        etPhone.setVisibility(View.VISIBLE);

    }

    private void recycleOrder() {
        // The previous flag is kept so a failed request can restore the in-memory order to its
        // state before the attempt.
        final Integer recycle = order.getRecycle();
        order.setRecycle(1);
        new UpdateOrderRequest(EditOrderActivity.this).setOrder(order)
                .execute(new AbsRequest.Callback<Order>() {
                    @Override
                    public void onSuccess(int code, Order result) {
                        ToastUtils.showCommonSafe(EditOrderActivity.this,
                                "已放入回收站");
                        Intent intent = new Intent();
                        // Tells the caller the order was moved to the recycle bin rather than
                        // updated.
                        intent.putExtra("resultType", Constants.ResultType.DELETE);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, JSONObject data, String msg) {
                        order.setRecycle(recycle);
                        ToastUtils.showCommonSafe(EditOrderActivity.this,
                                "放入回收站失败");
                    }

                });
    }

    private void submit() {
        // Only typed input is validated; a selected customer is already attached by setCustomer.
        if (!isSelectedCustomer) {
            Customer customer = new Customer();
            if (TextUtils.isEmpty(etName.getText().toString())
                    || TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtils.showCommonSafe(this, "请填写完整的订单信息");
                return;
            }
            customer.setName(etName.getText().toString());
            customer.setPhonenum(etPhone.getText().toString());
            // Both the customer info and the flat name and phone fields are set, so either can be
            // read later, as OrderHolder and setupDataToView do.
            order.setCustomerInfo(customer);
            order.setOrderCustomerName(etName.getText().toString());
            order.setOrderCustomerPhone(etPhone.getText().toString());

        }

        order.setRemark(etContent.getText().toString());

        if (!isEdit) {
            // New orders get fixed origin and status codes before creation; edits keep whatever
            // the order already had.
            order.setOrderFrom(31);
            order.setOrderStatus(10);
            createOrder(order);
        } else {
            updateOrder(order);
        }
    }

    private void createOrder(Order order) {
        new CreateOrderRequest(EditOrderActivity.this).setOrder(order).execute(
                new AbsRequest.Callback<Order>() {
                    @Override
                    public void onSuccess(int code, Order result) {
                        // No extras are returned on create.
                        EditOrderActivity.this.setResult(Activity.RESULT_OK);
                        EditOrderActivity.this.finish();
                    }
                });
    }

    private void updateOrder(Order order) {
        new UpdateOrderRequest(EditOrderActivity.this).setOrder(order)
                .execute(new AbsRequest.Callback<Order>() {
                    @Override
                    public void onSuccess(int code, Order result) {
                        Intent intent = new Intent();
                        intent.putExtra("resultType", Constants.ResultType.UPDATE);
                        // The order returned by the server is passed back, not the local copy.
                        intent.putExtra("order", result);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The customer arrives under the key "Customer"; a null value leaves the current customer
        // as it is.
        if (resultCode == RESULT_OK && requestCode == Constants.RequestCode.REQUEST_SELECT_CUSTOMER) {
            Customer c = (Customer) data.getSerializableExtra("Customer");
            if (c != null) {
                setCustomer(c);
            }
        }
    }

    /**
     * Returns true only for status codes 1, 2, 14 and 20; any other value keeps the delete button
     * hidden.
     */
    private boolean isDeleteBtnVisibility(int status) {
        if (status == 1 ||
                status == 2 ||
                status == 14 ||
                status == 20) {
            return true;
        }
        return false;
    }
}
