/*
 * Hosts ListTattooerFeedFragment as the only fragment of a SingleFragmentActivity, with a back
 * button, the main colour as the action bar background, and a fixed title.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListTattooerFeedActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        // Starts the activity with a plain Intent carrying no extras.
        context.startActivity(new Intent(context, ListTattooerFeedActivity.class));
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        setTitle("纹身师动态");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // A raw Class array, so it converts unchecked to the declared Class<Fragment>[] type.
        return new Class[]{
                ListTattooerFeedFragment.class
        };
    }
}
