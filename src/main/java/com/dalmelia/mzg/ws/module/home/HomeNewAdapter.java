/*
 * Turns a list of home-page UIData items into RecyclerView rows, choosing one holder class and
 * layout for each of 25 numeric view types (0 to 24). getItemViewType reads each item's own type
 * code and splits feed items of code 14 into 15 or 16 by the feed's sub-type. onCreateViewHolder
 * then inflates the matching layout for that code. onBindViewHolder hands each holder the context,
 * the position, the item and the adapter itself. A consult-card click listener stored through a
 * setter is passed to consult holders during binding.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeFeed;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.WmRecycleAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.module.community.base.recycle.ManuscriptsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.community.base.recycle.ShareFeedCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.CompanyRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.ConsultCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.FeedTrendRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeAdvertisementDoorViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeBannerRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeCircleLoadMoreViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeCircleTitleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeEssenceRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeEssenceTitleRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeFanShowRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeFeedRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeGalleryRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeItemTopicRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeMoreRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeShopAndTattooRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeSpecialTattooRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.HomeTitleRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.RandCompanysRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.RandTattooersRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.SubjectsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.SuperstarsCardRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.VCompanyRecycleViewHolder;
import com.dalmelia.mzg.ws.module.home.holder.WonderfulFeedCardRecycleViewHolder;

public class HomeNewAdapter extends WmRecycleAdapter<UIData> {
    /**
     * Listener for consult-card taps, handed to each ConsultCardRecycleViewHolder at bind time;
     * while it is null, consult holders are bound without one.
     */
    private ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener consultCardViewClickListener;
    private EvenCallBack callBack;

    public HomeNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates the row layout for a view type without attaching it to the parent, as RecyclerView
     * needs. The type codes come from getItemViewType, so a new item type needs a case here and a
     * matching code there.
     */
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        BaseRecycleViewHolder holder = null;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                // 动态
                holder = new FeedTrendRecycleViewHolder(layoutInflater.inflate(R.layout.home_feed_channel, p, false));
                break;
            case 1:
                // 生活
                holder = new WonderfulFeedCardRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_life, p, false));
                break;
            case 2:
                // 大神
                holder = new SuperstarsCardRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_superstars, p, false));
                break;
            case 3:
                // 话题
                holder = new SubjectsCardRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_subject, p, false));
                break;
            case 4:
                // 纹身师
                holder = new RandTattooersRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_tattooers, p, false));
                break;
            // Tattooer and company rows share the same home_item_tattooers layout and differ only
            // in the holder class that fills it.
            case 5:
                // 公司
                holder = new RandCompanysRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_tattooers, p, false));
                break;
            case 6:
                // 咨询
                holder = new ConsultCardRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_consult, p, false));
                break;
            case 7:
                // 标题
                holder = new HomeTitleRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_title, p, false));
                break;
            case 8:
                // 更多
                holder = new HomeMoreRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_more, p, false));
                break;
            case 9:
                // 圈子
                holder = new HomeItemTopicRecycleViewHolder(layoutInflater.inflate(R.layout.home_item_topic, p, false));
                break;
            case 10:
                // essence标题
                holder = new HomeEssenceTitleRecycleViewHolder(layoutInflater.inflate(R.layout.home_essence_title, p, false));
                break;
            // essence
            case 11:
                holder = new HomeEssenceRecycleViewHolder(layoutInflater.inflate(R.layout.item_essence, p, false));
                break;
            case 12:
                // 大神公司
                holder = new VCompanyRecycleViewHolder(layoutInflater.inflate(R.layout.vcompany_item, p, false));
                break;
            case 13:
                // 公司列表
                holder = new CompanyRecycleViewHolder(layoutInflater.inflate(R.layout.same_city_company_item, p, false));
                break;
            case 14:
                // 帖子
                holder = new HomeFeedRecycleViewHolder(layoutInflater.inflate(R.layout.item_card_feed, p, false));
                break;
            case 15:
                // 帖子（分享类的）
                holder = new ShareFeedCardRecycleViewHolder(layoutInflater.inflate(R.layout.item_card_feed_share, p, false));
                break;
            case 16:
                // 手稿
                holder = new ManuscriptsCardRecycleViewHolder(layoutInflater.inflate(R.layout.item_card_manuscripts, p, false));
                break;
            // 画库
            case 17:
                holder = new HomeGalleryRecycleViewHolder(layoutInflater.inflate(R.layout.home_gallery, p, false));
                break;
            // 纹身店，纹身师
            case 18:
                holder = new HomeShopAndTattooRecycleViewHolder(layoutInflater.inflate(R.layout.home_shop_tattoo, p, false));
                break;
            // 粉丝秀
            case 19:
                holder = new HomeFanShowRecycleViewHolder(layoutInflater.inflate(R.layout.home_fan_show_item, p, false));
                break;
            // 专题
            case 20:
                holder = new HomeSpecialTattooRecycleViewHolder(layoutInflater.inflate(R.layout.home_special_tattoo_item, p, false));
                break;
            //圈子title
            case 21:
                holder = new HomeCircleTitleViewHolder(layoutInflater.inflate(R.layout.home_circle_title, p, false));
                break;
            //banner
            case 22:
                holder = new HomeBannerRecycleViewHolder(layoutInflater.inflate(R.layout.home_banner, p, false));
                break;
            //圈子加载更多
            case 23:
                holder = new HomeCircleLoadMoreViewHolder(layoutInflater.inflate(R.layout.home_circle_load_more, p, false));
                break;
            //培训入口
            case 24:
                holder = new HomeAdvertisementDoorViewHolder(layoutInflater.inflate(R.layout.home_peixunrukou, p, false));
                break;
        }
        return holder;
    }

    /**
     * Binding sets up a holder again for every position it is reused at: first the consult
     * listener, if this is a consult holder, then createView with the context, then setupData with
     * the position, the item and this adapter.
     */
    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // The listener is attached before setupData so a consult holder already has it when it
        // binds its data; holders of any other class skip this step.
        if (holder != null && holder instanceof ConsultCardRecycleViewHolder && consultCardViewClickListener != null) {
            ((ConsultCardRecycleViewHolder) holder).setConsultCardViewClickListener(consultCardViewClickListener);
        }
        holder.createView(context);
        holder.setupData(position, dataList.get(position), this);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the item's own type code, except that plain feeds (code 14) are narrowed by feed
     * sub-type. For example, an item with code 14 whose HomeFeed type is 4 returns 15 (share
     * card), type 11 returns 16 (manuscripts card), and any other sub-type stays 14.
     */
    @Override
    public int getItemViewType(int position) {
        UIData ui = dataList.get(position);
        int realType = ui.getItemType();

        // 帖子按类型细分为分享类和手稿
        if (realType == 14) {
            // The cast requires that every item reporting code 14 is a HomeFeed; any other class
            // here throws ClassCastException.
            HomeFeed feed = (HomeFeed) ui;
            if (feed.getType() == 4) {
                realType = 15;
            } else if (feed.getType() == 11) {
                realType = 16;
            }
        }

        return realType;
    }

    public void setEvenCallback(EvenCallBack callBack) {
        this.callBack = callBack;
    }
    /**
     * Must be called before data is bound for the listener to reach consult rows; rows bound
     * earlier keep whatever they had.
     */
    public void setConsultCardViewClickListener(ConsultCardRecycleViewHolder.ConsultCardViewRecycleClickListener listener) {
        this.consultCardViewClickListener = listener;
    }
}
