/*
 * Shows a home-list card that splits its channels into pages of five, one inflated page layout per
 * group, inside a ViewPager with a row of indicator dots. onCreateView finds the pager and the dot
 * container and ties page selection to the dot update. For a HomeItemChannel with at least one
 * channel, onSetupData counts the pages, rebuilds the dots, inflates the pages, slices the list
 * and fills each page, then gives the pages to a new adapter. The dot views are held in dotList:
 * addDotsToView rebuilds them and the page listener restyles them. Tapping a channel cell reads
 * the Channel stored as its tag and opens either an H5 page stack or a scheme-based screen.
 */
package com.dalmelia.mzg.ws.module.home.holder;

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
import com.dalmelia.mzg.core.ui.activity.BaseRecycleViewHolder;
import com.dalmelia.mzg.core.ui.activity.ViewPagerAdapter;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.manager.ActivityJumpManager;
import com.dalmelia.mzg.ws.module.h5.H5PageStackManger;
import com.dalmelia.mzg.ws.module.h5.H5WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelCardRecycleViewHolder extends BaseRecycleViewHolder<UIData> implements View.OnClickListener {
    private ViewPager pager;
    private ViewPagerAdapter viewPagerAdapter;
    private View view;
    private LinearLayout llDot;

    /**
     * Dot views in page order, so dot i stands for pager page i and setDot can restyle them by
     * index. The list stays empty when there is only one page.
     */
    private List<View> dotList = new ArrayList<View>();

    public ChannelCardRecycleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View onCreateView(Context context) {
        // rootView and context come from BaseRecycleViewHolder. view holds rootView so that init
        // can look up its children.
        this.view = rootView;
        init();
        return view;
    }

    private void init() {
        pager = (ViewPager) view.findViewById(R.id.pager);
        // Only onPageSelected does any work: it moves the highlight to the dot of the new page.
        // The scroll callbacks are left empty.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                setDot(dotList, index);
            }

            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int index) {
            }
        });
        llDot = (LinearLayout) view.findViewById(R.id.llDot);
    }

    @Override
    public void onSetupData(int position, UIData data) {
        // instanceof is false for null and for other UIData types, so in those cases the card
        // keeps whatever it showed before.
        if (data instanceof HomeItemChannel) {
            HomeItemChannel homeItemChannel = (HomeItemChannel) data;
            if (homeItemChannel != null) {
                List<Channel> channels = homeItemChannel.getChannels();
                // With a null or empty channel list nothing is rebuilt, and the pager keeps its
                // earlier pages and dots.
                if (channels != null && channels.size() > 0) {
                    // Example: 12 channels give 3 pages, holding 5, 5 and 2 channels.
                    int pageSize = getPagesSize(channels.size());
                    addDotsToView(pageSize);
                    List<View> pagesView = createPagesView(pageSize);
                    // pagesView and channelPages are both built from the same pageSize, so
                    // setDataToPagesView can pair them by index.
                    List<List<Channel>> channelPages = initChannelsList(channels, pageSize);
                    setDataToPagesView(pagesView, channelPages);

                    // Each bind builds a new adapter, which replaces any pages left from an
                    // earlier item.
                    viewPagerAdapter = new ViewPagerAdapter(pagesView);
                    pager.setAdapter(viewPagerAdapter);
                    viewPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only cells filled by setDataToPageView carry a Channel tag, so a tap on anything else is
        // ignored.
        if (v.getTag() != null && v.getTag() instanceof Channel) {
            Channel channel = (Channel) v.getTag();
            //如果跳转到h5channel
            if (channel.isJumpToH5()) {
                // The H5 path sets the title on the shared stack manager and starts a new stack
                // activity with its stackId. context is cast to Activity, so here it must be one.
                H5PageStackManger h5PageStackManger = H5PageStackManger.getInstance(null);
                h5PageStackManger.setTitle(channel.getTitle());
                H5WebViewActivity.startNewStackActivity((Activity) this.context, channel.getLocation(), null, h5PageStackManger.stackId, channel.getTitle());
            } else if (channel.isJumpToActivity()) {
                ActivityJumpManager.getInstance().jumpToActivityByScheme(context,
                        channel.getLocation());
            }

        }
    }

    /**
     * Page i is filled with the i-th channel slice.
     */
    private void setDataToPagesView(List<View> pagesView, List<List<Channel>> channelPages) {
        for (int index = 0; index < pagesView.size(); index++) {
            setDataToPageView(pagesView.get(index), channelPages.get(index));
        }
    }

    //当前items是5个，就设置5个viewHolder
    private void setDataToPageView(View pageView, List<Channel> channels) {
        // Each page layout has five fixed cells, and slices from initChannelsList hold at most
        // five channels, so slice index i selects cell i.
        List<ViewHolder> viewHolders = getViewHolders(pageView);
        for (int i = 0; i < channels.size(); i++) {
            ViewHolder cardHolder = viewHolders.get(i);
            Channel channel = channels.get(i);
            // A cell becomes visible only when a channel fills it. On a last page with fewer than
            // five channels, the unused cells stay as the layout defines them.
            cardHolder.rlChannel.setVisibility(View.VISIBLE);
            cardHolder.rlChannel.setTag(channel);
            // The holder handles the click itself and reads the Channel back from the tag.
            cardHolder.rlChannel.setOnClickListener(this);
            cardHolder.tvTitle.setText(channel.getTitle());
            List<String> images = channel.getImages();
            // Only the first image is shown. With no images, the image view is not touched.
            if (images != null && images.size() > 0) {
                ImageDisplayUtil.display(cardHolder.ivImage, images.get(0));
            }

            String location = channel.getLocation();
            // The animated tip badge is switched on only for the channel with this exact location.
            if (!TextUtils.isEmpty(location) && location.equals("wsdk://tattooPreferentialList")) {
                cardHolder.ivTip.setVisibility(View.VISIBLE);
                ImageDisplayUtil.loadGifPicInApp(cardHolder.ivTip, R.drawable.new_tip);
            }
        }
    }

    /**
     * Finds the five cells of one page by their ids numbered 0 to 4 and returns them in that
     * order, which is the order setDataToPageView indexes by.
     */
    private List<ViewHolder> getViewHolders(View pageView) {
        List<ViewHolder> viewHolders = new ArrayList<ViewHolder>();
        ViewHolder cardHolder1 = new ViewHolder();
        cardHolder1.rlChannel = pageView.findViewById(R.id.rlChannel0);
        cardHolder1.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage0);
        cardHolder1.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle0);
        cardHolder1.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip0);

        ViewHolder cardHolder2 = new ViewHolder();
        cardHolder2.rlChannel = pageView.findViewById(R.id.rlChannel1);
        cardHolder2.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage1);
        cardHolder2.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle1);
        cardHolder2.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip1);

        ViewHolder cardHolder3 = new ViewHolder();
        cardHolder3.rlChannel = pageView.findViewById(R.id.rlChannel2);
        cardHolder3.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage2);
        cardHolder3.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle2);
        cardHolder3.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip2);

        ViewHolder cardHolder4 = new ViewHolder();
        cardHolder4.rlChannel = pageView.findViewById(R.id.rlChannel3);
        cardHolder4.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage3);
        cardHolder4.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle3);
        cardHolder4.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip3);

        ViewHolder cardHolder5 = new ViewHolder();
        cardHolder5.rlChannel = pageView.findViewById(R.id.rlChannel4);
        cardHolder5.ivImage = (SimpleDraweeView) pageView.findViewById(R.id.ivImage4);
        cardHolder5.tvTitle = (TextView) pageView.findViewById(R.id.tvTitle4);
        cardHolder5.ivTip = (SimpleDraweeView) pageView.findViewById(R.id.ivTip4);

        viewHolders.add(cardHolder1);
        viewHolders.add(cardHolder2);
        viewHolders.add(cardHolder3);
        viewHolders.add(cardHolder4);
        viewHolders.add(cardHolder5);
        return viewHolders;
    }

    /**
     * Views of one channel cell: the clickable container, the icon, the title and the optional tip
     * badge.
     */
    private class ViewHolder {
        public View rlChannel;
        public SimpleDraweeView ivImage;
        public TextView tvTitle;
        public SimpleDraweeView ivTip;
    }

    /**
     * Splits channels into pageSize consecutive slices of five, with the last slice taking
     * whatever is left. Example: 12 channels with pageSize 3 give subList(0,5), subList(5,10) and
     * subList(10,12). Each slice is a view backed by channels, not a copy.
     */
    private List<List<Channel>> initChannelsList(List<Channel> channels, int pageSize) {
        List<List<Channel>> channelPages = new ArrayList<List<Channel>>();
        for (int pageIndex = 0; pageIndex < pageSize; pageIndex++) {
            List<Channel> pageCahnnels;
            if (pageIndex == pageSize - 1) {//最后一页
                pageCahnnels = channels.subList(pageIndex * 5, channels.size());
            } else {
                pageCahnnels = channels.subList(pageIndex * 5, (pageIndex + 1) * 5);
            }
            channelPages.add(pageCahnnels);

        }
        return channelPages;
    }

    //创建pageSize 个  PageView
    private List<View> createPagesView(int pageSize) {
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageSize; index++) {
            // Each page is a separate inflation of the five-cell layout, created without a parent.
            viewList.add(View.inflate(context, R.layout.home_item_channel, null));
        }
        return viewList;
    }

    /**
     * Removes the dots from the previous bind, then adds one dot per page only when there are two
     * or more pages. A single page therefore shows no indicator and leaves dotList empty.
     */
    private void addDotsToView(int page) {
        llDot.removeAllViews();
        dotList.clear();
        if (page > 1) {
            for (int i = 0; i < page; i++) {
                addDot(i);
            }
        }
    }

    private void addDot(int index) {
        // Each dot is a 5dp square with a 10-pixel left margin. The params passed to addView below
        // replace the 15x15 params set on the view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dip2px(5), ContextUtils.dip2px(5));
        params.setMargins(10, 0, 0, 0);
        TextView dot = new TextView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
        // Only dot 0 starts selected, matching the pager's first page.
        if (index == 0) {
            setDotSelected(dot, true);
        } else {
            setDotSelected(dot, false);
        }
        // Dots are added in order, so index always equals the current list size.
        dotList.add(index, dot);
        llDot.addView(dot, params);
    }

    /**
     * Rounds channelSize / 5 up. Example: 10 gives 2, and 11 gives 2 full pages plus 1 for the
     * remainder of 1, so 3. Zero or a negative size gives 0.
     */
    private int getPagesSize(int channelSize) {
        if (channelSize <= 0) {
            return 0;
        }

        int pageSize = channelSize / 5;
        int yuSize = channelSize % 5;
        if (yuSize > 0) {
            pageSize++;
        }
        return pageSize;
    }

    /**
     * Highlights only the dot at index and resets every other dot. With no dots, as on a single
     * page, it returns at once.
     */
    private void setDot(List<View> dots, int index) {
        if (dots.size() == 0) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            if (i == index) {
                setDotSelected(dots.get(i), true);
            } else {
                setDotSelected(dots.get(i), false);
            }
        }
    }

    private void setDotSelected(View dot, boolean isSelected) {
        if (isSelected) {
            dot.setBackgroundResource(R.drawable.bg_dot_selected_0);
        } else {
            dot.setBackgroundResource(R.drawable.bg_dot_normal_0);
        }
    }

}
