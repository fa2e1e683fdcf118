/*
 * Shows the chat history with one user inside a single hosted ChatHistoryFragment. startActivity
 * puts the user's id and nickname into the intent. onWmCreate copies them into fields, the action
 * bar takes its title from the nickname, and preproccessFragment passes the id on to the fragment.
 * A denied storage-permission request is answered with a toast.
 */
package com.dalmelia.mzg.ws.module.chat.history;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.model.User;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 聊天记录展示
 */
public class ChatHistoryActivity extends SingleFragmentActivity {

    private String userId;
    private String nickname;

    /**
     * With a null user the intent carries no extras, so the title and the fragment's user id are
     * both null.
     */
    public static void startActivity(Context context, User user) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        if (user != null) {
            intent.putExtra("userId", user.getId());
            intent.putExtra("userName", user.getNickname());
        }

        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        // Read before the base onWmCreate runs, so the fields are already filled if the base
        // builds the fragment or action bar during that call.
        this.userId = getIntent().getStringExtra("userId");
        this.nickname = getIntent().getStringExtra("userName");
        super.onWmCreate(savedInstanceState);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.white);
        actionBar.setTitleColor(R.color.black_14);
        actionBar.needBack(R.drawable.ease_icon_back);
        setTitle(nickname);
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        // The "userId" key must match the key that ChatHistoryFragment reads from its arguments.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // Holds only one fragment class; the cast is unchecked because Java cannot create a
        // generic array.
        return (Class<Fragment>[]) new Class[]{ChatHistoryFragment.class};
    }

    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty result array, as on a cancelled request, is treated as a denial; other
            // request codes are ignored.
            case REQUEST_READ_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToastSafe("请在后台打开相应权限");
                }
                return;
            }
        }
    }
}
