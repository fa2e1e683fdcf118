/*
 * A dropdown menu for an order shows three rows, finish consumption, edit and cancel booking, and
 * passes the chosen row to one registered listener. It is built the same way as the edit menu: the
 * popup layout is inflated, its list is filled from the label array, and the window handles the
 * list's clicks itself. Unlike that menu, a tap does not dismiss this window; it stays open unless
 * the listener calls dismiss on the window it receives.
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

public class OrderToFinishPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Positions 0, 1 and 2 in onItemClick follow this array order, so reordering the labels
     * changes which callback fires for a row.
     */
    private String[] menu = {"完成消费", "编辑", "取消预约"};
    private OnPopupItemClickListener onPopupItemClickListener;
    private ListView listView;

    public OrderToFinishPopupWindow(Context context) {
        super(View.inflate(context, ResourcesUtils.layout("popup_feed_menu"), null), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView().findViewById(ResourcesUtils.id("listView"));
        listView.setAdapter(new ArrayAdapter<String>(context, ResourcesUtils.layout("popup_menu_item"), ResourcesUtils
                .id("tvBtn"), menu));
        listView.setOnItemClickListener(this);
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a tap does nothing and the popup stays visible.
        if (onPopupItemClickListener == null) {
            return;
        }
        switch (position) {
            case 0:
                onPopupItemClickListener.onFinishClick(OrderToFinishPopupWindow.this);
                break;
            case 1:
                onPopupItemClickListener.onEditClick(OrderToFinishPopupWindow.this);
                break;
            case 2:
                onPopupItemClickListener.onCancelClick(OrderToFinishPopupWindow.this);
                break;
        }
    }


    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    /**
     * The callbacks are declared in a different order from the rows; only the switch in
     * onItemClick ties each row to its method.
     */
    public interface OnPopupItemClickListener {
        void onCancelClick(OrderToFinishPopupWindow orderPopupMenu);

        void onEditClick(OrderToFinishPopupWindow orderPopupMenu);

        void onFinishClick(OrderToFinishPopupWindow orderPopupMenu);
    }
}
