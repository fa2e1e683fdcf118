/*
 * Hosts ListWonderfulFeedFragment in a SingleFragmentActivity and can pass it a starting time as
 * the time intent extra.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListWonderfulFeedActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        // Passes an empty time, so no extra is set and the fragment loads its first page without a
        // time parameter.
        startActivity(context, "");
    }

    public static void startActivity(Context context, String time) {
        Intent intent = new Intent(context, ListWonderfulFeedActivity.class);
        // A null or empty time leaves the extra out, so the fragment's getStringExtra returns
        // null.
        if (!TextUtils.isEmpty(time)) {
            intent.putExtra("time", time);
        }
        context.startActivity(intent);
    }


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        setTitle("精彩生活");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // A raw Class array, so it converts unchecked to the declared Class<Fragment>[] type.
        return new Class[]{
                ListWonderfulFeedFragment.class
        };
    }
}
