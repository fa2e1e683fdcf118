/*
 * Maps feeds to two row types: type code 4 gives 1 and every other feed gives 0. No subclass
 * checks are made, unlike FeedAdapter.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

public class WonderfulFeedAdapter extends BaseSimpleAdapter<Feed> {
    public WonderfulFeedAdapter(Context context, ArrayList dataList) {
        super(context, null, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getType() == 4) {
            return 1;
        }
        return 0;
    }

}
