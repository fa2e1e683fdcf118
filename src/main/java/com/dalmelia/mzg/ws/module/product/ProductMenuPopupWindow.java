/*
 * Popup menu with two entries, edit and delete. It is shown as a list inside a popup that closes
 * on any tap. A tapped row closes the popup and then calls the matching method of the registered
 * listener.
 */
package com.dalmelia.mzg.ws.module.product;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalmelia.mzg.ws.R;

public class ProductMenuPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * The array order sets the positions onItemClick switches on: 0 is edit, 1 is delete.
     */
    private String[] menu = new String[]{"编辑", "删除"};
    private OnPopupItemClickListener onPopupItemClickListener;

    /**
     * Each callback receives the popup itself.
     */
    public interface OnPopupItemClickListener {

        void onEditClick(ProductMenuPopupWindow product);

        void onDeleteClick(ProductMenuPopupWindow product);
    }

    public ProductMenuPopupWindow(Context context) {
        // Sized to wrap its content; the final true makes the popup focusable.
        super(View.inflate(context, R.layout.popup_feed_menu, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView().findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.popup_menu_item, R.id.tvBtn, menu));
        listView.setOnItemClickListener(this);
        // 0xffffff has zero alpha, so the background is transparent. A background drawable is set
        // so that outside touches can dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0xffffff));
        setOutsideTouchable(true);
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, so the popup closes even when no listener is registered.
        dismiss();
        if (onPopupItemClickListener == null) {
            return;
        }
        switch (position) {
            case 0:
                onPopupItemClickListener.onEditClick(this);
                break;
            case 1:
                onPopupItemClickListener.onDeleteClick(this);
                break;
        }
    }
}
