/*
 * Shows a home-page channel grid as a ViewPager of pages that hold up to five channels each, with
 * a row of dots marking the current page when there is more than one. initView wires the pager and
 * the dot row once. Each onSetupData then splits the channel list into five-item slices, inflates
 * one page per slice, fills its slots and installs a new adapter. Page changes repaint the dots,
 * and touches on a BannerViewPager are forwarded to an outside callback. A tapped slot opens its
 * channel either in a new H5 web-view stack or through an in-app scheme jump.
 */
package com.dalmelia.mzg.ws.module.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Channel;
import com.dalmelia.mzg.core.model.UIData;
import com.dalmelia.mzg.core.model.home.HomeItemChannel;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.ViewPagerAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.ActivityJumpManager;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.module.community.feed.banner.BannerViewPager;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道卡片视图，每页5个频道
 */
public class ChannelCardViewHolder extends BaseViewHolder<UIData> implements View.OnClickListener{

    private ViewPager pager;
    private LinearLayout llDot;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Dot views in page order, so index i marks page i; the list is empty when there is a single
     * page.
     */
    private List<View> dotList = new ArrayList<>();

    /**
     * Receives forwarded touch events and is set through setCallBack.
     */
    private EvenCallBack callBack;

    @Override
    public View onCreateView(Context context) {
        return View.inflate(context, R.layout.viewpager, null);
    }

    @Override
    public View handleView(View view) {
        initView(view);

        return super.handleView(view);
    }

    private void initView(View v) {
        pager = (ViewPager) v.findViewById(R.id.pager);
        // Each selected page index is mapped to the dot with the same index.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                setDot(dotList, position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        setCallbackToBannerViewPager();

        llDot = (LinearLayout) v.findViewById(R.id.llDot);
    }

    /**
     * Only a BannerViewPager gets the relay. The relay reads callBack on each event, not at setup,
     * so a callback set later still gets events, and events that arrive before then are dropped.
     */
    private void setCallbackToBannerViewPager() {
        if(pager != null && pager instanceof BannerViewPager) {
            BannerViewPager bannerViewPager = (BannerViewPager) pager;
            bannerViewPager.setCallBack(new EvenCallBack() {
                @Override
                public void onDown() {
                    if(callBack != null) {
                        callBack.onDown();
                    }
                }

                @Override
                public void onMove() {
                    if(callBack != null) {
                        callBack.onMove();
                    }
                }

                @Override
                public void onUp() {
                    if(callBack != null) {
                        callBack.onUp();
                    }
                }

                @Override
                public void onCancel() {
                    if(callBack != null) {
                        callBack.onCancel();
                    }
                }
            });
        }
    }

    @Override
    public void onSetupData(int i, UIData uiData) {
        if(!(uiData instanceof HomeItemChannel)) return;
        if(uiData == null) return;
        HomeItemChannel homeItemChannel = (HomeItemChannel) uiData;
        List<Channel> channels = homeItemChannel.getChannels();
        if(channels == null || channels.size() <= 0) return;
        // Order matters here: dots are rebuilt first, then pages and slices are made with the same
        // page count, so pagesView and channelsList line up index by index before they are filled.
        // For example, 12 channels give 3 pages, 3 dots and slices of 5, 5 and 2.
        int pagesSize = getPagesSize(channels.size());
        addDotsToView(pagesSize);
        List<View> pagesView = createPagesView(pagesSize);
        List<List<Channel>> channelsList = initChannelsList(channels, pagesSize);
        setDataToPagesView(pagesView, channelsList);
        // A new adapter replaces the old one each time, so pages from earlier data are dropped.
        viewPagerAdapter = new ViewPagerAdapter(pagesView);
        pager.setAdapter(viewPagerAdapter);
        viewPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        // Only slot views that setDataToPageView tagged with a Channel act on a tap.
        if(v.getTag() == null || !(v.getTag() instanceof Channel)) return;
        Channel channel = (Channel) v.getTag();

        // H5 is checked first, so a channel flagged both ways goes to the web view, and a channel
        // with neither flag does nothing. The context must be an Activity for the cast.
        if(channel.isJumpToH5()) {
            // The title is set on the stack manager before its stackId is passed on, so the new
            // stack carries the channel title.
            H5PageStackManger h5PageStackManger = H5PageStackManger.getInstance(null);
            h5PageStackManger.setTitle(channel.getTitle());
            H5WebViewActivity.startNewStackActivity((Activity) context, channel.getLocation(), null, h5PageStackManger.stackId, channel.getTitle());
        } else if(channel.isJumpToActivity()) {
            ActivityJumpManager.getInstance().jumpToActivityByScheme(context, channel.getLocation());
        }
    }

    /**
     * Once a non-null callback is held, later calls are ignored; a null passed first leaves the
     * slot open.
     */
    public void setCallBack(EvenCallBack callBack) {
        if(this.callBack == null) {
            this.callBack = callBack;
        }
    }

    /**
     * Views of one of the five slots on a page.
     */
    private class ViewHolder {
        public View rlChannel;
        public SimpleDraweeView ivImage;
        public TextView tvTitle;
        public SimpleDraweeView ivTip;
    }

    private List<View> createPagesView(int pagesSize) {
        List<View> pagesView = new ArrayList<>();
        for (int i = 0; i < pagesSize; i++) {
            View pageView = View.inflate(context, R.layout.home_item_channel, null);
            pagesView.add(pageView);
        }
        return pagesView;
    }

    /**
     * Ceiling of channelsSize / 5: 10 gives 2 and 11 gives 3, while zero or less gives 0.
     */
    private int getPagesSize(int channelsSize) {
        if(channelsSize <= 0) return 0;
        return channelsSize/5 + (channelsSize % 5 > 0 ? 1 : 0);
    }

    /**
     * Old dots are cleared each time. A single page gets no dots, which also keeps setDot from
     * doing anything then.
     */
    private void addDotsToView(int pagesSize) {
        llDot.removeAllViews();
        dotList.clear();
        if(pagesSize <= 1) {
            return;
        }
        for (int i = 0; i < pagesSize; i++) {
            addDot( i);
        }
    }

    /**
     * The first dot starts selected, to match the pager opening on page 0.
     */
    private void addDot(int index) {
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                ContextUtils.dip2px(5), ContextUtils.dip2px(5));
        // Dots are 5dp square with a 10px left gap.
        lparams.setMargins(10, 0, 0, 0);
        TextView dot = new TextView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
        if(index == 0) {
            setDotSelected(dot, true);
        } else {
            setDotSelected(dot, false);
        }
        dotList.add(index, dot);
        llDot.addView(dot, lparams);
    }

    /**
     * Selects the dot at position and deselects all the others; a position outside the list
     * deselects every dot.
     */
    private void setDot(List<View> dotList, int position) {
        if(dotList.size() == 0) return;
        for (int i = 0; i < dotList.size(); i++) {
            if( i == position) {
                setDotSelected(dotList.get(i), true);
            } else {
                setDotSelected(dotList.get(i), false);
            }
        }
    }

    private void setDotSelected(View v, boolean selected) {
        if(selected) {
            v.setBackgroundResource(R.drawable.bg_dot_selected_0);
        } else {
            v.setBackgroundResource(R.drawable.bg_dot_normal_0);
        }
    }

    /**
     * initChannelsList 返回[page][channel]
     */
    private List<List<Channel>> initChannelsList(List<Channel> channelList, int pageSize) {
        // Cuts the list into pages of five using subList views of the caller's list, and the last
        // page takes whatever remains. For example, 12 channels give [0,5), [5,10) and [10,12).
        // pageSize must equal the ceiling from getPagesSize, otherwise a slice can run past the
        // end.
        List<List<Channel>> channelsList = new ArrayList<>();
        int limit = 5;
        for (int i = 0; i < pageSize; i++) {
            List<Channel> childChannelList;
            if(i == pageSize - 1) {
                childChannelList = channelList.subList(i * limit, channelList.size());
            } else {
                childChannelList = channelList.subList(i * limit, (i + 1) * limit);
            }
            channelsList.add(childChannelList);
        }
        return channelsList;
    }

    /**
     * Expects channelsList to hold at least as many slices as there are pages.
     */
    private void setDataToPagesView(List<View> pagesView, List<List<Channel>> channelsList) {
        for (int i = 0; i < pagesView.size(); i++) {
            View pageView = pagesView.get(i);
            List<Channel> channels = channelsList.get(i);
            setDataToPageView(pageView, channels);
        }
    }

    /**
     * Fills only as many slots as the page has channels. With fewer than five, the other slots
     * keep their layout defaults, because each page is newly inflated. A tap on a filled slot
     * reaches onClick through its Channel tag.
     */
    private void setDataToPageView(View pageView, List<Channel> channels) {
        List<ViewHolder> viewHolders = getViewHolders(pageView);
        for (int i = 0; i < channels.size(); i++) {
            ViewHolder viewHolder = viewHolders.get(i);
            Channel channel = channels.get(i);
            viewHolder.rlChannel.setVisibility(View.VISIBLE);
            viewHolder.rlChannel.setTag(channel);
            viewHolder.rlChannel.setOnClickListener(this);
            viewHolder.tvTitle.setText(channel.getTitle());
            List<String> images = channel.getImages();
            // Without images the slot keeps the layout's default image.
            if(images != null && images.size() > 0) {
                ImageDisplayUtil.display(viewHolder.ivImage, images.get(0));
            }
            String location = channel.getLocation();
            // Only the channel pointing at that exact location gets the animated tip badge.
            if(!TextUtils.isEmpty(location) && location.equals("wsdk://tattooPreferentialList")) {
                viewHolder.ivTip.setVisibility(View.VISIBLE);
                ImageDisplayUtil.loadGifPicInApp(viewHolder.ivTip, R.drawable.new_tip);
            }
        }
    }

    /**
     * Slot order 0 to 4 matches channel order within a page, so index i of a page's slice lands in
     * slot i.
     */
    private List<ViewHolder> getViewHolders(View pageView) {
        List<ViewHolder> viewHolders = new ArrayList<>();
        ViewHolder viewHolder0 = new ViewHolder();
        viewHolder0.rlChannel = pageView.findViewById(R.id.rlChannel0);
        viewHolder0.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage0);
        viewHolder0.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle0);
        viewHolder0.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip0);

        ViewHolder viewHolder1 = new ViewHolder();
        viewHolder1.rlChannel = pageView.findViewById(R.id.rlChannel1);
        viewHolder1.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage1);
        viewHolder1.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle1);
        viewHolder1.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip1);

        ViewHolder viewHolder2 = new ViewHolder();
        viewHolder2.rlChannel = pageView.findViewById(R.id.rlChannel2);
        viewHolder2.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage2);
        viewHolder2.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle2);
        viewHolder2.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip2);

        ViewHolder viewHolder3 = new ViewHolder();
        viewHolder3.rlChannel = pageView.findViewById(R.id.rlChannel3);
        viewHolder3.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage3);
        viewHolder3.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle3);
        viewHolder3.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip3);


        ViewHolder viewHolder4 = new ViewHolder();
        viewHolder4.rlChannel = pageView.findViewById(R.id.rlChannel4);
        viewHolder4.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage4);
        viewHolder4.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle4);
        viewHolder4.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip4);

        viewHolders.add(viewHolder0);
        viewHolders.add(viewHolder1);
        viewHolders.add(viewHolder2);
        viewHolders.add(viewHolder3);
        viewHolders.add(viewHolder4);

        return viewHolders;
    }
}
