/*
 * Lets the user cancel an order by giving a reason, either by ticking one of four preset reasons
 * or by typing their own. The caller passes only the order id; initData wraps it in an otherwise
 * empty Order. The finish button works out the reason, stores it on that Order and sends it
 * through OrderManager.cancelOrder. The screen closes on success and stays open on failure. The
 * checked-change listener keeps the four boxes acting as a single choice and turns the text field
 * on or off to match.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.OrderManager;

/**
 * 取消订单界面
 */
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Intent extra key written by startActivity and read back by initData.
	 */
	private final static String ORDERID = "orderId";
	private TextView tvFinish;
	private CheckBox cbReason1, cbReason2, cbReason3, cbReason4;
	private EditText etOrderCancleReason;

	public static void startActivity(Context context, String orderId) {
		Intent intent = new Intent(context, CancelOrderActivity.class);
		// An empty or null id returns without launching, so initData only sees a non-empty id when
		// the screen is opened through this method.
		if (TextUtils.isEmpty(orderId)) return;
		intent.putExtra(ORDERID, orderId);
		context.startActivity(intent);
	}

	private Order order;

	@Override
	protected void onWmCreate(Bundle savedInstanceState) {
		useCustomActionBar(R.layout.activity_cancle_order);
		initView();
		initData();
	}

	@Override
	public void handleActionBar(ActionBarHelper.ActionBar bar) {
		bar.needBack();
		bar.setBackgroundResid(R.color.main_color);
		bar.setTitle("取消理由");
	}

	private void initView() {
		etOrderCancleReason = (EditText) findViewById(R.id.etOrderCancleReason);
		tvFinish = (TextView) findViewById(R.id.tvFinish);
		tvFinish.setOnClickListener(this);
		cbReason1 = (CheckBox) findViewById(R.id.cbReson1);
		cbReason2 = (CheckBox) findViewById(R.id.cbReson2);
		cbReason3 = (CheckBox) findViewById(R.id.cbReson3);
		cbReason4 = (CheckBox) findViewById(R.id.cbReson4);
		cbReason1.setOnCheckedChangeListener(this);
		cbReason2.setOnCheckedChangeListener(this);
		cbReason3.setOnCheckedChangeListener(this);
		cbReason4.setOnCheckedChangeListener(this);
	}

	private void initData() {
		// The Order sent to cancelOrder carries only this id and, later, the reason.
		order = new Order();
		order.setId(getIntent().getStringExtra(ORDERID));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvFinish) {
			// Typed text takes priority; the checkbox labels are read only when the field is
			// empty.
			String cancleReason = etOrderCancleReason.getText().toString();
			if (TextUtils.isEmpty(cancleReason)) {
				if (cbReason1.isChecked()) {
					cancleReason = cbReason1.getText().toString();
				} else if (cbReason2.isChecked()) {
					cancleReason = cbReason2.getText().toString();
				} else if (cbReason3.isChecked()) {
					cancleReason = cbReason3.getText().toString();
				} else if (cbReason4.isChecked()) {
					cancleReason = cbReason4.getText().toString();
				} else {
					// With no text and no box ticked, only a toast is shown and no request is
					// sent.
					Toast.makeText(this, "请选择或者填写一个理由", Toast.LENGTH_LONG).show();
					return;
				}
			}
			order.setReason(cancleReason);
			OrderManager.getInstance().cancelOrder(order, new DataSourceCallback() {
				@Override
				public void onSuccess(Object obj) {
					// The screen closes only on success; on failure the toast leaves it open so
					// the user can retry with the same Order.
					Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
					finish();
				}

				@Override
				public void onFailure(String errorMsg, int errorCode) {
					Toast.makeText(context, TextUtils.isEmpty(errorMsg) ? "取消失败" : errorMsg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Tracing a switch from box 2 to box 1: clearing box 2 re-enters with (box 2, false), which
	 * clears box 1. The outer call then re-checks box 1 because its isChecked is still true. That
	 * final call disables the text field, leaving box 1 as the only ticked box.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the others re-enters this listener and may clear the clicked box, so it is checked again
		switch (buttonView.getId()) {
			case R.id.cbReson1:
				cbReason2.setChecked(false);
				cbReason3.setChecked(false);
				cbReason4.setChecked(false);
				if (isChecked) cbReason1.setChecked(true);
				break;
			case R.id.cbReson2:
				cbReason1.setChecked(false);
				cbReason3.setChecked(false);
				cbReason4.setChecked(false);
				if (isChecked) cbReason2.setChecked(true);
				break;
			case R.id.cbReson3:
				cbReason1.setChecked(false);
				cbReason2.setChecked(false);
				cbReason4.setChecked(false);
				if (isChecked) cbReason3.setChecked(true);
				break;
			case R.id.cbReson4:
				cbReason1.setChecked(false);
				cbReason2.setChecked(false);
				cbReason3.setChecked(false);
				if (isChecked) cbReason4.setChecked(true);
				break;
		}
		// The field is disabled while any box is ticked. Text typed before ticking stays in it
		// and, per onClick, still wins over the box.
		if (isChecked) {
			etOrderCancleReason.setEnabled(false);
		} else {
			etOrderCancleReason.setEnabled(true);
		}
	}
}
