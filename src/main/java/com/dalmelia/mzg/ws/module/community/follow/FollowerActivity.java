/*
 * The followers screen: it reuses FollowingActivity's layout, intent parsing, adapter and
 * empty-state handling, and replaces only the action bar title and the request it sends. Both
 * launchers use the parent's extra keys, so the parent's initData reads them unchanged.
 */
package com.dalmelia.mzg.ws.module.community.follow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.user.FollowerRequest;
import com.dalmelia.mzg.core.model.Follow;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;

import java.util.List;

/**
 * Description: 粉丝列表
 */

public class FollowerActivity extends FollowingActivity {


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        // The parent sets the back button, background and title first; this then overrides the
        // title.
        super.handleActionBar(actionBar);
        actionBar.setTitle("粉丝");
        actionBar.setBackgroundResid(R.color.main_color);
    }

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, FollowerActivity.class);
        // The inherited key lets initData take the id from this User.
        intent.putExtra(FollowerActivity.USER, user);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, FollowerActivity.class);
        intent.putExtra(FollowerActivity.USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {

        FollowerRequest request = new FollowerRequest(context);
        // other is called only with a non-empty id; otherwise the request is sent without it,
        // whereas the parent always calls other.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            request.other(userId);
        }

        LCERequestHelper.wrap(request);

        request.execute(new AbsRequest.Callback<List<Follow>>() {
            @Override
            public void onSuccess(int raw, List<Follow> data) {
                // The empty-state image shows for a null or empty result, and the list is still
                // swapped and refreshed.
                showDefaultImage(data == null || data.size() < 1);
                simpleAdapter.swipe(data);
                simpleAdapter.notifyDataSetChanged();
            }
        });
    }
}
