/*
 * Shows and changes which third-party accounts (WeChat, Weibo, QQ) are bound to the signed-in
 * account. Each row reflects the account's bind flag. Tapping a bound row asks for confirmation
 * and then unbinds it on the server. Tapping an unbound row runs that provider's login, then binds
 * the returned identity on the server. After either server call succeeds, the shared Account's
 * open id and that row's display are updated. When opened with from set to "ForgetPassword",
 * leaving through back logs the user out completely and returns to the splash screen.
 */
package com.dalmelia.mzg.ws.module.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.SharePrefrenceManager;
import com.dalmelia.mzg.core.http.login.BindThirdAccountRequest;
import com.dalmelia.mzg.core.http.login.LogoutMarketRequest;
import com.dalmelia.mzg.core.http.login.LogoutRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.OrderNoticeExecutor;
import com.dalmelia.mzg.ws.module.chat.ChatActivity;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.umshare.ShareUtils;
import com.dalmelia.mzg.ws.umshare.ThirdPartUtils;
import com.dalmelia.mzg.ws.utils.DialogUtil;

public class BindThirdPartyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared with showUnBindDialog: onClick sets the prompt for the tapped provider just before
     * the dialog is shown.
     */
    private String dialogTitle = "是否解绑微信";

    private ImageView ivWeixin;
    private TextView tvWeixin;
    private ImageView ivSina;
    private TextView tvSina;
    private ImageView ivQQ;
    private TextView tvQQ;
    private TextView tvContact;
    private Account account;
    /**
     * Launch origin read from the intent. Only the value "ForgetPassword" changes back behaviour.
     */
    private String from;

    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindThirdPartyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, but records the caller's origin so back handling can tell a
     * forget-password flow apart.
     */
    public static void startActivityForResult(Activity activity, int requestCode,String from) {
        Intent intent = new Intent(activity, BindThirdPartyActivity.class);
        intent.putExtra("from",from);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_bind_third_party);
        initData();
        initView();
        setDataToView();
    }

    private void initData() {
        // Holds the provider's shared Account instance, which resetData later writes to directly.
        account = AccountProvider.getInstance().getAccount();
        if(getIntent()!=null){
            from = getIntent().getStringExtra("from");
        }
    }

    private void initView() {
        ivWeixin = (ImageView) findViewById(R.id.ivWeixin);
        tvWeixin = (TextView) findViewById(R.id.tvWeixin);
        ivSina = (ImageView) findViewById(R.id.ivSina);
        tvSina = (TextView) findViewById(R.id.tvSina);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        tvQQ = (TextView) findViewById(R.id.tvQQ);
        tvContact = (TextView) findViewById(R.id.tvContact);
        // Sets the paint flags to underline alone, replacing any others.
        tvContact.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.rlWeixin).setOnClickListener(this);
        findViewById(R.id.rlSina).setOnClickListener(this);
        findViewById(R.id.rlQQ).setOnClickListener(this);
        tvContact.setOnClickListener(this);
    }

    private void setDataToView() {
        setDataToRow(ivWeixin, tvWeixin, account.isBindWeiXin());
        setDataToRow(ivSina, tvSina, account.isBindSina());
        setDataToRow(ivQQ, tvQQ, account.isBindQQ());
    }

    /**
     * Bound rows show a selected icon and grey text. Unbound rows show orange text as a call to
     * action.
     */
    private void setDataToRow(ImageView ivType, TextView tvValue, boolean bind) {
        ivType.setSelected(bind);
        tvValue.setText(bind ? "已绑定" : "未绑定");
        tvValue.setTextColor(ContextUtils.getColor(bind ? R.color.gray_cc : R.color.orange_ff7700));
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        super.handleActionBar(bar);
        bar.needBack();
        bar.setBackgroundResid(R.color.white);
        bar.setTitle("账号绑定");
        bar.setTitleColor(R.color.black_20);
        bar.setBackBtnColor("dark");
        bar.setBlackLine();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlWeixin:
                if (account.isBindWeiXin()) {
                    dialogTitle = "是否解绑微信";
                    ThirdUserInfo data = new ThirdUserInfo();
                    data.type = ThirdUserInfo.Type.WEIXIN;
                    data.openId = account.getWxOpenId();
                    showUnBindDialog(data);
                } else {
                    // Not bound yet: starts the provider's login, and the shared callBack finishes
                    // the bind.
                    ThirdPartUtils.weixinLogin(callBack, this);
                }
                break;
            case R.id.rlSina:
                if (account.isBindSina()) {
                    dialogTitle = "是否解绑微博";
                    ThirdUserInfo data = new ThirdUserInfo();
                    data.type = ThirdUserInfo.Type.SINA;
                    data.openId = account.getSinaOpenId();
                    showUnBindDialog(data);
                } else {
                    ThirdPartUtils.sinaLogin(callBack, this);
                }
                break;
            case R.id.rlQQ:
                if (account.isBindQQ()) {
                    dialogTitle = "是否解绑QQ";
                    ThirdUserInfo data = new ThirdUserInfo();
                    data.type = ThirdUserInfo.Type.QQ;
                    data.openId = account.getQqOpenId();
                    showUnBindDialog(data);
                } else {
                    ThirdPartUtils.qqLogin(callBack, this);
                }
                break;
            case R.id.tvContact:
                ChatActivity.startKeFuActivity(context);
                break;
        }
    }

    /**
     * One callback serves all three providers, and info.type decides which row and open id are
     * updated. The bind is applied locally only after the server request succeeds.
     */
    private ThirdPartUtils.LoginCallBack callBack = new ThirdPartUtils.LoginCallBack() {
        @Override
        public void onSuccess(final ThirdUserInfo info) {
            new BindThirdAccountRequest(context).setParams(info).execute(new AbsRequest.Callback<Void>() {
                @Override
                public void onSuccess(int code, Void data) {
                    resetUIAndData(info.type, info.openId, true);
                }
            });
        }

        @Override
        public void onFailed(int code) {
            ToastUtils.showCommonSafe(context, "第三方授权失败，请重试");
        }
    };

    private void showUnBindDialog(final ThirdUserInfo data) {
        // The listener passed with the "否" and "是" labels runs unBind. The title comes from the
        // dialogTitle field set by onClick.
        DialogUtil.getAlertDialog(context, dialogTitle, "否", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unBind(data);
            }
        }).show();
    }

    private void unBind(final ThirdUserInfo data) {
        new BindThirdAccountRequest(context).unBindThird(data.getTypeStr(), data.openId).execute(new AbsRequest.Callback<Void>() {
            @Override
            public void onSuccess(int code, Void data1) {
                // Uses the type captured before the request. The empty string clears the stored
                // open id.
                resetUIAndData(data.type, "", false);
            }
        });
    }

    private void resetUIAndData(ThirdUserInfo.Type type, String id, boolean isBind) {
        // Updates the Account first, then redraws only the matching row.
        resetData(type, id);
        resetUI(type, isBind);
    }

    private void resetUI(ThirdUserInfo.Type type, boolean isBind) {
        switch (type) {
            case WEIXIN:
                setDataToRow(ivWeixin, tvWeixin, isBind);
                break;
            case QQ:
                setDataToRow(ivQQ, tvQQ, isBind);
                break;
            case SINA:
                setDataToRow(ivSina, tvSina, isBind);
                break;
        }
    }

    private void resetData(ThirdUserInfo.Type type, String id) {
        switch (type) {
            case WEIXIN:
                account.setWxOpenId(id);
                break;
            case QQ:
                account.setQqOpenId(id);
                break;
            case SINA:
                account.setSinaOpenId(id);
                break;
        }
    }
    
    @Override
    public void backClick(View view) {
        // RESULT_OK is set before either branch, so the caller receives it whichever way this
        // screen is left.
        setResult(RESULT_OK);
        if (!TextUtils.isEmpty(from) && from.equals("ForgetPassword")) {
            // From the forget-password flow, back does a full logout instead of returning to the
            // caller.
            logout();
        } else {
            super.backClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share helper, so the third-party login started by this screen
        // can finish.
        ShareUtils.onUMActivityResult(requestCode, resultCode, data, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(from) && from.equals("ForgetPassword")) {
                logout();
            } else {
                finish();
            }
            // The back key is consumed either way, so the default back handling does not also run.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fires the server logout requests, clears the stored cookie, stops order notices, clears the
     * local account and closes every activity. It then resets the store-tip flag and opens the
     * splash screen as a fresh start.
     */
    private void logout() {
        logoutFromServer();
        clearLocalData();
        OrderNoticeExecutor.getInstance().stop();
        AccountProvider.getInstance().logout();
        AppManager.finishAllActivity();
        AppRuntime.androidAppStoreTipShowed = false;
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    private void logoutFromServer() {
        // Both logout requests are fired with no callback, so their outcome does not affect the
        // local logout.
        new LogoutRequest(this).execute();
        new LogoutMarketRequest(this).execute();
    }

    private void clearLocalData() {
        // Removes only the "cookie" key from the "Cookie_file" preferences. Other saved
        // preferences are kept.
        SharePrefrenceManager manager = new SharePrefrenceManager(this, "Cookie_file");
        manager.remove("cookie");
    }

}
