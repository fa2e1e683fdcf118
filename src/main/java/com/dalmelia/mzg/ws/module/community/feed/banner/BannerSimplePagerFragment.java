/*
 * Base list fragment that puts an auto-rotating banner header above a Feed list. getViewHeads
 * inflates the header once, init caches its container, and subclasses pass their banners to
 * setDataToView. That method builds one image per banner, a dot per real banner and a
 * BannerAdapter. For more than one banner it also adds a BannerHandler and a page listener that
 * moves the selected dot, pauses rotation while dragging and restarts it when idle. The fragment
 * itself is the IBannerView the handler advances.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.SimplePagerFragment;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BannerSimplePagerFragment extends SimplePagerFragment<Feed>
        implements IBannerView {

    protected RelativeLayout flHead;
    protected View header;
    protected List<View> heads;
    protected List<Banner> banners;
    private LinearLayout llDot;
    private ViewPager viewPager;
    private ArrayList<ImageView> views = new ArrayList<>();
    private ArrayList<TextView> dots = new ArrayList<>();
    /**
     * Count of real banners, taken before a two-item list is padded, so the dots match the real
     * banners.
     */
    private int bannerSize;
    /**
     * Replaced on every rebuild with more than one banner; the old one's queue is cleared first.
     */
    private BannerHandler handler;

    protected Class<? extends BaseViewHolder> getViewHolder() {
        return null;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected abstract List<Banner> getBanners();

    @Override
    public List<View> getViewHeads() {
        addHead();
        return heads;
    }

    /**
     * Inflates only on the first call, so repeated getViewHeads calls return the same single
     * header view.
     */
    protected void addHead() {
        if (heads == null) {
            heads = new ArrayList<>();
            heads.add(View.inflate(context, R.layout.banner_head, null));
        }
    }

    @Override
    protected void init(View view) {
        // Reads heads, so getViewHeads must already have run; otherwise heads is still null here.
        flHead = (RelativeLayout) heads.get(0).findViewById(R.id.flHead);
    }

    protected void setDataToView(List<Banner> banners) {
        // Stops the previous rotation before rebuilding, so two timers never advance the same
        // pager.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (banners == null || banners.size() < 1) {
            flHead.setVisibility(View.GONE);
            return;
        } else {
            flHead.setVisibility(View.VISIBLE);
        }
        bannerSize = banners.size();
        // Pads a two-item list in place to four, e.g. [A, B] becomes [A, B, A, B]; the caller's
        // list is changed.
        if (banners.size() == 2) {
            banners.add(banners.get(0));
            banners.add(banners.get(1));
        }
        viewPager = (ViewPager) heads.get(0).findViewById(R.id.viewPager);
        llDot = (LinearLayout) heads.get(0).findViewById(R.id.llDot);
        // Detaches the old listener and dots so a rebuild leaves no stale callbacks or a doubled
        // indicator row.
        viewPager.setOnPageChangeListener(null);
        llDot.removeAllViews();
        views = new ArrayList<>();
        dots = new ArrayList<>();
        // getViews walks the banners field, not this parameter, so the field must already hold the
        // list being shown.
        views = getViews();
        BannerAdapter adapter = new BannerAdapter(views, banners);
        viewPager.setAdapter(adapter);
        if (banners.size() > 1) {//不止一个 轮播
            handler = new BannerHandler(new WeakReference<IBannerView>(this));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setDot(dots, position);
                    // Sends the selected page as arg1 so the next automatic tick continues from
                    // where the user left off.
                    BannerSimplePagerFragment.this.handler.sendMessage(Message.obtain(handler, BannerHandler.MSG_PAGE_CHANGED, position, 0));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // Dragging cancels the pending tick so the pager does not jump while
                            // touched.
                            BannerSimplePagerFragment.this.handler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Idle restarts the countdown; extra queued ticks are pruned when the
                            // next tick is handled.
                            BannerSimplePagerFragment.this.handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
                            break;
                    }
                }
            });
            // 设置一个合理时间ViewPager会显示那个图像
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
            // The start index set just above is Integer.MAX_VALUE / 2 = 1073741823; with three
            // dots setDot maps it to 1073741823 % 3 = 0. The first tick fires 3000 ms later.
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE,
                    BannerHandler.MSG_DELAY);
        }
    }


    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    private ArrayList<ImageView> getViews() {
        for (int i = 0; i < banners.size(); i++) {

            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片按控件大小拉伸
            //显示默认图片
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .build();
            hierarchy.setPlaceholderImage(R.drawable.default_micro);
            imageView.setHierarchy(hierarchy);
            // Captures the index for the click listener. On click it reads the banners field and
            // opens the url in WebViewActivity only when the url is non-empty.
            final int temp = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banners.get(temp).getUrl())) {
                        WebViewActivity.startActivity(context, null, banners.get(temp).getUrl(), null, null, R.color.main_color);
                    }
                }
            });
            ImageDisplayUtil.display(imageView, banners.get(i).getImg());
            views.add(imageView);
            // Dots are built only when there is more than one real banner; a single banner shows
            // none.
            if (bannerSize > 1) {
                addDot(i);
            }
        }
        return views;
    }

    private void addDot(int i) {
        // Each dot is 5 dp with a 10 px left gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dip2px(5), ContextUtils.dip2px(5));
        params.setMargins(10, 0, 0, 0);
        TextView dot = new TextView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
        if (i == 0) {
            dot.setBackgroundResource(R.drawable.bg_dot_selected);
        } else {
            dot.setBackgroundResource(R.drawable.bg_dot_normal);
        }
        // Skips padded copies: with two banners, views 2 and 3 get no dot, so dots.size() stays 2.
        if (i < bannerSize) {
            dots.add(i, dot);
            llDot.addView(dot, params);
        }
    }


    /**
     * 设置轮播图小圆点
     */
    @SuppressWarnings("deprecation")
    private void setDot(ArrayList<TextView> dots, int position) {
        if (dots.size() == 0) {
            return;
        }
        // Maps the pager's large index onto a dot, e.g. page 7 with three dots selects dot 1.
        position = position % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_normal);
            }
        }
    }
}
