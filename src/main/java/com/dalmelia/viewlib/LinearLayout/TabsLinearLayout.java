/*
 * Builds a horizontal strip of tab TextViews and keeps one of them highlighted. setTitles creates
 * the tabs, each with a click handler that calls setSelected with its own index, and setSelected
 * recolours every child before telling the optional listener. No tab is highlighted until one is
 * tapped or setSelected is called.
 */
package com.dalmelia.viewlib.LinearLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equally wide text tabs. Tapping a tab, or selecting one in code, marks it and tells the
 * listener its index.
 */
public class TabsLinearLayout extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#282828");
    private static final int COLOR_NORMAL = Color.parseColor("#999999");

    private OnClickTabsLinearListener clickTabsLinearListener;

    public TabsLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it wins over any orientation given in the XML attributes.
        setOrientation(HORIZONTAL);
    }

    public TabsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs with one per title, in order; tab i has index i.
     */
    public void setTitles(String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // A per-iteration final copy, so each click handler keeps its own tab's index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(index);
                }
            });
            // Width 0 with weight 1 shares the row equally: three tabs in a 300 px row get 100 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setClickTabsLinearListener(OnClickTabsLinearListener clickTabsLinearListener) {
        this.clickTabsLinearListener = clickTabsLinearListener;
    }

    /**
     * Marks tab index (bold, dark) and passes the index to the listener.
     */
    public void setSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds only while every child is a TextView, as setTitles adds them.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(i == index ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // The listener hears every call, including a repeat tap on the tab already marked and an
        // index with no tab, which leaves all tabs normal.
        if (clickTabsLinearListener != null) {
            clickTabsLinearListener.onClickTab(index);
        }
    }

    public interface OnClickTabsLinearListener {
        void onClickTab(int index);
    }
}
