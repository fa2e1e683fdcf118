/*
 * The screen listing the users someone follows. onWmCreate sets the layout, reads the target user
 * from the intent, builds the list with its adapter and then loads. The order matters: loadData
 * reads userId set by initData, and its callback uses simpleAdapter and rlImage set by initView.
 * FollowerActivity changes the screen by overriding loadData and handleActionBar.
 */
package com.dalmelia.mzg.ws.module.community.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.http.user.FollowingRequest;
import com.dalmelia.mzg.core.model.Follow;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;
import com.dalmelia.mzg.core.ui.widget.LCERequestHelper;
import com.dalmelia.mzg.ws.R;

import java.util.List;

/**
 * Description: 关注列表
 */

public class FollowingActivity extends BaseActivity {

    /**
     * Intent extra keys, also used by FollowerActivity's launchers.
     */
    public static final String USER = "user";
    public static final String USER_ID = "userId";
    private View rlImage;
    private ListView listView;
    /**
     * Protected, so the subclass's loadData callback can fill the list.
     */
    protected BaseSimpleAdapter<Follow> simpleAdapter;
    protected User user;
    protected String userId;


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {

        useCustomActionBar(R.layout.activity_list);

        initData();

        initView();

        loadData();
    }

    protected void loadData() {
        FollowingRequest request = new FollowingRequest(context);

        // userId is passed as it is, so it is null when the intent carried neither a User with an
        // id nor USER_ID.
        request.other(userId);
        LCERequestHelper.wrap(request);

        request.execute(new AbsRequest.Callback<List<Follow>>() {
            @Override
            public void onSuccess(int raw, List<Follow> data) {
                // An empty result shows the default image, and swipe and notify still run so the
                // list refreshes.
                showDefaultImage(data == null || data.size() < 1);
                simpleAdapter.swipe(data);
                simpleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("关注");
    }

    private void initView() {
        rlImage = findViewById(R.id.rlImage);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter builds one FollowViewHolder per row.
        simpleAdapter = new BaseSimpleAdapter<>(context, FollowViewHolder.class);
        listView.setAdapter(simpleAdapter);
    }

    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, FollowingActivity.class);
        intent.putExtra(USER, user);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, FollowingActivity.class);
        intent.putExtra(USER_ID, userId);
        context.startActivity(intent);
    }

    private void initData() {
        // A User extra with a non-empty id wins. Otherwise the USER_ID extra is used, so a User
        // whose id is empty falls back to USER_ID, or to null if that is absent too.
        user = (User) getIntent().getSerializableExtra(USER);
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            userId = user.getId();
        } else {
            userId = getIntent().getStringExtra(USER_ID);
        }
    }

    protected void showDefaultImage(boolean show) {
        // Hidden with INVISIBLE, so rlImage still takes up its layout space.
        rlImage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
