/*
 * Section header on the home list whose loadMore link opens MainActivity's tab 1 and moves the
 * community fragment to tab index 0. onSetupData binds nothing.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleDynamicFragment;

public class HomeCircleTitleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private View view;
    private LinearLayout loadMore;

    public HomeCircleTitleViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public View onCreateView(Context context) {
        this.view = this.rootView;
        init();
        return this.view;
    }

    private void init() {
        loadMore = (LinearLayout) view.findViewById(R.id.loadMore);
        loadMore.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int postition, UIData data) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadMore) {
            // Unlike the other loadMore handlers here, this one logs the event before the context
            // check, so the event is recorded even when no tab switch follows.
            UMengUtils.onEvent(context, "home_hot_feeds");
            if (context != null && context instanceof MainActivity) {
                ((MainActivity) context).changeTabFragment(1);
                Fragment currentFragment = ((MainActivity) context).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof CircleDynamicFragment) {
                    CircleDynamicFragment circleFragment = (CircleDynamicFragment) currentFragment;
                    // When the fragment reports that the move did not happen, setScrollTo is
                    // called with the same index 0 instead.
                    boolean result = circleFragment.moveToTabAtIndexWithResult(0);
                    if (!result) {
                        circleFragment.setScrollTo(0);
                    }
                }
            }
        }
    }

}
