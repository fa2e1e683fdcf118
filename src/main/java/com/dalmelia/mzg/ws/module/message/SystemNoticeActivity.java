package com.dalmelia.mzg.ws.module.message;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * Shows ListNoticeFragment on its own, without tabs, under the title "通知".
 */
public class SystemNoticeActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemNoticeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // Opening this runs that fragment's side effects: it clears the message observer count
        // and, on a non-empty load, marks the system notice read.
        return new Class[]{
                ListNoticeFragment.class
        };
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar ab) {
        ab.needBack();
        ab.setTitle("通知");
        ab.setBackgroundResid(R.color.main_color);
    }
}
