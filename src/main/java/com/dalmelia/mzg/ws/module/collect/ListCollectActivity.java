/*
 * Hosts the user's collections as two swipeable tabs, gallery feeds first and community feeds
 * second, with a cursor image under the tab labels. It supplies its ViewPagerActivity base with
 * the layout, pager, cursor view and drawable, tab labels and fragments. getFragments and
 * getTabViews build their lists in the same order, so tv_guid1 pairs with the gallery tab and
 * tv_guid2 with the feed tab.
 */
package com.dalmelia.mzg.ws.module.collect;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.ui.activity.ViewPagerActivity;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ListCollectActivity extends ViewPagerActivity {

    /**
     * Needs no extras; the screen loads its data from within its fragments.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar ab) {
        // Shows a back button on the action bar and tints it with the main color.
        ab.needBack();
        ab.setBackgroundResid(R.color.main_color);
        setTitle("我的收藏");
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        // Builds new fragment instances on each call. The list order sets the tab order.
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(new ListCollectGalleryFragment());
        fragmentsList.add(new ListCollectFeedFragment());
        return fragmentsList;
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected ImageView getCursorImageView() {
        return (ImageView) findViewById(R.id.cursor);
    }

    @Override
    protected List<TextView> getTabViews() {
        // Must match getFragments index by index: the first label belongs to the gallery fragment
        // and the second to the feed fragment.
        List<TextView> tabs = new ArrayList<>();
        tabs.add((TextView) findViewById(R.id.tv_guid1));
        tabs.add((TextView) findViewById(R.id.tv_guid2));
        return tabs;
    }

    @Override
    protected int getCursorResId() {
        return R.drawable.ic_cursor_product;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collects;
    }
}
