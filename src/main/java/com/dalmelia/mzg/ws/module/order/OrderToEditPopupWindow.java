/*
 * A small dropdown menu for an order offers two rows, edit and move to the recycle bin, and
 * reports the chosen row to one registered listener. The constructor inflates the popup layout,
 * fills its list from the label array through an ArrayAdapter, and makes the window itself the
 * list's click handler. A tap closes the window first and then maps the row position to a listener
 * method.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmelia.core.utils.ResourcesUtils;

public class OrderToEditPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * The row order here fixes the positions that onItemClick switches on: position 0 is edit and
     * position 1 is the recycle bin.
     */
    private String[] menu = {"编辑", "放入回收站"};
    private OnPopupItemClickListener onPopupItemClickListener;
    private ListView listView;

    public OrderToEditPopupWindow(Context context) {
        super(View.inflate(context, ResourcesUtils.layout("popup_feed_menu"), null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView().findViewById(ResourcesUtils.id("listView"));
        listView.setAdapter(new ArrayAdapter<String>(context, ResourcesUtils.layout("popup_menu_item"), ResourcesUtils
                .id("tvBtn"), menu));
        listView.setOnItemClickListener(this);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup closes it.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window is dismissed before the null check, so the menu closes even when no listener
        // has been set.
        dismiss();
        if (onPopupItemClickListener == null) {
            return;
        }
        switch (position) {
            case 0:
                onPopupItemClickListener.onEditClick(OrderToEditPopupWindow.this);
                break;
            case 1:
                onPopupItemClickListener.onDeleteClick(OrderToEditPopupWindow.this);
                break;
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public interface OnPopupItemClickListener {
        void onEditClick(OrderToEditPopupWindow orderPopupMenu);

        void onDeleteClick(OrderToEditPopupWindow orderPopupMenu);
    }
}
