/*
 * Turns a list of UIData items into home-screen rows of seventeen kinds. getItemViewType takes
 * each item's own getItemType and, for feed items of type 14, switches to 15 or 16 by the
 * HomeFeed's getType; onCreateViewHolder then maps that number to a layout and a holder class.
 * onBindViewHolder hands any stored consult-card click listener to consult holders, then calls
 * createView and setupData with the item at that position and this adapter. The listener must be
 * set before binding, since only a bind passes it on.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmRecycleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.module.community.base.recycle.ManuscriptsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.ShareFeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.ChannelCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.CompanyRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.ConsultCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeEssenceRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeEssenceTitleRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeFeedRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeItemTopicRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeMoreRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeTitleRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.RandCompanysRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.RandTattooersRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.SubjectsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.SuperstarsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.VCompanyRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.WonderfulFeedCardRecycleViewHolder;

public class HomeRecycleAdapter extends WmRecycleAdapter<UIData> {


    private EvenCallBack callBack;
    /**
     * Listener passed to each ConsultCardRecycleViewHolder at bind time; while it is null, consult
     * holders are bound without receiving one from this adapter.
     */
    private ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener consultCardViewClickListener;

    /**
     * Stores the context in the inherited field; onCreateViewHolder inflates layouts with it and
     * onBindViewHolder passes it to each holder's createView.
     */
    public HomeRecycleAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType outside 0 to 16, and that null is returned as is.
        BaseRecycleViewHolder recycleViewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each case must match a number produced by getItemViewType: 0 to 14 come straight from
        // the items' getItemType, while 15 and 16 come only from the HomeFeed split.
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.viewpager, viewGroup, false);
                recycleViewHolder = new ChannelCardRecycleViewHolder(view);
                break;
            case 1:
                View wonderfulFeedCard = inflater.inflate(R.layout.home_item_life, viewGroup, false);
                recycleViewHolder = new WonderfulFeedCardRecycleViewHolder(wonderfulFeedCard);
                break;
            case 2:
                View superstars = inflater.inflate(R.layout.home_item_superstars, viewGroup, false);
                recycleViewHolder = new SuperstarsCardRecycleViewHolder(superstars);
                break;
            case 3:
                View subjects = inflater.inflate(R.layout.home_item_subject, viewGroup, false);
                recycleViewHolder = new SubjectsCardRecycleViewHolder(subjects);
                break;
            // Types 4 and 5 share the home_item_tattooers layout but bind it through different
            // holder classes.
            case 4:
                View randTattooers = inflater.inflate(R.layout.home_item_tattooers, viewGroup, false);
                recycleViewHolder = new RandTattooersRecycleViewHolder(randTattooers);
                break;
            case 5:
                View randCompanys = inflater.inflate(R.layout.home_item_tattooers, viewGroup, false);
                recycleViewHolder = new RandCompanysRecycleViewHolder(randCompanys);
                break;
            case 6:
                View consultCard = inflater.inflate(R.layout.home_item_consult, viewGroup, false);
                recycleViewHolder = new ConsultCardRecycleViewHolder(consultCard);
                break;
            case 7:
                View titleView = inflater.inflate(R.layout.home_item_title, viewGroup, false);
                recycleViewHolder = new HomeTitleRecycleViewHolder(titleView);
                break;
            case 8:
                View moreView = inflater.inflate(R.layout.home_item_more, viewGroup, false);
                recycleViewHolder = new HomeMoreRecycleViewHolder(moreView);
                break;
            case 9:
                View topicView = inflater.inflate(R.layout.home_item_topic, viewGroup, false);
                recycleViewHolder = new HomeItemTopicRecycleViewHolder(topicView);
                break;
            case 10:
                View homeEssenceTitleView = inflater.inflate(R.layout.home_essence_title, viewGroup, false);
                recycleViewHolder = new HomeEssenceTitleRecycleViewHolder(homeEssenceTitleView);
                break;
            case 11:
                View essenceContent = inflater.inflate(R.layout.item_essence, viewGroup, false);
                recycleViewHolder = new HomeEssenceRecycleViewHolder(essenceContent);
                break;
            case 12:
                View hCompanyView = inflater.inflate(R.layout.vcompany_item, viewGroup, false);
                recycleViewHolder = new VCompanyRecycleViewHolder(hCompanyView);
                break;
            case 13:
                View sameCityView = inflater.inflate(R.layout.same_city_company_item, viewGroup, false);
                recycleViewHolder = new CompanyRecycleViewHolder(sameCityView);
                break;
            case 14:
                View hRecommendView = inflater.inflate(R.layout.item_card_feed, viewGroup, false);
                recycleViewHolder = new HomeFeedRecycleViewHolder(hRecommendView);
                break;
            case 15:
                View shareFeedView = inflater.inflate(R.layout.item_card_feed_share, viewGroup, false);
                recycleViewHolder = new ShareFeedCardRecycleViewHolder(shareFeedView);
                break;
            case 16:
                View ManuscriptstView = inflater.inflate(R.layout.item_card_manuscripts, viewGroup, false);
                recycleViewHolder = new ManuscriptsCardRecycleViewHolder(ManuscriptstView);
                break;
        }
        return recycleViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // The listener is pushed again on every bind, so a reused consult holder picks up
        // whichever listener is stored when it is rebound; a listener set later reaches only cards
        // bound after that.
        if (holder != null && holder instanceof ConsultCardRecycleViewHolder && consultCardViewClickListener != null) {
            ConsultCardRecycleViewHolder consultCardRecycleViewHolder = (ConsultCardRecycleViewHolder) holder;
            consultCardRecycleViewHolder.setConsultCardViewClickListener(consultCardViewClickListener);
        }
        // createView runs before setupData on each bind, and setupData gets the item from dataList
        // at the same position.
        holder.createView(context);
        holder.setupData(position, dataList.get(position), this);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose getItemType is 14 and whose HomeFeed getType is 4 becomes 15 and
        // is built by ShareFeedCardRecycleViewHolder; with getType 11 it becomes 16 and uses
        // ManuscriptsCardRecycleViewHolder; any other getType stays 14. Every item of type 14 must
        // be a HomeFeed, or the cast throws ClassCastException.
        int type = dataList.get(position).getItemType();
        // feed items of type 4 and 11 get their own card layouts
        if (type == 14 && ((HomeFeed) dataList.get(position)).getType() == 4) {
            type = 15;
        } else if (type == 14 && ((HomeFeed) dataList.get(position)).getType() == 11) {
            type = 16;
        }
        return type;
    }

    public void setEvenCallback(EvenCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Takes effect only for consult cards bound after this call; onBindViewHolder skips the
     * hand-off while this is null.
     */
    public void setConsultCardViewClickListener(ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener consultCardViewClickListener) {
        this.consultCardViewClickListener = consultCardViewClickListener;
    }
}
