/*
 * Shows a "more" row whose label comes from a HomeItemMore, and on click routes by the item's
 * type. Hot feeds switch the main screen to the circle tab, while the other two types open the
 * nearby screen and the essence screen.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemMore;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleDynamicFragment;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;

public class HomeMoreRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements
        View.OnClickListener {

    private TextView tvMore;
    private View view;

    public HomeMoreRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        view = rootView;
        init();
        return view;
    }

    private void init() {
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        View llMore = view.findViewById(R.id.llMore);
        llMore.setOnClickListener(this);
    }

    @Override
    public void onSetupData(int pos, UIData data) {
        if (data != null && data instanceof HomeItemMore) {
            tvMore.setText(((HomeItemMore) data).getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the inherited data field rather than a value kept by onSetupData; types without a
        // case do nothing.
        if (data != null && data instanceof HomeItemMore) {
            switch (((HomeItemMore) data).getType()) {
                case FEED:
                    goListHotFeed();
                    break;
                case COMPANY:
                    NearbyActivity.startActivity(context);
                    break;
                case ESSENCE:
                    EssenceActivity.startActivity(context);
                    break;
            }
        }
    }

    private void goListHotFeed() {
        // Only acts when hosted by MainActivity; in any other context the click has no effect.
        if (context != null && context instanceof MainActivity) {
            AppRuntime.scrollToListHotFeedItem = AppRuntime.hotFeedCount; //返回时,跳到此标签
            ((MainActivity) context).changeTabFragment(1); //跳转到放有圈子的页面, 1代表圈子的页面

            // After the tab switch, the current fragment is asked to show its hot-feed tab; when
            // moveToTabAtIndexWithResult returns false, it falls back to setScrollTo(1).
            Fragment fragment = ((MainActivity) context).getCurrentFragment();
            if (fragment != null && fragment instanceof CircleDynamicFragment) {
                CircleDynamicFragment circleDynamicFragment = (CircleDynamicFragment) fragment;
                if (!circleDynamicFragment.moveToTabAtIndexWithResult(1)) {
                    circleDynamicFragment.setScrollTo(1); //跳到列表切换热帖项
                }

            }
        }
    }
}
