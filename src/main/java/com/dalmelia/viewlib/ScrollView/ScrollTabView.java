/*
 * Builds a horizontally scrollable strip of title tabs tied to a ViewPager of fragments, with a
 * thin bar under the selected tab that slides and stretches to it. Callers set the pager with
 * setViewPager before setData, because each tab's click listener captures the pager field when the
 * tab is created. Taps go through txListener to the pager, and page changes come back through
 * MyOnPageChangeListener, which moves the bar, swaps the title views, scrolls the strip and
 * notifies the OnPageSelected callback. Those steps share the viewHolders list, the selected index
 * current and the bar's last offset textViewPosition.
 */
package com.dalmelia.viewlib.ScrollView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.viewlib.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabView extends LinearLayout {
    /**
     * One tab: the inflated root plus two title views holding the same text, where selection only
     * toggles which of the two is visible.
     */
    public class ViewHolder {
        public RelativeLayout root;
        public TextView tvTitle;
        public TextView tvTitleSelected;
    }

    /**
     * Count and items come straight from the list passed in, so pager page i is the fragment at
     * index i, matching tab i.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }



    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The bar animation reads textViewPosition first; selectedTitleView then sets current
            // to position, so the callback receives the new index.
            startTextViewAnimationByIndex(position);
            selectedTitleView(position);
            scrollView(position);
            if(onPageSelected != null){
                onPageSelected.onPageSelected(current);
            }
        }


    }


    /**
     * Bound to one tab index; the callback sees the tapped index and the previous current, because
     * it runs before setCurrentItem moves the pager.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;
        private ViewPager viewPager;

        public txListener(int i, ViewPager vp) {
            index = i;
            viewPager = vp;
        }

        @Override
        public void onClick(View v) {
            if(onTitleViewClicked != null){
                onTitleViewClicked.onTitleViewClicked(index, current);
            }
            viewPager.setCurrentItem(index);
        }
    }


    /**
     * Gap in dp after every tab but the last; the outer edges use 9 dp instead.
     */
    private static final int MARGIN = 20;
    private Context context;
    private ViewPager viewPager;
    private ClickableHorizontalScrollView scrollView;
    private LinearLayout linearLayout;
    private LinearLayout indicatorLayout;
    private TextView textView;
    private List<ViewHolder> viewHolders = new ArrayList<>();
    /**
     * -1 means no tab is selected yet; createViews resets it to this value whenever the tabs are
     * rebuilt.
     */
    private int current = -1;
    private List<Fragment> fragments;
    private OnPageSelected onPageSelected;
    private OnTitleViewClicked onTitleViewClicked;
    /**
     * Bar's current x translation in px, used as the start point of the next slide.
     */
    private int textViewPosition = 0;

    public interface OnPageSelected{
        void onPageSelected(int current);
    }

    public interface OnTitleViewClicked{
        void onTitleViewClicked(int index, int current);
    }

    public ScrollTabView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ScrollTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Arguments are color resource ids: the first colors each tab background, the second the
     * unselected title, the third the selected title. Only tabs already built by setData are
     * affected.
     */
    public void setTabItemColor(int unSelectedColor, int selectedColor, int selectBackgoundColor){
        for(ViewHolder holder : viewHolders){
            holder.root.setBackgroundColor(ContextUtils.getColor(unSelectedColor));
            holder.tvTitle.setTextColor(ContextUtils.getColor(selectedColor));
            holder.tvTitleSelected.setTextColor(ContextUtils.getColor(selectBackgoundColor));
        }
    }

    /**
     * Color resource id for the sliding bar.
     */
    public void setSelectedBar(int color){
        textView.setBackgroundColor(ContextUtils.getColor(color));
    }

    public void scrollToTab(int index){
        // Indices outside the fragment list are ignored; fragments is only set by setViewPager, so
        // that call must come first.
        if(index >=0 && index < fragments.size()) {
            viewPager.setCurrentItem(index);
        }
    }

    public void scrollToTab(Fragment fragment){
        // indexOf returns the first equal entry, so a fragment listed twice always selects its
        // first tab.
        if(fragment != null && fragments.contains(fragment)) {
            scrollToTab(fragments.indexOf(fragment));
        }
    }

    /**
     * 设置初始数据源
     * @param viewPager
     * @param fragments
     * @param fm
     */
    public void setViewPager(ViewPager viewPager, List<Fragment> fragments, FragmentManager fm) {
        this.viewPager = viewPager;
        this.fragments = fragments;
        initDataToViewPager(viewPager, fragments, fm);
    }

    public void setOnPageSelected(OnPageSelected onPageSelected){
        this.onPageSelected = onPageSelected;
    }

    public void setOnTitleViewClicked(OnTitleViewClicked onTitleViewClicked){
        this.onTitleViewClicked = onTitleViewClicked;
    }

    private void initDataToViewPager(ViewPager viewPager, List<Fragment> fragments, FragmentManager fm) {
        // With a null pager or a null or empty list, nothing is attached, though setViewPager has
        // already stored both fields.
        if (viewPager == null || fragments == null || fragments.size() <= 0) {
            return;
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(fm, fragments));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 设置标题文本
     * @param titles
     */
    public void setData(List<String> titles) {
        if (titles == null || titles.size() < 1) {
            return;
        }
        // createViews returns the shared viewHolders field, so the new tabs replace the old ones
        // there.
        List<ViewHolder> viewHolders = createViews(titles);
        setDataToView(viewHolders);
        // Only the title display moves to the first tab; the pager's current item is not changed.
        selectedTitleView(0);

    }

    /**
     * 设置样式并添加到视图
     * @param viewHolders
     */
    private void setDataToView(List<ViewHolder> viewHolders) {
        View[] views = new View[viewHolders.size()];
        for(int i = 0;i < views.length;i++){
            views[i] = viewHolders.get(i).root;
        }
        setViews(views);
        // The bar's layout width is set to the first tab's width, so later scale factors are
        // relative to tab 0.
        resetTextViewWidth(measureViewWidth(0));
        linearLayout.getLayoutParams().width = getTabWidth();
        // The indicator row is 9 dp narrower than the content, matching its 9 dp left margin set
        // in initView.
        indicatorLayout.getLayoutParams().width = linearLayout.getLayoutParams().width - ContextUtils.dip2px(9);
    }


    private void resetTextViewWidth(int width) {
        textView.getLayoutParams().width = width;
    }

    /**
     * 添加控件
     * @param views
     */
    public void setViews(View[] views) {
        if(linearLayout != null) {

            linearLayout.removeAllViews();

            for (View vs : views) {
                linearLayout.addView(vs);
            }
        }
    }

    /**
     * 创建item
     * @param titles
     * @return
     */
    private List<ViewHolder> createViews(List<String> titles) {
        if(titles != null && titles.size() > 0){
            int len = titles.size();
            viewHolders.clear();
            // Resetting to -1 keeps selectedTitleView from deselecting an index that belonged to
            // the old list.
            current = -1;
            for (int i = 0; i < len; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // For three tabs the margins in dp are 9 left and 20 right, then 0 and 20, then 0
                // and 9; a single tab takes the first branch and gets 9 and 20.
                if (i == 0) {
                    params.setMargins(ContextUtils.dip2px(9), 0, ContextUtils.dip2px(MARGIN), 0);
                } else if (i == len - 1) {
                    params.setMargins(0, 0, ContextUtils.dip2px(9), 0);
                } else {
                    params.setMargins(0, 0, ContextUtils.dip2px(MARGIN), 0);
                }
                ViewHolder holder = createView(i, titles.get(i));
                holder.root.setLayoutParams(params);
                viewHolders.add(holder);
            }
            return viewHolders;
        }
        return null;
    }

    private ViewHolder createView(int i, String title) {
        // Inflated without a parent, so its layout params come only from createViews.
        RelativeLayout root = (RelativeLayout) View.inflate(context, R.layout.scroll_tab_item, null);
        ViewHolder holder = new ViewHolder();
        holder.root = root;
        holder.root.setOnClickListener(new txListener(i, viewPager));
        holder.tvTitle = (TextView) root.findViewById(R.id.tvTitle);
        holder.tvTitleSelected = (TextView) root.findViewById(R.id.tvTitleSelected);
        holder.tvTitleSelected.setGravity(Gravity.CENTER);
        holder.tvTitle.setText(title);
        holder.tvTitleSelected.setText(title);
        // Every tab starts unselected; setData then selects tab 0.
        selectedTextView(holder,false);
        return holder;
    }

    private void initView() {
        // Hierarchy: this layout holds the scroll view, which holds a RelativeLayout containing
        // the tab row and, at its bottom, the indicator row with the bar.
        scrollView = new ClickableHorizontalScrollView(context);
        LinearLayout.LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(ll);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(rl);
        scrollView.addView(relativeLayout);
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(lpp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.addView(linearLayout);
        indicatorLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ContextUtils.dip2px(1));
        // The 9 dp left margin lines the bar up with the first tab's left margin; the row is 1 dp
        // tall and sits 8 dp above the bottom.
        params.setMargins(ContextUtils.dip2px(9),0,0, ContextUtils.dip2px(8));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayout.setLayoutParams(params);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout.addView(indicatorLayout);
        textView = new TextView(context);
        // Starts at 10 by 1 dp; setDataToView resizes the width to the first tab's width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ContextUtils.dip2px(10),ContextUtils.dip2px(1));
        textView.setLayoutParams(lp);
        textView.setBackgroundColor(ContextUtils.getColor(R.color.cube_mints_black));
        indicatorLayout.addView(textView);
    }

    private Animation createTranslateAnimation(float from, float to) {
        return new TranslateAnimation(from, to, 0, 0);
    }

    private Animation createScaleAnimation(float scale) {
        // Scales x only, from 1 to scale, pivoting on the left edge so the bar grows to the right.
        return new ScaleAnimation(1, scale, 1, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
    }

    private void startTextViewAnimation(int currentX, int targetX, float targetScale) {
        AnimationSet animationSet = new AnimationSet(true);
        // Both offsets are divided by targetScale before being added to the same set as the scale;
        // fillAfter holds the bar at its end state once the 200 ms run ends.
        animationSet.addAnimation(createTranslateAnimation(currentX / targetScale, targetX / targetScale));
        animationSet.addAnimation(createScaleAnimation(targetScale));
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        textView.startAnimation(animationSet);

    }


    private void startTextViewAnimationByIndex(int index) {
        int scrollWidthByIndex = getScrollWidthByIndex(index);
        // Example: if tab 0 measures 100 px, tab 1 measures 150 px and dip2px(MARGIN) is 40 px,
        // index 1 gives offset 140 and scale 1.5, so the bar moves from textViewPosition to 140
        // and widens to 150 px.
        float v = (float) measureViewWidth(index) / (float) measureViewWidth(0);
        startTextViewAnimation(textViewPosition, scrollWidthByIndex, v);
        textViewPosition = scrollWidthByIndex;
    }

    private void scrollView(int index) {

        RelativeLayout rl = viewHolders.get(index).root;
        int[] loc = new int[2];
        // Scroll distance is the tab's screen x minus 9 dp: a tab already at that x gives zero,
        // and one to its left gives a negative value that scrolls back.
        rl.getLocationOnScreen(loc);
        startValueAnimator(loc[0] - ContextUtils.dip2px(9));
    }

    private int getTabWidth() {
        // Total is 9 dp, plus every tab width, plus MARGIN after each tab but the last, plus 9 dp;
        // e.g. two 100 px tabs at 2 px per dp give 18 + 100 + 40 + 100 + 18 = 276 px.
        int result = 0;
        if (viewHolders != null && viewHolders.size() > 0) {
            //左右各预留9
            result += ContextUtils.dip2px(9);
            for (int i = 0; i < viewHolders.size(); i++) {
                if (i == viewHolders.size() - 1) {
                    //最后一个多预留9
                    result += ContextUtils.dip2px(9);
                } else {
                    result += ContextUtils.dip2px(MARGIN);
                }
                result += measureViewWidth(i);
            }
            return result;
        }
        return result;
    }

    private int getScrollWidthByIndex(int index) {
        int scrollWidth = 0;
        // Sum of the widths and margins of all tabs before index, i.e. its x relative to the first
        // tab; index 0 gives 0.
        for (int i = 0; i < index; i++) {
            scrollWidth += measureViewWidth(i);
            scrollWidth += ContextUtils.dip2px(MARGIN);
        }
        return scrollWidth;
    }

    private int measureViewWidth(int index) {
        return measureViewWidth(viewHolders.get(index).root);
    }

    private int measureViewWidth(View view) {
        // UNSPECIFIED specs yield each tab's natural width; the tab is measured again on every
        // call, with no caching.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }


    private void selectedTitleView(int index) {
        // The old tab is cleared only when one was selected and it differs from the new one; the
        // new tab is always marked selected.
        if (-1 != current && current != index) {
            selectedTextView(current, false);
        }
        current = index;
        selectedTextView(index, true);
    }

    private void selectedTextView(int index, boolean selected) {
        selectedTextView(viewHolders.get(index), selected);
    }

    private void selectedTextView(ViewHolder holder, boolean selected) {
        if(selected){
            holder.tvTitle.setVisibility(View.INVISIBLE);
            holder.tvTitleSelected.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitleSelected.setVisibility(View.INVISIBLE);
        }
    }

    public void startValueAnimator(int targetValue) {
        ValueAnimator animator = new ValueAnimator();
        // The one-element array lets the anonymous listener update the last value it applied.
        final int tmpCurrent[] = new int[1];
        tmpCurrent[0] = 0;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Each frame scrolls by the change since the previous frame, so the total scroll
                // equals targetValue; frames 0, 30, 80, 100 scroll by 30, 50 and 20.
                int progress = value - tmpCurrent[0];
                scrollView.scrollBy(progress, 0);
                tmpCurrent[0] = value;
            }
        });
        animator.setIntValues(0, targetValue);
        animator.setDuration(200);
        animator.start();
    }


}
