/*
 * Hosts two feed fragments, the general feed and the inbox, behind two tabs in a custom action
 * bar, plus a camera button that starts posting a new feed. A tab click updates both tabs'
 * selected state and swaps to the fragment at the matching index of getFragmentClazz. A successful
 * posting result is handed to every attached fragment, and each fragment's own onActivityResult
 * decides what to do with it.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

import java.util.List;

public class ListFeedActivity extends SingleFragmentActivity implements View.OnClickListener {
    private View tvTab1;
    private View tvTab2;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListFeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        super.handleActionBar(bar);
        bar.setTitle("");
        bar.setActionBarLayout(this, R.layout.actionbar_list_feed);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // Order matters: index 0 belongs to tab 1 and index 1 to tab 2 in onClick.
        return new Class[]{ListFeedFragment.class, ListInboxFragment.class};
    }

    @Override
    protected void initView() {
        findViewById(R.id.ivCamera).setOnClickListener(this);
        tvTab1 = findViewById(ResourcesUtils.id("tvTab1"));
        tvTab1.setOnClickListener(this);
        tvTab2 = findViewById(ResourcesUtils.id("tvTab2"));
        tvTab2.setOnClickListener(this);

        // The screen starts with the first tab selected and its fragment shown.
        onClick(tvTab1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are compared against name lookups through ResourcesUtils, not against R constants.
        if (id == ResourcesUtils.id("ivCamera")) {
            startAddFeedActivity();
        } else if (id == ResourcesUtils.id("tvTab1")) {
            tvTab1.setSelected(true);
            tvTab2.setSelected(false);
            changeFragment(0);
        } else if (id == ResourcesUtils.id("tvTab2")) {
            tvTab1.setSelected(false);
            tvTab2.setSelected(true);
            changeFragment(1);
        }
    }

    private void startAddFeedActivity() {
        Intent intent = new Intent(this, AddFeedActivity.class);
        startActivityForResult(intent, Constants.RequestCode.ADD_FEED);
        // Gives the add-feed screen a custom enter animation; 0 means no exit animation for this
        // screen.
        overridePendingTransition(ResourcesUtils.anim("anim_add_feed_in"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RequestCode.ADD_FEED) {
                // Each attached fragment receives the result. ListFeedFragment checks the codes
                // again and then inserts the feed or reloads, depending on its subclass.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment f : fragments) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list_feed;
    }

}
