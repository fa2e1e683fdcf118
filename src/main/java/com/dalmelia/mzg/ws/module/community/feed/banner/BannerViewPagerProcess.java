/*
 * Builds an auto-rotating banner inside an existing header view that holds a flHead container, a
 * BannerViewPager and a dot row. processBannerViewPager stores its inputs, pads a two-item list
 * into handleBanners and creates one clickable image per padded item. It then wires a
 * BannerAdapter, plus a BannerHandler and page listener when there is more than one banner, and
 * adds one dot per real banner. A click on a banner with a non-empty url passes the banner's
 * bridge arguments to JSActivity. Each getInstance call returns a new object, so each one keeps
 * its own views and handler.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.EvenCallBack;
import com.dalmelia.mzg.ws.utils.ImageDisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPagerProcess implements IBannerView {
    private BannerViewPager viewPager;
    private LinearLayout llDot;
    private View root;
    private EvenCallBack evenCallBack;
    private List<Banner> banners;
    private BannerHandler handler;
    private ArrayList<TextView> dots = new ArrayList<>();
    private ArrayList<ImageView> views = new ArrayList<>();
    private Context context;
    private View view;
    /**
     * Banners actually given to the adapter; equal to the input except that two items become four.
     */
    private List<Banner> handleBanners = new ArrayList<>();


    private BannerViewPagerProcess() {
    }

    private static BannerViewPagerProcess instance;

    public void processBannerViewPager(View view, List<Banner> banners, Context context) {
        this.view = view;
        this.banners = banners;
        this.context = context;
        // A null view or empty list changes nothing more; the fields above are assigned before
        // this check.
        if (view == null || banners == null || banners.size() < 1) {
            return;
        }
        handleBanners(banners);

        createView(handleBanners);
        // initView must run before createDots, because addDot adds to llDot, which initView looks
        // up.
        initView(view);
        // Uses the original count, so two banners get two dots even though four pages exist.
        if (banners.size() > 1) {
            createDots(banners.size());
        }
    }

    private void handleBanners(List<Banner> banners) {
        handleBanners.clear();
        if (banners.size() == 2) {
            handleBanners.add(banners.get(0));
            handleBanners.add(banners.get(1));
            handleBanners.add(banners.get(0));
            handleBanners.add(banners.get(1));
        } else {
            handleBanners.addAll(banners);
        }
    }

    /**
     * Appends to the views field and returns it. The listener indexes the padded list passed in,
     * so a copy opens the same banner as its original.
     */
    private List<ImageView> createView(List<Banner> banners) {
        for (int i = 0; i < banners.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片按控件大小拉伸
            //显示默认图片
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .build();
            hierarchy.setPlaceholderImage(R.drawable.default_micro);
            imageView.setHierarchy(hierarchy);
            final int temp = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(banners.get(temp).getUrl())) {
                        new JSActivity().go(banners.get(temp).getJSBridgeAgrs(), context);
                    }
                }
            });
            ImageDisplayUtil.display(imageView, banners.get(i).getImg());
            views.add(imageView);
        }
        return views;
    }


    private void createDots(int size) {
        if (size < 0)
            return;
        for (int i = 0; i < size; i++) {
            addDot(i);
        }
    }

    private void addDot(int i) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dip2px(5), ContextUtils.dip2px(5));
        params.setMargins(10, 0, 0, 0);
        TextView dot = new TextView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
        if (i == 0) {
            dot.setBackgroundResource(R.drawable.bg_dot_selected);
        } else {
            dot.setBackgroundResource(R.drawable.bg_dot_normal);
        }
        dots.add(i, dot);
        llDot.addView(dot, params);
    }

    private void initView(View view) {
        root = view.findViewById(R.id.flHead);
        viewPager = (BannerViewPager) view.findViewById(R.id.viewPager);
        llDot = (LinearLayout) view.findViewById(R.id.llDot);

        BannerAdapter adapter = new BannerAdapter(views, handleBanners);
        viewPager.setAdapter(adapter);
        if (banners != null && banners.size() > 1) {
            // The handler holds this object weakly, so rotation ends once it has been
            // garbage-collected.
            handler = new BannerHandler(new WeakReference<IBannerView>(this));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setDot(dots, position);
                    // Sends the page as arg1 so the next automatic tick continues from it; the dot
                    // is the page modulo the real banner count.
                    BannerViewPagerProcess.this.handler.sendMessage(Message.obtain(handler, BannerHandler.MSG_PAGE_CHANGED, position, 0));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            // Dragging cancels the pending tick; the idle case below schedules a
                            // new one after MSG_DELAY.
                            BannerViewPagerProcess.this.handler.sendEmptyMessage(BannerHandler.MSG_KEEP_SILENT);
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            BannerViewPagerProcess.this.handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE, BannerHandler.MSG_DELAY);
                            break;
                    }
                }
            });
            // With an even count the start index is Integer.MAX_VALUE / 2 + 1 = 1073741824, and
            // 1073741824 % 2 = 0 selects the first dot. An odd count starts at 1073741823, e.g.
            // 1073741823 % 3 = 0.
            if (banners.size() % 2 == 0) {
                viewPager.setCurrentItem(Integer.MAX_VALUE / 2 + 1);
            } else {
                viewPager.setCurrentItem(Integer.MAX_VALUE / 2);
            }
            // 设置一个合理时间ViewPager会显示那个图像
            handler.sendEmptyMessageDelayed(BannerHandler.MSG_UPDATE_IMAGE,
                    BannerHandler.MSG_DELAY);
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
        // Folds the pager's large index onto a dot, e.g. page 5 with two dots gives dot 1.
        position = position % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_selected);
            } else {
                dots.get(i).setBackgroundResource(R.drawable.bg_dot_normal);
            }
        }
    }


    public static BannerViewPagerProcess getInstance() {
        return new BannerViewPagerProcess();
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }
}
