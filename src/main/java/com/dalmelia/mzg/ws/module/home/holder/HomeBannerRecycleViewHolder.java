/*
 * Binds the home header that combines a swipeable gallery banner, a rotating text notice strip and
 * a consult entry icon. onSetupData rebuilds the shared channels list from every gallery in the
 * item, attaches a HomeBannerAdapter to the BannerLayout, and wires notice clicks to JSActivity.
 * The holder is itself the banner's item-click and callback listener: it maps a clicked index back
 * into channels to open the feed detail.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeBanner;
import com.dalmelia.mzg.core.model.home.HomeBannerAndNoticeItem;
import com.dalmelia.mzg.core.model.home.HomeNotices;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.community.feed.AddQuestionFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.GalleryFeedDetailActivity;
import com.dalmelia.mzg.ws.module.home.HomeBannerAdapter;
import com.dalmelia.mzg.ws.module.home.view.TextImageBannerView;
import com.dalmelia.mzg.ws.react.activity.question.MineQuestionsActivity;
import com.dalmelia.mzg.ws.ui.widget.banner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements BannerLayout.OnBannerItemClickListener {
    private View view;

    private BannerLayout bannerLayout;
    private TextImageBannerView textBanner;
    /**
     * Inside this class, this field hides the base class's adapter field.
     */
    private HomeBannerAdapter adapter;
    private RelativeLayout rl_container;
    private ImageView home_wszx;

    /**
     * One list object is reused across binds. It is cleared and refilled on each bind that has
     * galleries, and read by onItemClick.
     */
    private List<HomeBanner.HomeBannerItem> channels = new ArrayList<>();

    private boolean canLoadMore = true;
    private int canLoadPosition = 0;

    public HomeBannerRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        this.view = this.rootView;
        init();
        return this.view;
    }

    private void init() {
        home_wszx = (ImageView) view.findViewById(R.id.home_wszx);
        bannerLayout = (BannerLayout) view.findViewById(R.id.banner);
        textBanner = (TextImageBannerView) view.findViewById(R.id.tv_banner);
        rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);

        // The consult icon's visibility is decided once, from the account at view creation, not on
        // each bind.
        if (AccountProvider.getInstance().getAccount().isArtist() || AccountProvider.getInstance().getAccount().isTourist()) {
            home_wszx.setVisibility(View.GONE);
        } else {
            home_wszx.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSetupData(int postition, UIData data) {
        if (!(data instanceof HomeBannerAndNoticeItem) || data == null) {
            return;
        }
        HomeBannerAndNoticeItem homeBannerSet = (HomeBannerAndNoticeItem) data;
        // An item with no galleries leaves channels, the adapter and the banner visibility as the
        // previous bind set them.
        if (homeBannerSet.getGallery() != null && homeBannerSet.getGallery().size() > 0) {
            canLoadPosition = 0;
            canLoadMore = true;

            if (channels != null && channels.size() != 0) {
                channels.clear();
            }
            // Only the first gallery decides whether the banner shows. If its list is empty, the
            // banner is hidden and the later galleries are not added.
            channels.addAll(homeBannerSet.getGallery().get(0).getList());

            if (channels != null && channels.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);

                // The same list object is passed to the adapter and then extended below with the
                // remaining galleries and one trailing item. notifyDataSetChanged runs after these
                // additions.
                adapter = new HomeBannerAdapter(context, channels);
                adapter.setOnBannerItemClickListener(this);
                bannerLayout.setAdapter(adapter, this);

                for (int i = 1; i < homeBannerSet.getGallery().size(); i++) {
                    channels.addAll(homeBannerSet.getGallery().get(i).getList());
                }

                // Trailing placeholder item marking the end of the banner list
                HomeBanner homeBanner = new HomeBanner();
                HomeBanner.HomeBannerItem homeBannerItem = homeBanner.new HomeBannerItem();
                homeBannerItem.setFeedType("999");
                channels.add(homeBannerItem);

                adapter.notifyDataSetChanged();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }

        final List<HomeNotices> notices = homeBannerSet.getNotices();
        if (notices != null && notices.size() > 0) {
            rl_container.setVisibility(View.VISIBLE);
            textBanner.setDatasView(notices);
            // The callback indexes the captured notices list by position and copies url, type,
            // title and image into a Banner, so its JS-bridge arguments can be routed through
            // JSActivity.
            textBanner.setItemOnClickListener(new ITextBannerItemClickListener() {
                @Override
                public void onItemClick(String data, int position) {
                    Banner banner = new Banner();
                    banner.setUrl(notices.get(position).getUrl());
                    banner.setType(notices.get(position).getType());
                    banner.setTitle(notices.get(position).getTitle());
                    banner.setImg(notices.get(position).getImg());
                    new JSActivity().go(banner.getJSBridgeAgrs(), context);
                }
            });
        } else {
            rl_container.setVisibility(View.GONE);
        }

        // Set again on every bind. The account is checked at click time, so a change in
        // consultation status takes effect without rebinding.
        home_wszx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengUtils.onEvent(context, "home_consult");
                if (AccountProvider.getInstance().getAccount().isPublicConsultation()) {
                    MineQuestionsActivity.startActivity(context);
                } else {
                    // startActivityForResult requires context to be an Activity, and the result is
                    // delivered to that activity under ADDQUESTIONFEED.
                    Intent intent = new Intent(context, AddQuestionFeedActivity.class);
                    ((Activity) context).startActivityForResult(intent, Constants.RequestCode.ADDQUESTIONFEED);
                }
            }
        });

    }

    @Override
    public void onItemClick(int i) {
        UMengUtils.onEvent(context, "home_best");
        // i indexes the full channels list, which includes the galleries appended after the
        // adapter was set.
        Feed feed = channels.get(i).getFeed();
        GalleryFeedDetailActivity.startActivity(context, feed);
    }

    @Override
    public void onLoadMore(int index) {

    }

    @Override
    public void onBackToPosition(int i) {
        // Forwards the index back to the BannerLayout.
        bannerLayout.setCurrentIndex(i);
    }

    @Override
    public void showIndicator(boolean does) {
        bannerLayout.setShowIndicator(does);
    }

}
