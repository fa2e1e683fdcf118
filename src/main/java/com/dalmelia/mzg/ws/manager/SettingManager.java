/*
 * Wraps the account-setting HTTP requests behind one shared instance: password check, password
 * change, phone change and phone check-code request. Each method builds a fresh request with the
 * given Context, sets its parameters and executes it with an AbsRequest.Callback that runs the
 * base handling and then forwards the outcome to the caller's DataSourceCallback. That callback
 * may be null, in which case the request still runs and its result is dropped; the check-code
 * request reports nothing back at all.
 */
package com.dalmelia.mzg.ws.manager;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.ws.datasource.DataSourceCallback;
import com.dalmelia.mzg.ws.network.http.setting.ChangePasswordRequest;
import com.dalmelia.mzg.ws.network.http.setting.ChangePhoneRequest;
import com.dalmelia.mzg.ws.network.http.setting.CheckPasswordRequest;
import com.dalmelia.mzg.ws.network.http.setting.PhoneCheckCodeRequest;

public class SettingManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static SettingManager instance = new SettingManager();

    public static SettingManager getInstance() {
        return instance;
    }

    /**
     * Success passes the raw response string through unchanged; failure forwards the message first
     * and the status code second, the reverse of the request callback's order, and the
     * errorResponse JSON is not passed on.
     */
    public void checkPassword(Context context, String password, final DataSourceCallback<String> dataSourceCallback) {
        CheckPasswordRequest checkPasswordRequest = new CheckPasswordRequest(context);
        checkPasswordRequest.setParams(password).execute(new AbsRequest.Callback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (dataSourceCallback != null) {
                    dataSourceCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String message) {
                super.onFailure(statusCode, errorResponse, message);
                if (dataSourceCallback != null) {
                    dataSourceCallback.onFailure(message, statusCode);
                }
            }
        });
    }

    /**
     * Old and new passwords are sent in that order; results reach the caller the same way as in
     * checkPassword.
     */
    public void changePassWord(Context context, String oldPassword, String newPassword, final DataSourceCallback<String> dataSourceCallback) {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(context);
        changePasswordRequest.setParams(oldPassword,newPassword).execute(new AbsRequest.Callback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (dataSourceCallback != null) {
                    dataSourceCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String message) {
                super.onFailure(statusCode, errorResponse, message);
                if (dataSourceCallback != null) {
                    dataSourceCallback.onFailure(message, statusCode);
                }
            }
        });
    }

    /**
     * Sends the phone and check code together; success and failure are forwarded as in
     * checkPassword.
     */
    public void changePhone(Context context,String phone,String checkCode, final DataSourceCallback<String> dataSourceCallback) {
        ChangePhoneRequest changePhoneRequest=new ChangePhoneRequest(context);
        changePhoneRequest.setParams(phone,checkCode).execute(new AbsRequest.Callback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if(dataSourceCallback!=null){
                    dataSourceCallback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, JSONObject errorResponse, String message) {
                super.onFailure(statusCode, errorResponse, message);
                if(dataSourceCallback!=null){
                    dataSourceCallback.onFailure(message,statusCode);
                }
            }
        });
    }

    /**
     * execute is called without a callback, so the caller learns nothing of success or failure and
     * has no reply to wait for.
     */
    public void getPhoneCheckCode(Context context,String phone) {
        PhoneCheckCodeRequest phoneCheckCodeRequest=new PhoneCheckCodeRequest(context);
        phoneCheckCodeRequest.setParams(phone).execute();
    }

}
