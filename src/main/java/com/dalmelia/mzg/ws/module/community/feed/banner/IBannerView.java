/*
 * Supplies BannerHandler with the pager that each automatic tick advances.
 */
package com.dalmelia.mzg.ws.module.community.feed.banner;

import androidx.viewpager.widget.ViewPager;

public interface IBannerView {
    ViewPager getViewPager();
}
