/*
 * Changes the password from three fields: the current password, the new one, and the new one
 * again. A single TextWatcher shared by all three fields repaints the submit button green when
 * none is empty and gray otherwise. The button stays clickable in both colours, so onClick runs
 * the same emptiness check again and then compares the two new entries. Only then does submit send
 * the old and new passwords to SettingManager.changePassWord. A success callback shows a toast and
 * closes the screen.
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

/**
 * Changes the login password: the current one, the new one and the new one again, which must
 * match. Reached after CheckPasswordActivity.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btSubmit;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_change_password);
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btSubmit.setOnClickListener(this);
        // One watcher serves all three fields and re-reads every field on each change, so the
        // colour always reflects the whole form and not just the field edited.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btSubmit.setBackgroundResource(canSubmit() ? R.drawable.change_password_button_green : R.drawable.change_password_button_gray);
            }
        };
        etOldPassword.addTextChangedListener(watcher);
        etNewPassword.addTextChangedListener(watcher);
        etConfirmPassword.addTextChangedListener(watcher);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("修改密码");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    /**
     * Only length is tested: a lone space counts as filled, and no rule on length or content is
     * applied here.
     */
    private boolean canSubmit() {
        return etOldPassword.getText().length() > 0 && etNewPassword.getText().length() > 0
                && etConfirmPassword.getText().length() > 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btSubmit) {
            return;
        }
        // Emptiness is checked before the match. For example, old "a", new "b" and confirm "c"
        // gives the mismatch toast and sends no request. The comparison is exact and
        // case-sensitive.
        if (!canSubmit()) {
            Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
        } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            submit();
        }
    }

    private void submit() {
        // The confirmation field is not sent; it is only compared locally in onClick.
        SettingManager.getInstance().changePassWord(this, etOldPassword.getText().toString(), etNewPassword.getText().toString(), new DataSourceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // finish is called only on success, so after a failed change the screen stays open
                // with the entries as typed.
                Toast.makeText(ChangePasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(String message, int ret) {
            }
        });
    }
}
