/*
 * Shows a titled horizontal row of recommendations with a close button. `handleView` finds the
 * views and registers the close button. `onSetupData` acts only on `RecommendListWithTitle` feeds;
 * any other `Feed` leaves the views as they were. Closing removes this item from the adapter and
 * refreshes the list.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.recommend.RecommendItem;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendListItemView;

import java.util.List;

public class RecommendListCardRecycleViewHolder extends BaseRecycleViewHolder<Feed> implements
        View.OnClickListener {
    private TextView tvTitle;
    private View ivClose;
    private LinearLayout llRecommendList;

    public RecommendListCardRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    public View handleView(View v) {
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        ivClose = v.findViewById(R.id.ivClose);
        llRecommendList = (LinearLayout) v.findViewById(R.id.llRecommendList);
        ivClose.setOnClickListener(this);
        return super.handleView(v);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        if (data instanceof RecommendListWithTitle) {
            tvTitle.setText(data.getTitle());
            setDataToRecommendList(((RecommendListWithTitle) data).getRecommendList());
        }
    }

    /**
     * The row is rebuilt on every bind. Clearing old children first keeps a recycled holder from
     * accumulating items from earlier feeds.
     */
    private void setDataToRecommendList(List<RecommendItem> recommendList) {
        llRecommendList.removeAllViews();
        if (recommendList != null && recommendList.size() > 0) {
            for (int index = 0; index < recommendList.size(); index++) {
                RecommendListItemView view = new RecommendListItemView(context);
                llRecommendList.addView(view);
                // Params are read after `addView`, so a child without its own params gets
                // `LinearLayout` defaults. Only the first item gets a 15dp left margin, and every
                // item gets a 5dp right margin. For example, three items get (15,0,5,0), (0,0,5,0)
                // and (0,0,5,0) in dp.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.setMargins(index == 0 ? ContextUtils.dip2px(15) : 0, 0, ContextUtils.dip2px(5), 0);
                view.setData(recommendList.get(index));
            }
        }
    }

    /**
     * Closing removes the item at this holder's position, then redraws the whole list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                adapter.removeAt(position);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
