/*
 * Binds a feed row holding a horizontal set of recommended manuscripts and a "more" link. Only
 * FeedRelativeManuscriptRecommendList feeds fill the row; each entry becomes a
 * RecommendManuscriptListItemView that handles its own tap, while tv_more opens the manuscript
 * list screen.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRelativeManuscript;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;

import java.util.List;

/**
 * 推荐稿件列表
 */
public class RecommendListManuscriptViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    private LinearLayout llRecommendList;
    private TextView tvMore;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_manuscript_list, null);
    }

    @Override
    public View handleView(View view) {
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        llRecommendList = (LinearLayout) view.findViewById(R.id.llRecommendList);
        tvMore.setOnClickListener(this);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int pos, Feed feed) {
        // Other feed types leave the row as it was.
        if (feed instanceof FeedRelativeManuscriptRecommendList) {
            setDataToRecommendList(((FeedRelativeManuscriptRecommendList)feed).getRecommendList());
        }

    }

    private void setDataToRecommendList(List<FeedRelativeManuscript> recommendList) {
        // Cleared on every bind so a reused holder does not keep items from the previous feed; a
        // null or empty list leaves the row empty.
        llRecommendList.removeAllViews();
        if (recommendList != null && recommendList.size() > 0) {
            for (int i = 0; i < recommendList.size(); i++) {
                RecommendManuscriptListItemView view = new RecommendManuscriptListItemView(context);
                view.setData(recommendList.get(i));
                llRecommendList.addView(view);
                // The params are read after addView because the LinearLayout supplies them when
                // the child is added; the first item gets a 15dp left margin and every item a 5dp
                // right margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                layoutParams.setMargins(i == 0 ? ContextUtils.dip2px(15) : 0, 0, ContextUtils.dip2px(5), 0);

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more:
                MSListActivity.startActivity(context);
                break;
        }
    }
}
