/*
 * Opens the "UserList" React Native screen for one user, passing that user's nickname and avatar
 * in a nested Bundle under the "info" extra.
 */
package com.dalmelia.mzg.ws.react.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class UserListActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "UserList";
    }

    /**
     * user must not be null because its getters are called directly; null nickname or avatar
     * values are stored as null strings.
     */
    public static void startActivity(Context context, User user) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", user.getNickname());
        bundle.putString("avatar", user.getAvatar());

        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }
}
