/*
 * Maps each Feed to a list row type by checking its runtime class first and its numeric type code
 * second. Wrapper subclasses get types 6 to 9, and the type codes 4, 9999, AdFeed.TYPE, 5 and 11
 * get types 1 to 5. Anything else falls back to 0.
 */
package com.dalmelia.mzg.ws.module.community.base;

import android.content.Context;

import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.ui.activity.BaseSimpleAdapter;

import java.util.ArrayList;

public class FeedAdapter extends BaseSimpleAdapter<Feed> {
    public FeedAdapter(Context context, ArrayList dataList) {
        super(context, null, dataList);
    }

    @Override
    public int getItemViewType(int position) {
        Feed feed = dataList.get(position);
        int type = feed.getType();
        // The order matters: a feed whose topic is a RecommendTopic gets 6 even if its type code
        // is 4. A plain feed with type 5 misses the instanceof checks and returns 4.
        if (feed.getTopic() != null && feed.getTopic() instanceof RecommendTopic) {
            return 6;
        } else if (feed instanceof RecommendListWithTitle) {
            return 7;
        } else if (feed instanceof FeedRelativeManuscriptRecommendList) {
            return 8;
        } else if (feed instanceof FeedRecommendInterLocution) {
            return 9;
        } else if (type == 4) {
            return 1;
        } else if (type == 9999) {
            return 2;
        } else if (type == AdFeed.TYPE) {
            return 3;
        } else if (type == 5) {
            return 4;
        } else if (type == 11) {
            return 5;
        }
        return 0;
    }

}
