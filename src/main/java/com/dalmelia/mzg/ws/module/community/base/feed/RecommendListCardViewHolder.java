/*
 * Binds a titled horizontal list of recommendations. onSetupData acts only when the Feed is a
 * RecommendListWithTitle, rebuilding the row with one RecommendListItemView per item. The close
 * icon removes the card from the adapter.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.recommend.RecommendItem;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import java.util.List;

public class RecommendListCardViewHolder extends BaseViewHolder<Feed> implements View.OnClickListener {

    private TextView tvTitle;
    private View ivClose;
    private LinearLayout llRecommendList;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.item_card_recommend_list, null);
    }

    @Override
    public View handleView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        ivClose = view.findViewById(R.id.ivClose);
        llRecommendList = (LinearLayout) view.findViewById(R.id.llRecommendList);
        ivClose.setOnClickListener(this);
        return super.handleView(view);
    }

    @Override
    public void onSetupData(int position, Feed feed) {
        // Other Feed types are ignored, so the widgets keep whatever they showed before.
        if(feed instanceof RecommendListWithTitle){
            tvTitle.setText(feed.getTitle());
            setDataToRecommendList(((RecommendListWithTitle) feed).getRecommendList());
        }
    }

    private void setDataToRecommendList(List<RecommendItem> recommendList) {
        // Emptied on every bind so a reused holder does not pile up rows from earlier feeds.
        llRecommendList.removeAllViews();
        if(recommendList == null || recommendList.size() <= 0){
            return;
        }
        int size = recommendList.size();
        for(int i = 0; i < size;i++){
            RecommendListItemView itemView = new RecommendListItemView(context);
            llRecommendList.addView(itemView);
            // The cast relies on addView having given the child LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            // Only the first item gets a 15dp left margin; every item gets a 5dp right margin,
            // e.g. three items give 15/5, 0/5, 0/5.
            params.setMargins(i == 0 ? ContextUtils.dip2px(15):0,0,ContextUtils.dip2px(5),0);
            itemView.setData(recommendList.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ivClose){
            // Removes the item at the holder's position field and redraws the list.
            adapter.removeAt(this.position);
            adapter.notifyDataSetChanged();
        }
    }
}
