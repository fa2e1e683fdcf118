/*
 * Asks the user to confirm their current password before a sensitive setting change. After
 * SettingManager reports a successful check, it opens the password-change or phone-change screen
 * chosen by the "nextActivity" intent extra, then finishes itself. On failure it only shows a
 * toast and stays open.
 */
package com.dalmelia.mzg.ws.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.manager.SettingManager;

public class CheckPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etInputPassword;
    private Button btNextStep;
    /**
     * Defaults to 0, which equals CHANGE_PASSWORD_ACTIVITY, so the password-change screen is the
     * fallback target.
     */
    private int nextActivity = 0;
    public static final int CHANGE_PASSWORD_ACTIVITY = 0;
    public static final int CHANGE_PHONE_ACTIVITY = 1;

    /**
     * Sends no extra; getDataFormIntent then reads the default 0, and success leads to the
     * password-change screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CheckPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * The value should be CHANGE_PASSWORD_ACTIVITY or CHANGE_PHONE_ACTIVITY, as those are the only
     * cases onSuccess acts on.
     */
    public static void startActivity(Context context, int nextActivity) {
        Intent intent = new Intent();
        intent.putExtra("nextActivity", nextActivity);
        intent.setClass(context, CheckPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_check_password);
        etInputPassword = (EditText) findViewById(R.id.etInputPassword);
        btNextStep = (Button) findViewById(R.id.btNextStep);
        btNextStep.setOnClickListener(this);
        initView();
        // Reads the target before any click can happen, since onClick depends on the view set up
        // just above.
        getDataFormIntent();
    }

    private void getDataFormIntent() {
        Intent intent = getIntent();
        // A missing extra gives 0, the password-change target.
        nextActivity = intent.getIntExtra("nextActivity", 0);
    }

    private void initView() {
        etInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (canSubmit()) {
                    btNextStep.setBackgroundResource(R.drawable.change_password_button_green);
                } else {
                    btNextStep.setBackgroundResource(R.drawable.change_password_button_gray);
                }
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("验证身份");
    }

    private boolean canSubmit() {
        // Any non-empty input counts as ready; the real check is done remotely in submit.
        if (etInputPassword.getText().length() > 0) return true;
        else return false;
    }

    private void submit() {
        SettingManager.getInstance().checkPassword(this, etInputPassword.getText().toString(), new DataSourceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any other value opens no screen, but finish still runs, so the user simply
                // leaves this page.
                switch (nextActivity) {
                    case CHANGE_PASSWORD_ACTIVITY:
                        ChangePasswordActivity.startActivity(CheckPasswordActivity.this);
                        break;
                    case CHANGE_PHONE_ACTIVITY:
                        ChangePhoneActivity.startActivity(CheckPasswordActivity.this);
                        break;
                }
                // Finishing removes this page, so going back from the next screen skips the
                // password check.
                finish();
            }

            @Override
            public void onFailure(String message, int ret) {
                Toast.makeText(CheckPasswordActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btNextStep) {
            if (canSubmit()) {
                submit();
            } else {
                Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
