/*
 * Shows a horizontal row of related manuscripts with a "more" link. `onSetupData` acts only on
 * `FeedRelativeManuscriptRecommendList` feeds and rebuilds the row's children on each bind.
 * Tapping "more" opens the manuscript list screen.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRelativeManuscript;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendManuscriptListItemView;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;

import java.util.List;

public class RecommendListManuscriptRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements
        View.OnClickListener {
    private TextView tvMore;
    private LinearLayout llRecommendList;

    public RecommendListManuscriptRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    public View handleView(View v) {
        tvMore = (TextView) v.findViewById(R.id.tv_more);
        llRecommendList = (LinearLayout) v.findViewById(R.id.llRecommendList);
        tvMore.setOnClickListener(this);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        if (data instanceof FeedRelativeManuscriptRecommendList) {
            setDataToRecommendList(((FeedRelativeManuscriptRecommendList) data).getRecommendList());
        }
    }

    /**
     * Old children are cleared so a recycled holder shows only the current list. A null or empty
     * list leaves the row empty.
     */
    private void setDataToRecommendList(List<FeedRelativeManuscript> recommendList) {
        llRecommendList.removeAllViews();
        if (recommendList != null && recommendList.size() > 0) {
            for (int index = 0; index < recommendList.size(); index++) {
                RecommendManuscriptListItemView view = new RecommendManuscriptListItemView(context);
                // Each item gets its data before being added. Its layout params are read only
                // after `addView`, so a child without its own gets `LinearLayout` defaults.
                view.setData(recommendList.get(index));
                llRecommendList.addView(view);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Only the first item gets a 15dp left margin, and every item gets a 5dp right
                // margin. For example, two items get (15,0,5,0) and (0,0,5,0) in dp.
                lp.setMargins(index == 0 ? ContextUtils.dip2px(15) : 0, 0, ContextUtils.dip2px(5), 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            MSListActivity.startActivity(context);
        }
    }
}
