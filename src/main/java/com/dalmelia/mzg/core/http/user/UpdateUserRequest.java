/*
 * Base for profile updates: it POSTs user fields to a versioned user-info action and yields a
 * User. Fields are added with the key/value setters or with the User overload, which skips values
 * equal to their unset markers. Subclasses reuse these setters and override parse.
 */
package com.dalmelia.mzg.core.http.user;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.core.http.AsyncHttpHelper;
import com.dalmelia.core.http.BaseRequest;
import com.dalmelia.mzg.core.UrlConfig;
import com.dalmelia.mzg.core.model.User;

public class UpdateUserRequest extends BaseRequest<User> {

    public UpdateUserRequest(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        uri = UrlConfig.Url.Api;
        action = "/V3.0.0/User/userInfo";
        method = AsyncHttpHelper.Method.post;
    }

    public UpdateUserRequest setShowInSocial(boolean showInSocial) {
        // The boolean is sent as 1 or 0.
        appendParam("showDetailsInSocial", showInSocial ? 1 : 0);
        return this;
    }

    /**
     * 设置用户信息
     */
    public UpdateUserRequest updateUserInfo(User user) {
        // A gender of -1 is skipped. Every other value, 0 included, is sent.
        if (user.getGender() != -1) {
            params.put("gender", user.getGender());
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            params.put("nickname", user.getNickname());
        }
        if (!TextUtils.isEmpty(user.getName())) {
            params.put("name", user.getName());
        }
        if (!TextUtils.isEmpty(user.getWxNum())) {
            params.put("wxNum", user.getWxNum());
        }
        if (!TextUtils.isEmpty(user.getFaith())) {
            params.put("faith", user.getFaith());
        }
        // haveTattoo is skipped when empty or "-1". workYear is skipped when empty or "0".
        if (!TextUtils.isEmpty(user.getHaveTattoo()) && !"-1".equals(user.getHaveTattoo())) {
            params.put("haveTattoo", user.getHaveTattoo());
        }
        if (!TextUtils.isEmpty(user.getWorkYear()) && !"0".equals(user.getWorkYear())) {
            params.put("workYear", user.getWorkYear());
        }
        // The three birth fields are sent together or not at all. Example: year 1990, month 5, day
        // 0 sends none of them.
        if (user.getBirthYear() != 0 && user.getBirthMonth() != 0 && user.getBirthDay() != 0) {
            appendParam("birthYear", user.getBirthYear());
            appendParam("birthMonth", user.getBirthMonth());
            appendParam("birthDay", user.getBirthDay());
        }
        if (!TextUtils.isEmpty(user.getAvatar())) {
            appendParam("avatar", user.getAvatar());
        }
        return this;
    }

    /**
     * 设置用户信息
     */
    public UpdateUserRequest updateUserInfo(String key, int value) {
        // Writes straight into params under the given key, with no empty or marker check.
        params.put(key, value);
        return this;
    }

    /**
     * 设置用户信息
     */
    public UpdateUserRequest updateUserInfo(String key, String value) {
        params.put(key, value);
        return this;
    }

}
