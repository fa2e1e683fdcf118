/*
 * A placeholder RecyclerView cell: it shows the supplied item view as is, binds no data and
 * handles no clicks.
 */
package com.dalmelia.mzg.ws.module.community.base.feed;

import android.content.Context;
import android.view.View;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.ws.module.community.base.FeedPresenter;
import com.dalmelia.mzg.ws.module.community.feed.circle.MvpRecycleViewHolder;

public class FeedWaterFlowMoreViewRecycleViewHolder
        extends MvpRecycleViewHolder<Feed, FeedPresenter>  {

    /**
     * Returns rootView unchanged, with no lookups or listeners.
     */
    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    public FeedWaterFlowMoreViewRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onSetupData(int position, Feed item) {
    }


    @Override
    protected FeedPresenter createPresenter() {
        return new FeedPresenter(context);
    }

}
