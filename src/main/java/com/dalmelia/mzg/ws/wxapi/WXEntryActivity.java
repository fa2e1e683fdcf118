/*
 * Receives WeChat SDK responses through Umeng's callback activity. It logs the extMsg of
 * mini-program launch responses, then passes every response to the parent handler.
 */
package com.dalmelia.mzg.ws.wxapi;

import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	@Override
	public void onResp(BaseResp baseResp) {
		if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			Log.d("微信小程序",((WXLaunchMiniProgram.Resp)baseResp).extMsg);
		}
		super.onResp(baseResp);
	}

}
