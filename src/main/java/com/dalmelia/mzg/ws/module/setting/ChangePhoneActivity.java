/*
 * Runs the screen for changing the account phone number: the user enters an 11-digit number,
 * requests a verification code and submits both through SettingManager. Two text watchers recolour
 * the submit button as either field changes, and each uses the same canSubmit check that onClick
 * applies before sending. The Handler drives a once-a-second countdown on the send-code button and
 * removes its click listener while counting, so a second code cannot be requested until it ends.
 * onDestroy drops any pending countdown message so the loop stops with the activity.
 */
package com.dalmelia.mzg.ws.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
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

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPhoneNum;
    private EditText etCheckCode;
    private Button btSubmit;
    private Button btSendCheckCode;
    /**
     * Seconds left before a new code may be requested; the Handler counts it down and resets it to
     * 60 when the countdown ends.
     */
    private int sendCheckCoutTime = 60;
    /**
     * Created on the main thread with the activity's fields, so each message runs on the UI thread
     * and may touch the button directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the first message arrives with 60, shows 59 and posts again after 1000 ms;
            // the message that finds 1 shows 0 and posts once more, and the one after that finds 0
            // and restores the button, about 61 seconds in all.
            if(sendCheckCoutTime <= 0) {
                btSendCheckCode.setText("发送验证码");
                btSendCheckCode.setBackgroundResource(R.drawable.order_dialog_button_green_bg);
                sendCheckCoutTime = 60;
                btSendCheckCode.setOnClickListener(ChangePhoneActivity.this);
            } else {
                sendCheckCoutTime--;
                btSendCheckCode.setBackgroundResource(R.drawable.order_dialog_button_gray_bg);
                btSendCheckCode.setText(sendCheckCoutTime + "s后重发");
                // Removing the listener is what blocks repeat requests: clicks during the
                // countdown never reach onClick.
                btSendCheckCode.setOnClickListener(null);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChangePhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_change_phone);
        etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
        etCheckCode = (EditText) findViewById(R.id.etCheckCode);
        btSubmit = (Button) findViewById(R.id.btSubmit);
        btSendCheckCode = (Button) findViewById(R.id.btSendCheckCode);
        btSubmit.setOnClickListener(this);
        btSendCheckCode.setOnClickListener(this);
        initView();
    }


    private void initView() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(canSubmit()) {
                    btSubmit.setBackgroundResource(R.drawable.change_password_button_green);
                } else {
                    btSubmit.setBackgroundResource(R.drawable.change_password_button_gray);
                }
            }
        });
        // Caps input at 11 characters, so the exact-length check in invalidPhoneNum passes only
        // once the field is full.
        etPhoneNum.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        // The code field needs its own watcher because canSubmit also depends on it.
        etCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(canSubmit()) {
                    btSubmit.setBackgroundResource(R.drawable.change_password_button_green);
                } else {
                    btSubmit.setBackgroundResource(R.drawable.change_password_button_gray);
                }
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setTitle("修改手机号");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only message 1 is ever posted; removing it stops the self-reposting countdown from
        // updating a destroyed activity.
        if(handler.hasMessages(1)) handler.removeMessages(1);
    }

    private boolean canSubmit() {
        // True only when the phone check passes and the code field holds at least one character.
        return invalidPhoneNum() && etCheckCode.getText().length() > 0;
    }

    private void submit() {
        SettingManager.getInstance().changePhone(this, etPhoneNum.getText().toString(), etCheckCode.getText().toString(), new DataSourceCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(ChangePhoneActivity.this, "修改手机号成功", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onFailure(String message, int ret) {

            }
        });
    }

    private void sendCheckCode() {
        // No callback is passed, and onClick starts the countdown right after this call whatever
        // the request's outcome.
        SettingManager.getInstance().getPhoneCheckCode(this, etPhoneNum.getText().toString());
    }

    private boolean invalidPhoneNum() {
        String text = etPhoneNum.getText().toString();
        // Returns true for text of exactly 11 characters starting with "1": "13812345678" passes,
        // while "23812345678" or a 10-digit number fails.
        return text != null && text.length() == 11 && text.startsWith("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSendCheckCode:
                if(invalidPhoneNum()) {
                    sendCheckCode();
                    // The first message starts the countdown at once instead of after a delay.
                    handler.sendEmptyMessage(1);
                } else {
                    Toast.makeText(this, "请填正确电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btSubmit:
                if(canSubmit()) {
                    submit();
                } else {
                    Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
