package com.dalmelia.mzg.ws.module.community.feed.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.dalmelia.mzg.core.model.Banner;

import java.util.List;

/**
 * Banner pages. With more than one banner the pager loops: it reports Integer.MAX_VALUE pages
 * and page i shows view i % count. Each view is moved to the page being built, so the callers
 * double a list of two banners to four views; no view is then needed on two pages at once.
 */
public class BannerAdapter extends PagerAdapter {
    private final List<? extends View> views;
    private final List<Banner> banners;

    public BannerAdapter(List<? extends View> views, List<Banner> banners) {
        this.views = views;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners.size() > 1 ? Integer.MAX_VALUE : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Views stay attached until another page takes them, so nothing is removed here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
