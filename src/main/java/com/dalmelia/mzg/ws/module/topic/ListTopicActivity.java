/*
 * Single-fragment screen with a coloured action bar that hosts ListTopicFragment. When it is
 * started for a result, tapping a topic returns that topic under "topic" with RESULT_OK and closes
 * the screen.
 */
package com.dalmelia.mzg.ws.module.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListTopicActivity extends SingleFragmentActivity{


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("话题列表");
    }

    /**
     * Subclasses such as ListAttentionTopicActivity override only this to host a different
     * fragment.
     */
    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[] {ListTopicFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListTopicActivity.class));
    }

    /**
     * The chosen topic comes back to the caller's onActivityResult with this request code.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ListTopicActivity.class), requestCode);
    }

}
