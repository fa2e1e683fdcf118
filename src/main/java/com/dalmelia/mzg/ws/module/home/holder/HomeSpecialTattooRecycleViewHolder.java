/*
 * Fills a home-feed row with a horizontal strip of special-tattoo item views and sends taps on its
 * "more" button to the sales filter screen. onCreateView binds the inherited root view once
 * through init. onSetupData later rebuilds the strip from a HomeSpecialTattooFeed, and data of any
 * other type, or null, is ignored.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.SpecialTattoo;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeSpecialTattooFeed;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.community.base.feed.HomeSpecialTattooListItemView;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;

import java.util.List;

public class HomeSpecialTattooRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private LinearLayout loadMore;
    private LinearLayout llRecommendList;

    public HomeSpecialTattooRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        init(rootView);
        return rootView;
    }

    public void init(View rootView) {
        // 加载更多
        loadMore = (LinearLayout) rootView.findViewById(R.id.loadMore);
        loadMore.setOnClickListener(this);

        llRecommendList = (LinearLayout) rootView.findViewById(R.id.llRecommendList);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        if (data != null && data instanceof HomeSpecialTattooFeed) {
            HomeSpecialTattooFeed feed = (HomeSpecialTattooFeed) data;

            List<SpecialTattoo> tattooList = feed.getSpecialTattoos();
            // A null or empty list returns before removeAllViews, so the strip keeps whatever
            // items the previous feed left in it.
            if (tattooList != null && tattooList.size() > 0) {
                llRecommendList.removeAllViews();
                for (int i = 0; i < tattooList.size(); i++) {
                    SpecialTattoo tattoo = tattooList.get(i);
                    HomeSpecialTattooListItemView itemView = new HomeSpecialTattooListItemView(context, tattoo);
                    llRecommendList.addView(itemView);

                    // This is read after addView, which gives the child LinearLayout params when
                    // it has none, so the cast holds. With three items the margins are
                    // 15dp,0,5dp,0 for the first and 0,0,5dp,0 for the other two, so only the
                    // strip's leading edge is indented.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                    int left = i == 0 ? ContextUtils.dip2px(15) : 0;
                    layoutParams.setMargins(left, 0, ContextUtils.dip2px(5), 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is sent before the filter screen opens.
        if (v.getId() == R.id.loadMore) {
            // 更多
            UMengUtils.onEvent(context, "home_sales");
            SalesTattooFilterActivity.startActivity(context);
        }
    }
}
