/*
 * Builds and shows a floating text menu next to an anchor view. The setters only store values, and
 * show() reads them: it creates a fresh ListView and PopupWindow each time, measures every item to
 * size the window exactly, then places it centred over the anchor. setAnchorView must be called
 * before show(), which reads the anchor's screen position. The click listener is kept in a field
 * so that it reaches a list built later, and hide() dismisses the most recent window.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small dark menu of text items shown just above a view (below it when there is no room above),
 * centred on it. Used for the copy / delete menu of a chat bubble.
 */
public class PopupWindowList {

    private final Context context;
    private View anchorView;
    /**
     * The list is stored by reference, not copied, and the adapter created in show() reads that
     * same list.
     */
    private List<String> itemData = new ArrayList<>();
    private boolean modal;
    private PopupWindow popupWindow;
    private ListView listView;
    private AdapterView.OnItemClickListener itemClickListener;

    public PopupWindowList(Context context) {
        this.context = context;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItemData(List<String> itemData) {
        this.itemData = itemData;
    }

    /**
     * A modal menu takes focus, so a touch outside it only closes it.
     */
    public void setModal(boolean modal) {
        // Read only by show(); a window already showing keeps the value it was built with.
        this.modal = modal;
    }

    /**
     * May be set before or after show().
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void show() {
        // Items get 24dp of horizontal and 12dp of vertical padding.
        int padding = dp(12);
        listView = new ListView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(dp(4));
        listView.setBackground(background);
        listView.setDivider(new ColorDrawable(Color.parseColor("#66FFFFFF")));
        listView.setDividerHeight(1);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemData) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(Color.WHITE);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                view.setGravity(Gravity.CENTER);
                // Clears the list item layout's own minimum height, so each item's height is just
                // its text plus padding.
                view.setMinHeight(0);
                view.setPadding(padding * 2, padding, padding * 2, padding);
                return view;
            }
        });
        listView.setOnItemClickListener(itemClickListener);

        int width = dp(100);
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = 0;
        // Each item is built and measured once here, because a ListView cannot size itself around
        // its content; one divider height is added per item, so two 44px items give 90.
        for (int i = 0; i < itemData.size(); i++) {
            View item = listView.getAdapter().getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + listView.getDividerHeight();
        }

        // The window size is fixed from the measurement above, so the window never scrolls or
        // grows.
        popupWindow = new PopupWindow(listView, width, height);
        popupWindow.setFocusable(modal);
        popupWindow.setOutsideTouchable(true);
        // setOutsideTouchable relies on a background drawable being set; a transparent one leaves
        // the list's rounded background visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Anchor at x 200 and 300 wide, menu 200 wide: x = 200 + 50 = 250.
        int x = location[0] + (anchorView.getWidth() - width) / 2;
        int y = location[1] - height;
        // No room above the anchor's top edge, so the menu goes just below its bottom edge
        // instead.
        if (y < 0) {
            y = location[1] + anchorView.getHeight();
        }
        // With NO_GRAVITY, x and y are the screen coordinates of the window's top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void hide() {
        // Does nothing before show() or once the window is already dismissed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 100dp at density 2.625 gives 262.5 + 0.5 = 263.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
