/*
 * Opens a screen that lists apply feeds for the signed-in account's city. The static launchers
 * start this activity, the action bar override gives it a back control, a main-colour background
 * and a fixed title, and getFragmentClazz names ListApplyCityFragment as its one fragment.
 */
package com.dalmelia.mzg.ws.module.community.feed.listcityfeed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListApplyCityActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListApplyCityActivity.class));
    }

    public static void startActivityForResult(Fragment fragment, int requestCode) {
        // Returns without launching when the fragment is null or detached, because a detached
        // fragment has no activity to build the intent from.
        if (fragment == null || fragment.getActivity() == null) return;
        FragmentActivity activity = fragment.getActivity();
        fragment.startActivityForResult(new Intent(activity, ListApplyCityActivity.class), requestCode);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("同城求职");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListApplyCityFragment.class};
    }
}
