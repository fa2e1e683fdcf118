/*
 * Draws the "more" footer row of a home section: onSetupData shows the HomeItemMore title, and a
 * tap on llMore opens the destination picked by the item's type, either another activity or the
 * hot feed tab of MainActivity.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemMore;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.city.NearbyActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleDynamicFragment;

public class HomeMoreViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener {

    private TextView tvMore;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.home_item_more, null);
    }

    @Override
    public View handleView(View content) {
        tvMore = (TextView) content.findViewById(R.id.tvMore);
        content.findViewById(R.id.llMore).setOnClickListener(this);
        return super.handleView(content);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data == null || !(data instanceof HomeItemMore))
            return;
        HomeItemMore homeItemMore = (HomeItemMore) data;
        tvMore.setText(homeItemMore.getTitle());
    }

    @Override
    public void onClick(View view) {
        // data is the item last bound to this holder; anything not a HomeItemMore makes the tap do
        // nothing.
        HomeItemMore homeItemMore = data != null && data instanceof HomeItemMore ? (HomeItemMore) data : null;
        if (homeItemMore == null) return;
        // ESSENCE opens EssenceActivity, COMPANY opens NearbyActivity with no argument, FEED
        // switches to the hot feed tab; other types do nothing.
        switch (homeItemMore.getType()) {
            case ESSENCE:
                EssenceActivity.startActivity(context);
                break;
            case COMPANY:
                NearbyActivity.startActivity(context);
                break;
            case FEED:
                goListHotFeed();
                break;
            default:
                break;
        }
    }

    private void goListHotFeed() {
        // Only works when the holder's context is MainActivity, since the tab switch goes through
        // it.
        if (context != null && context instanceof MainActivity) {
            // Set before the tab change, so the value is already in AppRuntime when the new tab is
            // shown.
            AppRuntime.scrollToListHotFeedItem = AppRuntime.hotFeedCount;
            ((MainActivity) context).changeTabFragment(1);
            Fragment fragment = ((MainActivity) context).getCurrentFragment();
            if (fragment != null && fragment instanceof CircleDynamicFragment) {
                CircleDynamicFragment circleDynamicFragment = (CircleDynamicFragment) fragment;
                // Tries to select inner tab 1 at once; when that reports false, setScrollTo(1) is
                // called on the fragment instead.
                boolean scrolled = circleDynamicFragment.moveToTabAtIndexWithResult(1);
                if (!scrolled) {
                    circleDynamicFragment.setScrollTo(1);
                }
            }
        }
    }
}
