/*
 * Binds a row of tab TextViews, a sliding cursor ImageView and a ViewPager of fragments so that
 * tapping a tab or swiping a page keeps all three in step. processViewPager stores every argument
 * in fields, then runs onInitTextView, InitImage and InitViewPager in that order. The page-change
 * listener built in InitViewPager reads offset and bmpW, so InitImage has to run first. Tab clicks
 * reach the pager through txListener. Page changes come back through MyOnPageChangeListener, which
 * moves the cursor, swaps the selected tab and forwards the new index to the optional
 * OnPageSelected callback; currIndex is the state linking those steps.
 */
package com.dalmelia.mzg.core.ui.activity;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerProcess {
    private static ViewPagerProcess instance;

    /** 导航头部 **/
    private List<TextView> tabViews = new ArrayList<TextView>();

    private ImageView image;// 动画图片
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    private int offset;// 动画图片偏移量
    private ViewPager mPager;// 页卡内容

    private FragmentActivity activity;
    // 动画图片id
    private int cursorResId;
    // 页卡内容集合
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    private ViewPagerProcess() {
    }

    /**
     * 初始化页卡内容
     *
     * @param activity
     * @param tabViews
     *            头部导航栏TextView集合
     * @param image
     *            滑动游标所需的ImageView
     * @param cursorResId
     *            Imageview游标图片
     * @param viewpager
     * @param fragmentList
     *            fragment集合
     */
    public void processViewPager(FragmentActivity activity,
            List<TextView> tabViews, ImageView image, int cursorResId,
            ViewPager viewpager, ArrayList<Fragment> fragmentList) {

        // Passing null for the callback means a page change only moves the cursor and the tab
        // selection.
        this.processViewPager(activity, tabViews, image, cursorResId,
                viewpager, fragmentList, null);

    }

    /**
     * 初始化页卡内容
     *
     * @param activity
     * @param tabViews
     *            头部导航栏TextView集合
     * @param image
     *            滑动游标所需的ImageView
     * @param cursorResId
     *            Imageview游标图片
     * @param viewpager
     * @param fragmentList
     *            fragment集合
     * @param onPageSelected
     *            页面滑动状态监听
     */
    public void processViewPager(FragmentActivity activity,
            List<TextView> tabViews, ImageView image, int cursorResId,
            ViewPager viewpager, ArrayList<Fragment> fragmentList,
            OnPageSelected onPageSelected) {
        this.activity = activity;
        this.tabViews = tabViews;
        this.image = image;
        this.cursorResId = cursorResId;
        this.mPager = viewpager;
        this.fragmentList = fragmentList;
        this.onPageSelected = onPageSelected;

        onInitTextView();
        InitImage();
        InitViewPager();
    }

    /**
     * Every call builds a new object and keeps no static reference to it, so no state is shared
     * between pagers.
     */
    public static ViewPagerProcess getInstance() {
        return new ViewPagerProcess();
    }

    /**
     * Each tab gets its own listener holding its position, so a tap jumps the pager to that page,
     * and any resulting page change then reaches MyOnPageChangeListener like a swipe would.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * Serves fragments straight from the list it was given, so the pager has as many pages as the
     * list has entries and position n shows the n-th fragment.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fragmentManager,
                ArrayList<Fragment> list) {
            super(fragmentManager);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Distance between the starts of two adjacent tab slots: the gap on both sides of the
         * cursor plus its width, which equals the screen width divided by the tab count. It is
         * computed once, when the listener is built, from offset and bmpW as InitImage left them.
         * For a 1080 px screen, 3 tabs and a 60 px cursor, offset is 150 and one is 360.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // Slides from the old page's slot to the new one; with one = 360, going from page 0 to
            // page 2 moves the cursor from x 0 to x 720, on top of the offset set by the image
            // matrix.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);

            // Clears the old tab only when the page really changed, so re-selecting the same page
            // leaves that tab selected.
            if (currIndex != arg0) {
                tabViews.get(currIndex).setSelected(false);
            }
            currIndex = arg0;
            tabViews.get(currIndex).setSelected(true);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            image.startAnimation(animation);

            // The callback receives the index after currIndex has been updated.
            if (onPageSelected != null) {
                onPageSelected.onPageSelected(currIndex);
            }

        }
    }

    private OnPageSelected onPageSelected;

    public interface OnPageSelected {
        void onPageSelected(int currentIndex);
    }

    private void onInitTextView() {
        // Requires tabViews to hold at least one view; the first tab starts selected to match the
        // pager's starting page 0.
        tabViews.get(0).setSelected(true);

        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(new txListener(i));
        }

    }

    /**
     * 初始化一个动画基准元素
     */
    public void InitImage() {
        // The cursor width comes from decoding the drawable, not from the ImageView's measured
        // size.
        bmpW = BitmapFactory
                .decodeResource(activity.getResources(), cursorResId)
                .getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With no tabs the divisor falls back to 2, so the division is never by zero.
        int countDiv = tabViews.size() == 0 ? 2 : tabViews.size();
        // Centres the cursor in the first tab's slot as (slot width minus cursor width) halved:
        // 1080 px and 3 tabs with a 60 px cursor give (360 - 60) / 2 = 150. A cursor wider than
        // its slot gives a negative offset.
        offset = (dm.widthPixels / countDiv - bmpW) / 2;
        // 设置滑动导航的图片（圆角矩形）
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix shifts the drawing only when the ImageView uses the matrix scale type.
        image.setImageMatrix(matrix);
    }

    /**
     * 初始化控件
     */
    public void InitViewPager() {
        mPager.setAdapter(new MyFragmentPagerAdapter(activity
                .getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so it does not report the starting
        // page. The explicit callback below reports that starting state with currIndex 0.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        if (onPageSelected != null) {
            onPageSelected.onPageSelected(currIndex);
        }
    }
}
