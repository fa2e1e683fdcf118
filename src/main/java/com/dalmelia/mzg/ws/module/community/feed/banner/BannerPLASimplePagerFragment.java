/*
 * Builds a banner carousel header for a paged feed list. The subclass supplies the banners, and
 * init fills a ViewPager with one ImageView per entry plus a row of indicator dots. A
 * BannerHandler, held through a weak reference, drives automatic paging. getViewHeads must run
 * before init, because init reads the first header view. Page changes update the dots and notify
 * the handler, dragging sends it a silence message, and returning to idle schedules the next
 * automatic move.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.AppRuntime;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.core.ui.activity.PLA_SimplePagerFragment;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.h5.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BannerPLASimplePagerFragment extends PLA_SimplePagerFragment<Feed> implements IBannerView {

    private ViewPager viewPager;
    private LinearLayout llDot;
    private BannerHandler handler;
    protected View header;
    protected List<View> heads;
    private ArrayList<ImageView> views = new ArrayList<>();
    private List<Banner> banners;
    protected RelativeLayout flHead;
    private ArrayList<TextView> dots = new ArrayList<>();
    private Picasso picasso;
    private int bannerSize;

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected Class<? extends BaseViewHolder> getViewHolder() {
        return null;
    }

    /**
     * Creates the header list on the first call and returns that same list afterwards, so repeated
     * calls never inflate a second header.
     */
    @Override
    public List<View> getViewHeads() {
        addHead();
        return heads;
    }

    protected void addHead() {
        if (heads == null) {
            heads = new ArrayList<>();
            heads.add(View.inflate(context, R.layout.banner_head, null));
        }
    }

    @Override
    protected void init(View view) {
        // heads must already be filled by getViewHeads; if heads is still null, this line throws.
        flHead = (RelativeLayout) heads.get(0).findViewById(R.id.flHead);
        banners = getBanners();
        flHead.setVisibility(banners != null && banners.size() >= 1 ? View.VISIBLE : View.GONE);
        if (banners != null && banners.size() >= 1) {
            // bannerSize keeps the real banner count from before padding, and the dots depend on
            // it rather than on the padded list size.
            bannerSize = banners.size();
            // One banner is repeated to three entries, and two banners become four (A, B, A, B);
            // three or more stay as given.
            if (bannerSize == 1) {
                banners.add(banners.get(0));
                banners.add(banners.get(0));
            }
            if (bannerSize == 2) {
                banners.add(banners.get(0));
                banners.add(banners.get(1));
            }
            //初始化数据
            picasso = Picasso.with(context);
            // Through the weak reference, the handler does not keep this fragment reachable.
            handler = new BannerHandler(new WeakReference<>((IBannerView) this));
            viewPager = (ViewPager) heads.get(0).findViewById(R.id.viewPager);
            llDot = (LinearLayout) heads.get(0).findViewById(R.id.llDot);
            views = getViews();
            viewPager.setAdapter(new BannerAdapter(views, banners));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // setDot picks the dot as position modulo the dot count.
                    setDot(dots, position);
                    // MSG_PAGE_CHANGED carries the selected position in arg1.
                    handler.sendMessage(Message.obtain(handler,
                            BannerHandler.MSG_PAGE_CHANGED, position, 0));
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // Touching the pager sends MSG_KEEP_SILENT, and settling back to idle queues
                    // MSG_UPDATE_IMAGE again after 3 s.
                    switch (arg0) {
                        case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                            handler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:// 界面切换
                            handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
                            break;
                    }
                }
            });
            // Starts at 1073741823; setDot maps this position to dot 0 for three banners and to
            // dot 1 for two.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2);// 默认在中间，使用户看不到边界
            //设置图片全屏宽 画面的高为宽除以2.1
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the height is set only on the
                            // first layout pass and not again on the pass that setLayoutParams
                            // triggers.
                            viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                            // The height is the first getScreenSize value divided by 2.1 and
                            // truncated, so 1080 gives 514.
                            lp.height = (int) (ContextUtils.getScreenSize()[0] / 2.1);
                            viewPager.setLayoutParams(lp);
                        }
                    });
            // Schedules the first automatic page move; later moves are queued when scrolling
            // returns to idle.
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
        }
    }

    @Override
    public ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * May return null or empty, which hides the header and skips all pager setup; a list with one
     * or two entries is padded in place.
     */
    protected abstract List<Banner> getBanners();

    /**
     * 初始化轮播视图
     */
    private ArrayList<ImageView> getViews() {
        // Loops over the padded list, so duplicates get their own ImageView; each view is appended
        // to the views field, and that same list is returned.
        for (int i = 0; i < banners.size(); i++) {
            final int index = i;
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // 设置点击事件
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // index is fixed per view, so a click opens the URL of the banner that view
                    // was built for, and an empty URL does nothing.
                    if (!TextUtils.isEmpty(banners.get(index).getUrl())) {
                        WebViewActivity.startActivity(context, null, banners.get(index).getUrl(), null, null, R.color.main_color);
                    }
                }
            });
            picasso.load(banners.get(i).getImg()).placeholder(R.drawable.default_micro).
                    into(view);
            views.add(view);
            if (bannerSize > 1) {// 多于1张图片才显示点点
                addDot(i);
            }
        }
        return views;
    }

    /**
     * 添加点点
     */
    private void addDot(int i) {
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
                ContextUtils.dip2px(5), ContextUtils.dip2px(5));
        // The left margin is in raw pixels, while the size is 5dp.
        dotParams.setMargins(10, 0, 0, 0);
        TextView dotView = new TextView(context);
        dotView.setLayoutParams(new LinearLayout.LayoutParams(
                15, 15));
        // The first dot starts selected, and setDot changes the selection on later page
        // selections.
        if (i == 0) {
            dotView.setBackgroundResource(R.drawable.bg_dot_selected);
        } else {
            dotView.setBackgroundResource(R.drawable.bg_dot_normal);
        }
        // Only the first bannerSize entries get dots, so padded duplicates add none: two banners
        // padded to four still give two dots.
        if (i < bannerSize) {
            dots.add(i, dotView);
            llDot.addView(dotView, dotParams);
        }
    }

    /**
     * 给当前图片选中点点
     */
    private void setDot(ArrayList<TextView> dotArr, int currentItem) {
        // With a single banner no dots exist, so this return also avoids a modulo by zero.
        if (dotArr.size() == 0) {
            return;
        }
        // Example: position 1073741825 with three dots gives index 2.
        int index = currentItem % dotArr.size();
        for (int ii = 0; ii < dotArr.size(); ii++) {
            if (ii == index) {
                dotArr.get(ii).setBackgroundResource(R.drawable.bg_dot_selected);
            } else {
                dotArr.get(ii).setBackgroundResource(R.drawable.bg_dot_normal);
            }
        }
    }
}
