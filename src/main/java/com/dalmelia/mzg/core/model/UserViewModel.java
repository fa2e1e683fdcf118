/*
 * Holds one Account and sends edits of the user's profile as POST requests to
 * "/V3.0.0/User/userInfo", with itself as the request callback. Each single-field update tags its
 * request with an action string. When a request succeeds, onSuccess uses that action to copy the
 * new value into the account, then tells the listener. An avatar change first uploads the image
 * and then posts the returned URL. A progress bar is shown when each request starts and dismissed
 * when it finishes.
 */
package com.dalmelia.mzg.core.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmelia.mzg.core.old.base.http.HttpHelper;
import com.dalmelia.mzg.core.old.base.model.ProgressViewModel;
import com.dalmelia.mzg.core.old.base.model.RequestModel;
import com.dalmelia.mzg.core.old.model.dao.Organization;
import com.dalmelia.mzg.core.upload.UploadCode;
import com.dalmelia.mzg.core.upload.UploadHelper;
import com.dalmelia.mzg.core.upload.UploadProgressHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UserViewModel extends ProgressViewModel {

    /**
     * The Account given to the constructor or setter is stored as it is, and onSuccess changes it
     * in place, so callers holding the same object see the updates.
     */
    private Account account;

    public UserViewModel() {
        this(new Account());
    }

    public UserViewModel(Account account) {
        this.account = account;

    }

    @Override
    public void initDataWithParseJSON(JSONObject obj) {

    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void updateWx(String wx) {
        updateUserInfo("weixin", "wxNum", wx);
    }

    public void updateNickName(String nickname) {
        updateUserInfo("nickname", "nickname", nickname);
    }

    public void updateGender(int gender) {
        updateUserInfo("gender", "gender", gender);
    }

    public void updateAccount(String account) {
        updateUserInfo("account", "account", account);
    }

    public void updateFaith(String faith) {
        updateUserInfo("faith", "faith", faith);
    }

    /**
     * The action names the field that onSuccess updates, and the key is the parameter sent. For
     * example, updateWx("abc") posts {wxNum: "abc"} under action "weixin", and on success
     * onSuccess reads "wxNum" back from the request params. Only the "organization" action adds
     * serviceInStore=true.
     */
    public void updateUserInfo(String action, String key, Object value) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(key, value);
        if ("organization".equals(action)) {
            param.put("serviceInStore", true);
        }
        request(action, HttpHelper.Method.post, "/V3.0.0/User/userInfo", param, this);
    }

    /**
     * This request has no action, so onSuccess can only match it by method and path. There it
     * reads gender, nickname, wxNum and faith from this map. Gender is cast to Integer. The other
     * three go through String.valueOf, so a missing key is stored as the text "null".
     */
    public void updateUserInfo(HashMap<String, Object> userInfoMap) {
        request(HttpHelper.Method.post, "/V3.0.0/User/userInfo", userInfoMap, this);
    }

    /**
     * The image at path is uploaded first, and the start() call begins the upload. On success only
     * the first URL is posted, under action "avatar". If the upload fails, no request is made, so
     * onStart and onFinish never run and only the listener's failure callback fires.
     */
    public void updateUserAvatar(String path, Context context) {
        UploadProgressHelper.upload(context, path, new UploadHelper.Callback() {
            @Override
            protected void onSuccess(List<String> resultSrcPathList, List<String> urlList) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("avatar", urlList.get(0));
                request("avatar", HttpHelper.Method.post, "/V3.0.0/User/userInfo", param, UserViewModel.this);
            }

            @Override
            public void onFailure(UploadCode errorCode, List<String> resultSrcPathList, List<String> failedList) {
                if (getUpdateUserInfoResponseListener() != null)
                    getUpdateUserInfoResponseListener().onUpdateUserInfoFailed("修改失败，请重试");
            }
        }).start();
    }

    @Override
    public void onStart(RequestModel requestModel) {
        showProgressBar("正在提交修改");
    }

    /**
     * Finds which field changed from the request's action and copies it into the account, then
     * reports success to the listener. This report also happens when no branch matches.
     */
    @Override
    public void onSuccess(RequestModel requestModel) {
        if (requestModel.equalsAction("account")) {
            account.setAccount((String)requestModel.getParams().get("account"));
        } else if (requestModel.equalsAction("gender")) {
            account.setGender((Integer)requestModel.getParams().get("gender"));
        } else if (requestModel.equalsAction("nickname")) {
            account.setNickname((String)requestModel.getParams().get("nickname"));
        } else if (requestModel.equalsAction("avatar")) {
            // Unlike the other fields, the avatar is read from the server's response at
            // data.changedData.avatar, not from the value that was sent.
            String avatar = requestModel.getResponseModel().getResult().getJSONObject("data").getJSONObject("changedData").getString("avatar");
            account.setAvatar(avatar);
        } else if (requestModel.equalsAction("weixin")) {
            account.setWxNum((String)requestModel.getParams().get("wxNum"));
        } else if (requestModel.equalsAction("faith")) {
            account.setFaith((String)requestModel.getParams().get("faith"));
        } else if (requestModel.equalsAction("organization")) {
            // The company param is the JSON text made by updateUserCompany, and here it is parsed
            // back into an Organization.
            account.setCompany(JSON.parseObject(String.valueOf(requestModel.getParams().get("company")),Organization.class));
        }else if (requestModel.equalsAction(HttpHelper.Method.post, "/V3.0.0/User/userInfo")) {
            account.setGender((Integer)requestModel.getParams().get("gender"));
            account.setNickname(String.valueOf(requestModel.getParams().get("nickname")));
            account.setWxNum(String.valueOf(requestModel.getParams().get("wxNum")));
            account.setFaith(String.valueOf(requestModel.getParams().get("faith")));
        }
        if (getUpdateUserInfoResponseListener() != null)
            getUpdateUserInfoResponseListener().onUpdateUserInfoSucc("修改成功!");
    }

    @Override
    public void onFailure(RequestModel requestModel) {
        if (getUpdateUserInfoResponseListener() != null)
            getUpdateUserInfoResponseListener().onUpdateUserInfoFailed("修改失败，请重试");
    }

    @Override
    public void onFinish(RequestModel requestModel) {
        dismissProgressBar();
    }

    /**
     * Returns null if no listener was ever set or if the weakly held listener has been
     * garbage-collected. That is why every caller checks for null.
     */
    public UpdateUserInfoResponseListener getUpdateUserInfoResponseListener() {
        return listener == null ? null : listener.get();
    }

    /**
     * A weak reference, so this view model does not keep the listener alive.
     */
    private WeakReference<UpdateUserInfoResponseListener> listener;

    public void setUpdateUserInfoResponseListener(UpdateUserInfoResponseListener listener) {
        this.listener = new WeakReference<UpdateUserInfoResponseListener>(listener);
    }

    /**
     * The organization is sent as a JSON string under the key "company", and onSuccess parses it
     * back into an Organization.
     */
    public void updateUserCompany(Organization organization) {
        updateUserInfo("organization", "company", organization.toJsonString());
    }

    public interface UpdateUserInfoResponseListener {

        void onUpdateUserInfoSucc(String msg);

        void onUpdateUserInfoFailed(String error);
    }
}
