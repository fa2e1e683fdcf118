/*
 * Shows the outcome of an order cancellation for an order passed in as a serializable "order"
 * extra. onWmCreate sets the layout, binds the views, reads the order and then calls
 * setDataToView. setDataToView picks the success or failure presentation from the order's status
 * code. onClick then reads the bottom button's current text to decide what to do. That text is
 * either the one the layout gives it or the one failure() sets.
 */
package com.dalmelia.mzg.ws.module.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CancelResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBtn;
    private TextView tvCancelDate;
    private Order order;
    private TextView tvMoney;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月dd日 HH:mm");
    private ImageView ivResult;
    private TextView tvStatus;
    private TextView tvWay;
    private View rl1;
    private View rl3;
    private View rl4;
    /**
     * Read only by the tvSeeOrder branch of onClick: true finishes the screen, and false opens the
     * order detail.
     */
    private boolean sucess;

    /**
     * The "order" key must match the one initData reads.
     */
    public static void startActivity(Context from, Order order) {
        Intent intent = new Intent(from, CancelResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_cancel_result);
        initView();
        initData();
        setDataToView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("取消详情");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    private void initView() {
        ivResult = (ImageView) findViewById(R.id.ivResult);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvWay = (TextView) findViewById(R.id.tvWay);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvCancelDate = (TextView) findViewById(R.id.tvCancelDate);
        tvBtn = (TextView) findViewById(R.id.tvBtn);
        rl1 = findViewById(R.id.rl1);
        rl3 = findViewById(R.id.rl3);
        rl4 = findViewById(R.id.rl4);
        tvBtn.setOnClickListener(this);
    }

    /**
     * Used for status codes 32 and 2. Only those two codes write a text into tvWay, so any other
     * code would leave the layout's text in place.
     */
    private void sucess() {
        //退款金额
        tvMoney.setText(String.valueOf(order.getFinalPayment()));
        int status = order.getOrderStatus();
        if (status == 32) {
            tvWay.setText("主动取消");
        } else if (status == 2) {
            tvWay.setText("被动取消");
        }
    }

    /**
     * Hides the money field and rows rl1, rl3 and rl4, and sets the button text to "查看订单". That is
     * the exact string onClick compares against to open the order detail.
     */
    private void failure() {
        ivResult.setBackgroundResource(R.drawable.icon_failure);
        tvMoney.setVisibility(View.GONE);
        tvStatus.setText("取消失败");
        rl1.setVisibility(View.GONE);
        rl3.setVisibility(View.GONE);
        rl4.setVisibility(View.GONE);
        tvBtn.setText("查看订单");
    }

    private void initData() {
        order = (Order) getIntent().getSerializableExtra("order");
        order.getFinalPayment();
    }

    private void setDataToView() {
        // Status 32 and status 2 both take the success path and status 34 takes the failure path.
        // Any other code leaves the layout unchanged except for the date.
        int status = order.getOrderStatus();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日");
        // The order time is given to Date as epoch milliseconds and is shown with a two-digit
        // month and day.
        tvCancelDate.setText(simpleDateFormat.format(new Date(order.getOrderTime())));
        if (status == 32) {
            sucess();
        } else if (status == 34) {
            failure();
        } else if (status == 2) {
            sucess();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvBtn) {
            // The button's action depends on its displayed text, so changing the text in failure()
            // or in the layout changes what a click does.
            if (tvBtn.getText().toString().equals("完成")) {
                finish();
            } else if (tvBtn.getText().toString().equals("查看订单")) {
                // Opens the order detail by id, and only when an order was received.
                if (order != null)
                    OrderActivity.startActivity(this, order.getId());
            }

        } else if (id == R.id.tvSeeOrder) {
            if(sucess){
                finish();
            }else{
                OrderActivity.startActivity(context, order.getId());
            }
        }
    }
}
