/*
 * Serves a fixed list of views, supplied by the caller, as ViewPager pages, one page per entry,
 * and adds or removes those same View objects as pages come and go.
 */
package com.dalmelia.mzg.ws.module.order;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class OrderPagerAdapter extends PagerAdapter{
    private List<View> viewList;

    public OrderPagerAdapter(List<View> viewList){
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page key returned is the view itself, which is why isViewFromObject compares by
        // identity.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }
}
