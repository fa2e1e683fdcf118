/*
 * Renders a home-feed row that pages through recent TrendFeed entries, five avatars per page,
 * under a title naming the first one or two users. onSetupData drives the work: getPagesSize gives
 * the page count, createPagesView inflates one page for each, initChannelsList cuts the feed list
 * into matching five-item slices, and setDataToPagesView fills each page's fixed slots before a
 * fresh ViewPagerAdapter goes on the pager. The holder is the click listener for the loadMore link
 * and for every filled slot. Each filled slot carries its TrendFeed as the view tag, and onClick
 * reads it to open that user's page.
 */
package com.dalmelia.mzg.ws.module.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.mzg.core.model.TrendFeed;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeFeedTrend;
import com.dalmelia.mzg.core.policy.ImageUrlUtils;
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.ViewPagerAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.community.feed.CircleDynamicFragment;
import com.dalmelia.mzg.ws.react.activity.UserActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedTrendRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private View view;
    private ViewPager pager;
    /**
     * Rebuilt on every bind that has feeds, replacing the pager's previous adapter.
     */
    private ViewPagerAdapter viewPagerAdapter;
    private TextView channelTitle;
    private LinearLayout loadMore;

    public FeedTrendRecycleViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public View onCreateView(Context context) {
        // rootView is supplied by the base class. init must run here before any bind or click,
        // since onSetupData and onClick rely on the views it finds.
        this.view = this.rootView;
        init();
        return this.view;
    }

    private void init() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        channelTitle = (TextView) view.findViewById(R.id.channel_title);
        loadMore = (LinearLayout) view.findViewById(R.id.loadMore);
        // This same listener also serves every avatar slot, so onClick tells them apart by view
        // id.
        loadMore.setOnClickListener(this);

        // All three callbacks are empty, so swiping pages does nothing beyond the ViewPager's own
        // behaviour.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onSetupData(int postition, UIData data) {
        if (data instanceof HomeFeedTrend && data != null) {
            HomeFeedTrend feedTrend = (HomeFeedTrend) data;
            List<TrendFeed> channels = feedTrend.getFeeds();
            // A null or empty list returns before the pager or title is touched, so both keep
            // whatever an earlier bind left.
            if (channels == null || channels.size() <= 0) {
                return;
            }
            // Example: 12 feeds give 3 pages, sliced as items 0 to 4, 5 to 9 and 10 to 11, and the
            // views and slices line up by index.
            int pages = getPagesSize(channels.size());
            List<View> views = createPagesView(pages);
            List<List<TrendFeed>> channelLists = initChannelsList(channels, pages);
            setChannelTitle(channels);
            setDataToPagesView(views, channelLists);
            viewPagerAdapter = new ViewPagerAdapter(views);
            pager.setAdapter(viewPagerAdapter);
            viewPagerAdapter.notifyDataSetChanged();
        }
    }

    private void setChannelTitle(List<TrendFeed> trendFeedList) {
        if (trendFeedList == null || trendFeedList.isEmpty()) return;
        StringBuilder builder = null;
        String name1;
        String name2;
        // With two or more feeds only the first two nicknames are used, each cut to its first six
        // characters, so a nine-character nickname keeps characters 0 to 5. Later feeds are not
        // named.
        if (trendFeedList.size() >= 2) {
            name1 = trendFeedList.get(0).getNickname().length() > 6 ? trendFeedList.get(0).getNickname().substring(0, 6) : trendFeedList.get(0).getNickname();
            name2 = trendFeedList.get(1).getNickname().length() > 6 ? trendFeedList.get(1).getNickname().substring(0, 6) : trendFeedList.get(1).getNickname();
            builder = new StringBuilder();
            builder.append(name1);
            builder.append("、");
            builder.append(name2);
            builder.append("更新了动态");
            channelTitle.setText(builder.toString());
        } else if (trendFeedList.size() == 1) {
            builder = new StringBuilder();
            builder.append(trendFeedList.get(0).getNickname());
            builder.append("更新了动态");
            channelTitle.setText(builder.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loadMore) {
            // The tab switch needs a MainActivity context; otherwise the click is ignored and no
            // event is logged. After the switch, the current fragment is asked to move to tab
            // index 3, and setScrollTo(3) is called when that move returns false.
            if (context != null && context instanceof MainActivity) {
                UMengUtils.onEvent(context, "home_all_new_feeds");
                ((MainActivity) context).changeTabFragment(1);
                Fragment currentFragment = ((MainActivity) context).getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof CircleDynamicFragment) {
                    CircleDynamicFragment circleFragment = (CircleDynamicFragment) currentFragment;
                    boolean result = circleFragment.moveToTabAtIndexWithResult(3);
                    if (!result) {
                        circleFragment.setScrollTo(3);
                    }
                }
            }
        } else {
            // Any other clicked view counts only if its tag is a TrendFeed, as set by
            // setDataToPageView on filled slots.
            if (v.getTag() != null && v.getTag() instanceof TrendFeed) {
                UMengUtils.onEvent(context, "home_new_feed_user");
                TrendFeed trendFeed = (TrendFeed) v.getTag();
                UserActivity.startActivityWidthCircle(context, trendFeed.getUserId(), true);
            }
        }

    }

    private void setDataToPagesView(List<View> views, List<List<TrendFeed>> channels) {
        for (int i = 0; i < views.size(); i++) {
            setDataToPageView(views.get(i), channels.get(i));
        }
    }

    /**
     * Slices hold at most five feeds, matching the five slots from getViewHolders, so
     * holders.get(i) stays in range. Only filled slots are made visible, tagged and clickable
     * here, and empty ones keep the visibility the layout gives them.
     */
    private void setDataToPageView(View view, List<TrendFeed> channels) {
        List<ViewHolder> holders = getViewHolders(view);
        for (int i = 0; i < channels.size(); i++) {
            ViewHolder holder = holders.get(i);

            TrendFeed feedTrend = channels.get(i);

            holder.rlChannel.setVisibility(View.VISIBLE);
            holder.rlChannel.setTag(feedTrend);
            holder.rlChannel.setOnClickListener(this);

            String url = feedTrend.getAvatar();
            // A null avatar URL leaves that slot's image view as inflated.
            if (url != null) {
                ImageDisplayUtil.display(holder.ivImage, ImageUrlUtils.avatar(url, 62));
            }
        }
    }

    /**
     * Looks up the five fixed slot views, ids suffixed 0 to 4, in order, so list index i maps to
     * slot i.
     */
    private List<ViewHolder> getViewHolders(View parent) {
        List<ViewHolder> holders = new ArrayList<>();

        ViewHolder holder1 = new ViewHolder();
        holder1.rlChannel = parent.findViewById(R.id.rlChannel0);
        holder1.ivImage = (SimpleDraweeView) parent.findViewById(R.id.ivImage0);

        ViewHolder holder2 = new ViewHolder();
        holder2.rlChannel = parent.findViewById(R.id.rlChannel1);
        holder2.ivImage = (SimpleDraweeView) parent.findViewById(R.id.ivImage1);

        ViewHolder holder3 = new ViewHolder();
        holder3.rlChannel = parent.findViewById(R.id.rlChannel2);
        holder3.ivImage = (SimpleDraweeView) parent.findViewById(R.id.ivImage2);

        ViewHolder holder4 = new ViewHolder();
        holder4.rlChannel = parent.findViewById(R.id.rlChannel3);
        holder4.ivImage = (SimpleDraweeView) parent.findViewById(R.id.ivImage3);

        ViewHolder holder5 = new ViewHolder();
        holder5.rlChannel = parent.findViewById(R.id.rlChannel4);
        holder5.ivImage = (SimpleDraweeView) parent.findViewById(R.id.ivImage4);

        holders.add(holder1);
        holders.add(holder2);
        holders.add(holder3);
        holders.add(holder4);
        holders.add(holder5);
        return holders;
    }

    /**
     * Every page but the last takes exactly five items. The last takes the remainder, one to five
     * items, because getPagesSize rounds up.
     */
    private List<List<TrendFeed>> initChannelsList(List<TrendFeed> channels, int pages) {
        List<List<TrendFeed>> channelLists = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            if (i == pages - 1) {
                // subList returns views backed by channels, not copies, so the slices follow the
                // caller's list.
                channelLists.add(channels.subList(i * 5, channels.size()));
            } else {
                channelLists.add(channels.subList(i * 5, (i + 1) * 5));
            }
        }
        return channelLists;
    }

    private int getPagesSize(int channelSize) {
        if (channelSize <= 0) return 0;
        // Ceiling division by five: 10 gives 2, 11 gives 3.
        return (channelSize / 5) + (channelSize % 5 > 0 ? 1 : 0);
    }

    private List<View> createPagesView(int size) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(context, R.layout.home_item_trend, null);
            views.add(view);
        }
        return views;
    }

    private void setDotSelected(View dot, boolean selected) {
        if (selected) {
            dot.setBackgroundResource(R.drawable.bg_dot_selected_0);
        } else {
            dot.setBackgroundResource(R.drawable.bg_dot_normal_0);
        }
    }

    private class ViewHolder {
        public SimpleDraweeView ivImage;
        public View rlChannel;
    }
}
