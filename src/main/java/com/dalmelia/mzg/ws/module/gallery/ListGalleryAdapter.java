/*
 * Feeds GalleryAd items to a RecyclerView using two view types. Items whose isMoreWork is true use
 * the more-view holder and layout, and the rest use the by-tag waterfall holder. On each bind the
 * holder builds its view and then receives the position, the item and this adapter.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalmelia.mzg.core.model.advertisement.GalleryAd;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmRecycleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedWaterFlowMoreRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.feed.FeedWaterFlowMoreViewRecycleViewHolder;

import java.util.List;

public class ListGalleryAdapter extends WmRecycleAdapter<GalleryAd> {
    /**
     * View type values shared by getItemViewType and onCreateViewHolder; the two methods must map
     * them the same way.
     */
    private static final int ITEM_VIEW_TYPE_MORE_LIST = 0;
    private static final int ITEM_VIEW_TYPE_MORE_WORK = 1;

    public ListGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case ITEM_VIEW_TYPE_MORE_LIST : return new FeedWaterFlowMoreRecycleViewHolder(inflater.inflate(R.layout.item_card_feed_waterflow_by_tag, parent, false));
            case ITEM_VIEW_TYPE_MORE_WORK : return new FeedWaterFlowMoreViewRecycleViewHolder(inflater.inflate(R.layout.item_card_feed_waterflow_more_view, parent, false));
            // getItemViewType only produces the two types above, so this branch is reached only if
            // that mapping changes.
            default: return null;
        }
    }

    @Override
    public void addAll(List<GalleryAd> list) {
        super.addAll(list);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position){
        // createView runs on every bind, including when a recycled holder is rebound.
        holder.createView(context);
        holder.setupData(position,dataList.get(position), this);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from the item itself, so any item in dataList can switch layouts.
        return dataList.get(position).isMoreWork() ? ITEM_VIEW_TYPE_MORE_WORK : ITEM_VIEW_TYPE_MORE_LIST;
    }

}
