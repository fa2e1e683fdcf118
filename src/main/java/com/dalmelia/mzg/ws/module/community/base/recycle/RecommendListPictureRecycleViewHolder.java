/*
 * Shows a feed entry's recommended pictures by building one RecommendPictureListItemView per
 * picture inside a LinearLayout. handleView caches the container, onSetupData reacts only to
 * FeedRelativePictureRecommendList data, and setDataToRecommendList rebuilds the children on every
 * bind.
 */
package com.dalmelia.mzg.ws.module.community.base.recycle;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRelativePicture;
import com.dalmelia.mzg.core.model.FeedRelativePictureRecommendList;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.feed.RecommendPictureListItemView;

import java.util.List;

/**
 * 图集推荐列表Holder
 */

public class RecommendListPictureRecycleViewHolder extends BaseRecycleViewHolder<Feed> {
    private LinearLayout llRecommendList;

    public RecommendListPictureRecycleViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View onCreateView(Context context) {
        return rootView;
    }

    @Override
    public View handleView(View rootView) {
        // onSetupData writes into this container, so this lookup has to have run before any data
        // is bound.
        llRecommendList = (LinearLayout) rootView.findViewById(R.id.llRecommendList);
        return super.handleView(rootView);
    }

    @Override
    public void onSetupData(int position, Feed data) {
        // Other Feed types skip the rebuild, so the container keeps whatever children it already
        // has.
        if (data instanceof FeedRelativePictureRecommendList) {
            setDataToRecommendList(((FeedRelativePictureRecommendList) data).getRecommendList());
        }
    }



    private void setDataToRecommendList(List<FeedRelativePicture> dataList) {
        // The holder is reused across bindings, so old item views are cleared first; without this
        // they would pile up.
        llRecommendList.removeAllViews();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                RecommendPictureListItemView itemView = new RecommendPictureListItemView(context);
                itemView.setData(dataList.get(i));
                llRecommendList.addView(itemView);
                // The params are read after addView, which supplies default LinearLayout params to
                // a child that has none. For example, the first item gets 15dp on the left and 5dp
                // on the right, and later items get 0 on the left and 5dp on the right.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(i == 0 ? ContextUtils.dip2px(15) : 0, 0, ContextUtils.dip2px(5), 0);
            }
        }
    }

}
