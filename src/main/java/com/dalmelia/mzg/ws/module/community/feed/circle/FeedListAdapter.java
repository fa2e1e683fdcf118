/*
 * Maps each feed item to one of eleven view types and builds the card holder for that type.
 * getItemViewType first checks the item's runtime class and its attached topic, then falls back to
 * the numeric feed type. onCreateViewHolder inflates the layout for each value that
 * getItemViewType can return. On each bind the holder builds its views with the adapter's context
 * and then receives the item, its position and the adapter itself. The fan or tattooer chooser
 * listener is only stored here; the two tabbed fragments register themselves as that listener.
 */
package com.dalmelia.mzg.ws.module.community.feed.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalmelia.mzg.core.model.AdFeed;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.FeedRecommendInterLocution;
import com.dalmelia.mzg.core.model.FeedRelativeManuscriptRecommendList;
import com.dalmelia.mzg.core.model.FeedRelativePictureRecommendList;
import com.dalmelia.mzg.core.model.RecommendTopic;
import com.dalmelia.mzg.core.model.recommend.RecommendListWithTitle;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmRecycleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.recycle.AdFeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.FeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.ManuscriptsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.QuestionFeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendListCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendListInterLocutionRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendListManuscriptRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendListPictureRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.RecommendTopicCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.ShareFeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.feed.view.FanOrTattooChooseView;

/**
 * DATA is generic, but getItemViewType casts every element to Feed, so a non-Feed item in the list
 * throws ClassCastException.
 */
public class FeedListAdapter<DATA> extends WmRecycleAdapter<DATA> {
    /**
     * Set through setOnClickFanOrTattooChooseListener; ListFansFeedRecycleFragment and
     * ListLatestFeedRecycleFragment pass themselves here.
     */
    private FanOrTattooChooseView.OnClickFanOrTattooChooseListener listener;

    public FeedListAdapter(Context context) {
        // Sets the inherited context field, which is used both to inflate layouts and to hand to
        // each holder when it is bound.
        this.context = context;
    }

    public void setOnClickFanOrTattooChooseListener(FanOrTattooChooseView.OnClickFanOrTattooChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for a view type without a case below; getItemViewType only returns 0 to 10,
        // and each of those has a case.
        BaseRecycleViewHolder viewHolder = null;
        LayoutInflater from = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                // Inflating with attachToRoot set to false leaves the view detached, so
                // RecyclerView can attach it itself.
                viewHolder = new FeedCardRecycleViewHolder(from.inflate(R.layout.item_card_feed, parent, false));
                break;
            case 4:
                viewHolder = new QuestionFeedCardRecycleViewHolder(from.inflate(R.layout.item_question_feed_card, parent, false));
                break;
            case 1:
                viewHolder = new ShareFeedCardRecycleViewHolder(from.inflate(R.layout.item_card_feed_share, parent, false));
                break;
            case 3:
                viewHolder = new AdFeedCardRecycleViewHolder(from.inflate(R.layout.advertisement_hot, parent, false));
                break;
            case 2:
                viewHolder = new RecommendCardRecycleViewHolder(from.inflate(R.layout.item_card_recommend, parent, false));
                break;
            case 5:
                viewHolder = new ManuscriptsCardRecycleViewHolder(from.inflate(R.layout.item_card_manuscripts, parent, false));
                break;
            case 6://推荐话题
                viewHolder = new RecommendTopicCardRecycleViewHolder(from.inflate(R.layout.item_card_recommend_topic, parent, false));
                break;
            case 7://推荐帖子
                viewHolder = new RecommendListCardRecycleViewHolder(from.inflate(R.layout.item_card_recommend_list, parent, false));
                break;
            case 8://推荐文章
                viewHolder = new RecommendListManuscriptRecycleViewHolder(from.inflate(R.layout.item_manuscript_list, parent, false));
                break;
            case 9://热门采访
                viewHolder = new RecommendListInterLocutionRecycleViewHolder(from.inflate(R.layout.item_card_feed_inter_locution, parent, false));
                break;
            case 10://推荐图集
                viewHolder = new RecommendListPictureRecycleViewHolder(from.inflate(R.layout.item_picture_list, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        // createView runs on every bind, not only when the holder is first created, and it always
        // comes before setupData.
        holder.createView(context);
        // Passing the adapter lets the holder reach back into it while it sets up its data.
        holder.setupData(position, dataList.get(position), this);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is treated as a Feed; the recommendation wrappers tested below pass the
        // same cast.
        Feed feed = (Feed) dataList.get(position);
        int type = feed.getType();
        // The class-based checks come before the numeric ones, so a recommendation wrapper keeps
        // its own view type even if its getType value would match a case further down. A Feed
        // carrying a RecommendTopic, such as the wrapper that ListHotRecycleFragment inserts, maps
        // to 6.
        if (feed.getTopic() != null && feed.getTopic() instanceof RecommendTopic) {
            return 6;//推荐话题
        } else if (feed instanceof RecommendListWithTitle) {
            return 7;//推荐帖子
        } else if (feed instanceof FeedRelativeManuscriptRecommendList) {
            return 8;//推荐文章
        } else if (feed instanceof FeedRecommendInterLocution) {
            return 9;//热门采访
        } else if (feed instanceof FeedRelativePictureRecommendList) {
            return 10;//推荐图集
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

        // Any other feed type, including values not listed above, falls back to the ordinary feed
        // card.
        return 0;
    }
}
