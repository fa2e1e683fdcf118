/*
 * A settings variant of CompleteUserSettingActivity with its own layout. It adds a QR-code entry
 * and a confirmed action that changes the account's sector and restarts the app from
 * SplashActivity. Clicks go to the parent's handler first and then to this class's two ids, and
 * the Back key closes the page at once.
 */
package com.dalmelia.mzg.ws.module.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.frame.component.AppManager;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.user.UpdateUserRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.login.SplashActivity;
import com.dalmelia.mzg.ws.module.qrcode.MyQrCodeActivity;

public class UserSettingActivity extends CompleteUserSettingActivity {
    private View rlQRCode;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserSettingActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * After the parent's binding, it wires the QR row to this class's onClick and calls
     * initExtraView.
     */
    @Override
    protected void initSelfView() {
        super.initSelfView();
        rlQRCode = findViewById(R.id.rlQRCode);
        rlQRCode.setOnClickListener(this);
        initExtraView();
    }

    @Override
    protected void setupSelfDataToView() {
        super.setupSelfDataToView();
    }

    /**
     * Binds the sector-change button in place of the parent's version of this hook.
     */
    @Override
    protected void initExtraView() {
        findViewById(R.id.tvUpdateSector).setOnClickListener(this);
    }

    /**
     * super.onClick runs first, so the parent's ids keep working; only rlQRCode and tvUpdateSector
     * are handled below.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlQRCode:
                goQRCode();
                break;
            case R.id.tvUpdateSector:
                updateToSector();
                break;
        }
    }

    /**
     * Checks the nickname here before deferring to the parent's validation.
     */
    @Override
    protected boolean isValid(Account account) {
        if (!isNicknameValid(account.getNickname())) {
            return false;
        }
        return super.isValid(account);
    }

    /**
     * Only the first Back press (repeat count 0) closes the page, and it returns false; held-key
     * repeats and other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for confirmation first: the negative button only closes the dialog, and the positive
     * one sends the sector update.
     */
    private void updateToSector() {
        new AlertDialog.Builder(context)
                .setTitle("这是一项不可逆操作")
                .setMessage("是否修改身份为爱好者？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends only the "sector" field, with value 0, and not the whole account.
                        UpdateUserRequest request = new UpdateUserRequest(context).updateUserInfo("sector", 0);
                        LCERequestHelper.wrap(request);
                        request.execute(new AbsRequest.Callback<User>() {
                            @Override
                            public void onSuccess(int code, User data) {
                                ToastUtils.showToastSafe("修改成功，开始重启app！");
                                // AppManager.AppExit runs before SplashActivity starts, so the app
                                // comes back up from its splash screen after the change.
                                AppManager.AppExit(context);
                                Intent intent = new Intent(context, SplashActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Opens the QR-code page as a plain start, with no result expected.
     */
    private void goQRCode() {
        startActivity(new Intent(this, MyQrCodeActivity.class));
    }

    @Override
    protected void getSubmitData() {
        super.getSubmitData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_setting;
    }
}
