/*
 * Small drop-down menu with refuse, confirm and edit entries, inflated from popup_order_to_confirm
 * and positioned by the caller, for example with showAsDropDown. Each tap is forwarded to the
 * listener along with the popup itself. The window never dismisses itself on a tap, so the
 * listener has to call dismiss.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalmelia.core.utils.ResourcesUtils;

public class OrderToConfirmPopupWindow extends PopupWindow implements View.OnClickListener {

    private View tvRefuse;
    private View tvConfirm;
    private View tvEdit;

    private OnPopupItemClickListener onPopupItemClickListener;

    @SuppressWarnings("all")
    public OrderToConfirmPopupWindow(Context context) {
        // The final true makes the window focusable, so it takes input while open.
        super(View.inflate(context, ResourcesUtils.layout("popup_order_to_confirm"), null), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        tvRefuse = contentView.findViewById(ResourcesUtils.id("tvRefuse"));
        tvConfirm = contentView.findViewById(ResourcesUtils.id("tvConfirm"));
        tvEdit = contentView.findViewById(ResourcesUtils.id("tvEdit"));
        tvRefuse.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        // A transparent background together with outside-touchable lets a touch outside the window
        // dismiss it; some Android versions do not dismiss on outside touches unless a background
        // is set.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ResourcesUtils.id("tvRefuse")) {
            // Taps made before a listener is set are ignored.
            if(onPopupItemClickListener != null) onPopupItemClickListener.onRefuseClick(this);
        }else if(id == ResourcesUtils.id("tvConfirm")) {
            if(onPopupItemClickListener != null) onPopupItemClickListener.onConfirmClick(this);
        }else if(id == ResourcesUtils.id("tvEdit")) {
            if(onPopupItemClickListener != null) onPopupItemClickListener.onEditClick(this);
        }
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener onPopupItemClickListener) {
        this.onPopupItemClickListener = onPopupItemClickListener;
    }

    public interface OnPopupItemClickListener{
        void onRefuseClick(OrderToConfirmPopupWindow popup);
        void onEditClick(OrderToConfirmPopupWindow popup);
        void onConfirmClick(OrderToConfirmPopupWindow popup);
    }
}
