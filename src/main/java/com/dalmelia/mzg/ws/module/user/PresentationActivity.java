/*
 * Edits the account's free-text faith field, titled 签名 for fans and 简介 otherwise. It pre-fills the
 * current value from AccountProvider and, on Finish, sends only the faith field through
 * UpdateUserRequest. Only after the server succeeds does it write the text into the account and
 * return RESULT_OK, so a caller such as FanUserSettingActivity can read the new value back from
 * the account.
 */
package com.dalmelia.mzg.ws.module.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.http.user.UpdateUserRequest;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;

public class PresentationActivity extends BaseActivity implements View.OnClickListener {
    private EditText etFaith;
    private TextView tvTitle;
    /**
     * Holds the stored value while the page is built, then the submitted text; submitSucc writes
     * this field into the account.
     */
    private String faith;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PresentationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used by FanUserSettingActivity with ADD_FAITH, so the RESULT_OK set in submitSucc gets back
     * to it.
     */
    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, PresentationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_presentation);
        initData();
        initView();
    }

    private void initData() {
        faith = AccountProvider.getInstance().getAccount().getFaith();
    }

    private void initView() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.tvFinish).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(AccountProvider.getInstance().getAccount().isFans() ? "签名" : "简介");
        etFaith = (EditText) findViewById(R.id.etFaith);
        // A stored value is pre-filled with the cursor at its end; when it is empty, the guidance
        // hint is set only for non-fan accounts.
        if (!TextUtils.isEmpty(faith)) {
            etFaith.setText(faith);
            etFaith.setSelection(faith.length());
        } else {
            if (!AccountProvider.getInstance().getAccount().isFans()) {
                etFaith.setHint("可填写个人从业经历、获得的奖项、自己对纹身的看法等。");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvFinish:
                submit();
                break;
        }

    }

    /**
     * An empty entry is refused with a toast and nothing is sent.
     */
    private void submit() {
        faith = etFaith.getText().toString();
        if (TextUtils.isEmpty(faith)) {
            ToastUtils.showCommonSafe(this, "请填写自我介绍");
            return;
        }
        new UpdateUserRequest(this).updateUserInfo("faith", faith).execute(new AbsRequest.Callback<User>() {
            @Override
            public void onSuccess(int code, User data) {
                submitSucc();
            }

            @Override
            public void onFailure(int code, JSONObject error, String desc) {
                submitFailed();
            }
        });
    }

    private void submitFailed() {
        ToastUtils.showCommonSafe(this, "提交失败，请重试");
    }

    /**
     * The account is changed only here, after server success, so a failed request leaves its local
     * faith value as it was.
     */
    private void submitSucc() {
        ToastUtils.showCommonSafe(this, "提交成功");
        AccountProvider.getInstance().getAccount().setFaith(faith);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
