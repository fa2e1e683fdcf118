/*
 * Hosts a BannerLayout carousel inflated from view_react_home_banner and fills it from HomeBanner
 * groups sent by the React side. setHomeBannerList flattens the items of every group into
 * channels, the list given to HomeBannerAdapter and indexed again by onItemClick to open the
 * matching detail screen. React Native computes layout for its own views, so requestLayout forces
 * a measure and layout pass afterwards, letting changes made from native code, such as new
 * carousel items, appear.
 */
package com.dalmelia.mzg.ws.react.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.model.home.HomeBanner;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.analytics.UMengUtils;
import com.dalmelia.mzg.ws.module.home.HomeBannerAdapter;
import com.dalmelia.mzg.ws.react.activity.home.RecommendTattooListActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSDetailActivity;
import com.dalmelia.mzg.ws.react.activity.tattoo_class.ClassDescriptionActivity;
import com.dalmelia.mzg.ws.ui.widget.banner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class ReactHomeBannerView extends LinearLayout implements BannerLayout.OnBannerItemClickListener {

    private Context mContext;

    private BannerLayout bannerLayout;

    /**
     * Flat list of the items the carousel shows; positions reported by the banner callbacks index
     * into it.
     */
    private List<HomeBanner.HomeBannerItem> channels = new ArrayList<>();
    private HomeBannerAdapter adapter;

    public ReactHomeBannerView(Context context) {
        super(context);
        init(context);
    }

    public ReactHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReactHomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_react_home_banner, this);
        bannerLayout = (BannerLayout) view.findViewById(R.id.banner);
    }

    /**
     * Hides the banner when the list is null or empty, or when the first group has no items,
     * whatever later groups hold. Otherwise the adapter is built on the first call and refreshed
     * on later ones, then the remaining groups' items and one extra entry with feed type "999" are
     * appended to channels before notifyDataSetChanged. With groups of 3 and 2 items, channels
     * ends with 6 entries.
     */
    public void setHomeBannerList(List<HomeBanner> bannerList) {
        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            if (channels != null && channels.size() != 0) {
                channels.clear();
            }
            channels.addAll(bannerList.get(0).getList());
            if (channels != null && channels.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                if (adapter == null) {
                    adapter = new HomeBannerAdapter(mContext, channels);
                    adapter.setOnBannerItemClickListener(this);
                    bannerLayout.setAdapter(adapter, this);
                } else {
                    adapter.refreshDatas(channels);
                }
                for (int i = 1; i < bannerList.size(); i++) {
                    channels.addAll(bannerList.get(i).getList());
                }

                HomeBanner.HomeBannerItem loadMore = new HomeBanner().new HomeBannerItem();
                loadMore.setFeedType("999");
                channels.add(loadMore);
                adapter.notifyDataSetChanged();
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(int currentPosition) {

    }

    @Override
    public void onItemClick(int position) {
        // The event is logged before the type check, so it counts taps on items whose recommend
        // type is empty or matches no branch; those items open nothing.
        UMengUtils.onEvent(mContext, "home_best");
        HomeBanner.HomeBannerItem item = channels.get(position);
        String startType = item.getRecommendType();
        if (!TextUtils.isEmpty(startType)) {
            if (startType.equals("2")) {
                Feed feed = item.getFeed();
                RecommendTattooListActivity.startActivity(mContext, feed);
            } else if (startType.equals("6")) {
                String classId = item.getRecommendClass().get_id();
                ClassDescriptionActivity.startActivity(mContext, classId);
            } else if (startType.equals("5")) {
                String mangaId = item.getFeedId();
                MSDetailActivity.startActivityFromRecommend(mContext, mangaId);
            }

        }
    }

    @Override
    public void onBackToPosition(int position) {
        // Carousel callbacks are forwarded to the BannerLayout so it can move to a position or
        // toggle its indicator.
        bannerLayout.setCurrentIndex(position);
    }

    @Override
    public void showIndicator(boolean isShow) {
        bannerLayout.setShowIndicator(isShow);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // Posting defers the pass until after the current layout request, when the view's bounds
        // are known.
        post(measureAndLayout);
    }

    /**
     * Measures with EXACTLY specs at the view's current width and height, then lays out at its
     * current bounds, so children are sized without changing the view's own size.
     */
    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            measure(MeasureSpec.makeMeasureSpec(getWidth(),
                    MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(),
                            MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());

        }
    };
}
