/*
 * Shows the shop's not-yet-withdrawn income, split into the amount awaiting confirmation and the
 * amount that can be or is being withdrawn, and links to the order list. onWmCreate sets the
 * layout, binds the three amount fields and the link, then fires an InComeRequest whose success
 * callback fills the fields from the returned Money. Tapping the link opens the main screen on its
 * order section.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.order.InComeRequest;
import com.dalmelia.mzg.core.model.Money;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.order.fragment.OrderFragment;

public class OrderToWithdrawActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvSeeOrder;
    private TextView tvUnWithdraw;
    private TextView tvWithdraw;
    private TextView tvWaitWithdraw;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OrderToWithdrawActivity.class));
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_order_to_withdraw);
        initView();
        initData();
    }

    private void initView() {
        tvUnWithdraw = (TextView) findViewById(R.id.tvUnWithdraw);
        tvWaitWithdraw = (TextView) findViewById(R.id.tvWaitWithdraw);
        tvWithdraw = (TextView) findViewById(R.id.tvWithdraw);
        tvSeeOrder = (TextView) findViewById(R.id.tvSeeOrder);
        tvSeeOrder.setOnClickListener(this);
    }

    private void initData() {
        new InComeRequest(this).execute(new AbsRequest.Callback<Money>() {
            @Override
            public void onSuccess(int code, Money money) {
                // The total is the three parts added together: waiting to draw, unconfirmed and
                // drawing. With 100, 50 and 30 this field reads 180, the next reads 50 and the
                // last reads 130.
                tvUnWithdraw.setText((money.getWaitDrawAmount() + money.getUnconfirmedAmount() + money.getDrawingAmount()) + "");
                tvWaitWithdraw.setText(money.getUnconfirmedAmount() + "");
                tvWithdraw.setText((money.getWaitDrawAmount() + money.getDrawingAmount()) + "");
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        setTitle("未提现金额");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    public void onClick(View v) {
        // The order tab index is set on OrderFragment before MainActivity is opened with argument
        // 1, so it is already in place when the main screen starts. Only tvSeeOrder is given this
        // listener, so every click here comes from it.
        OrderFragment.setCurrIndex(0);
        MainActivity.startActivity(this, 1);
    }
}
