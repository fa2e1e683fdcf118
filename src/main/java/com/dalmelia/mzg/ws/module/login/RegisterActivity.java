/*
 * Collects the password step of registration. It takes RegisterInfo, and optional third-party user
 * info, from the intent and passes both on to identity selection. The finish button turns on at 6
 * or more characters, while submit checks the full rule: 6 to 16 characters drawn from digits,
 * letters and ~@!#$%^&*+. A password that fails the rule shows a toast and the screen stays open.
 */
package com.dalmelia.mzg.ws.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.RegisterInfo;
import com.dalmelia.mzg.core.model.ThirdUserInfo;
import com.dalmelia.mzg.ws.R;

import java.util.regex.Pattern;

/**
 *注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText etPassword;
    private TextView tvFinish;
    private ThirdUserInfo info;
    private RegisterInfo registerInfo;

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        initData();
        initView();
    }

    private void initData() {
        // "thirdinfo" is missing, so info is null, whenever the caller had no third-party info
        // with a non-empty openId.
        info = (ThirdUserInfo) getIntent().getSerializableExtra("thirdinfo");
        registerInfo = (RegisterInfo) getIntent().getSerializableExtra("RegisterInfo");
    }

    void initView() {
        findViewById(R.id.tvBack).setOnClickListener(this);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPassword.addTextChangedListener(this);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
        // setOnClickListener has just made the button clickable, so it is switched off until the
        // password has 6 characters.
        setBtnFinishClickable(false);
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

    private void submit() {
        String password = String.valueOf(etPassword.getText());
        if (isValid(password)) {
            // Writes the password into the RegisterInfo passed in the intent and hands the same
            // object on.
            registerInfo.setPassword(password);
            SelectIdentityActivity.startActivity(context, info, registerInfo);
        }
    }

    private boolean isValid(String password) {
        // For example, "abc 123" turns the button on because it has 7 characters but fails here
        // because of the space; a 17-character password fails because of the upper limit of 16.
        if (Pattern.matches("^[0-9a-zA-Z~@!#$%^&*+]{6,16}$", password)) {
            return true;
        } else {
            ToastUtils.showCommonSafe(context, "密码只能由数字或字母、特殊字符只能包括：~@!#$%^&*+组成");
            return false;
        }
    }

    public static void startActivity(Context context, RegisterInfo info) {
        startActivity(context, null, info);
    }

    /**
     * The third-party extra is added only when its openId is non-empty; RegisterInfo is always
     * added.
     */
    public static void startActivity(Context context, ThirdUserInfo info, RegisterInfo registerInfo) {
        Intent intent = new Intent(context, RegisterActivity.class);
        if (info != null && !TextUtils.isEmpty(info.openId))
            intent.putExtra("thirdinfo", info);
        intent.putExtra("RegisterInfo", registerInfo);
        context.startActivity(intent);
    }


    private void setBtnFinishClickable(boolean clickable) {
        boolean isClickableNow = tvFinish.isClickable();
        boolean isSelectedNow = tvFinish.isSelected();
        // The selected state follows clickable, and each is set only when it differs from the
        // current value.
        if ((clickable && !isClickableNow) || (!clickable && isClickableNow)) {
            tvFinish.setClickable(clickable);
        }
        if ((clickable && !isSelectedNow) || (!clickable && isSelectedNow)) {
            tvFinish.setSelected(clickable);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isBtnFinishClickable()) {
            setBtnFinishClickable(true);
        } else {
            setBtnFinishClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean isBtnFinishClickable() {
        String password = etPassword.getText().toString();
        // Only the length is checked while typing, for example "abc12" keeps the button off; the
        // character rule is applied in isValid on submit.
        if (!TextUtils.isEmpty(password) && password.length() >= 6) {
            return true;
        } else {
            return false;
        }
    }

}
