/*
 * Opens the sale list screen for a user and passes only the nickname and avatar. Both travel
 * inside a Bundle stored under the single extra "info", not as top-level extras.
 */
package com.dalmelia.mzg.ws.react.activity.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SaleListActivity extends BaseReactActivity {
    public static void startActivity(Context context, User user) {
        // A null nickname or avatar is stored as null, because Bundle.putString accepts null
        // values.
        Bundle bundle = new Bundle();
        bundle.putString("nickname", user.getNickname());
        bundle.putString("avatar", user.getAvatar());

        Intent intent = new Intent(context, SaleListActivity.class);
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SaleList";
    }
}
