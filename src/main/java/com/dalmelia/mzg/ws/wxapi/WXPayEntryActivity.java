/*
 * Started either by the app with a "charge" extra, which starts payment through PayHelper, or by
 * WeChat coming back with its answer. Either intent goes to the WeChat API's handleIntent, which
 * calls onResp for a pay response. onResp turns errCode into "1"/"0" for PayHelper and
 * success/fail for the caller, then closes the activity.
 */
package com.dalmelia.mzg.ws.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.ws.pay.PayHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat pay's entry: hands the charge it is started with (OrderManager.startPingClient) to
 * PayHelper, and WeChat's answer to PayHelper and to its caller (pay_result, error_msg).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String charge = getIntent().getStringExtra("charge");
		if (charge != null) {
			PayHelper.createPayment(this, charge);
		}
		// The API object is made with a null app id; handleIntent passes any WeChat message in the
		// intent to onReq or onResp.
		WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent current when WeChat returns to an instance that already exists.
		setIntent(intent);
		WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any code but ERR_OK, a cancel included, counts as failed.
		boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
		PayHelper.payResult(paid ? "1" : "0");
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "fail").putExtra("error_msg", resp.errStr));
		finish();
	}
}
