/*
 * Binds one Order to a list row with three text views: customer name, order time and status.
 * onCreateView inflates the row and builds a ViewHolderHelper over the names in ids. onSetupData
 * then fills the views by index, so it relies on onCreateView having run first.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.widget.ViewHolderHelper;
import com.dalmelia.mzg.core.old.model.dao.Order;
import com.dalmelia.mzg.core.ui.activity.BaseViewHolder;
import com.dalmelia.mzg.ws.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderHolder extends BaseViewHolder<Order> {
    /**
     * onSetupData reads these by index: 0 is the name, 1 is the time and 2 is the status.
     */
    String[] ids = {"tvName", "tvOrderTime", "tvStatus"};
    private ViewHolderHelper viewHolderHelper;
    private Picasso picasso;
    private SimpleDateFormat format;

    public OrderHolder() {
        // One formatter per holder. It shows only month, day and time, with no year.
        format = new SimpleDateFormat("MM-dd HH:mm");
    }

    @Override
    public View onCreateView(Context context) {
        if (picasso == null) {
            picasso = Picasso.with(context);
        }
        View inflate = View.inflate(context, R.layout.item_list_order, null);
        viewHolderHelper = ViewHolderHelper.create(inflate, ids);
        return inflate;
    }

    @Override
    public void onSetupData(int position, Order item) {
        // Customer info name is preferred. If there is neither, the name view is cleared.
        if (item.getCustomerInfo() != null) {
            viewHolderHelper.getTextView(0).setText(item.getCustomerInfo().getName());
        } else if (!TextUtils.isEmpty(item.getOrderCustomerName())) {
            viewHolderHelper.getTextView(0).setText(item.getOrderCustomerName());
        } else {
            viewHolderHelper.getTextView(0).setText("");
        }
        // An order time of 0 is still formatted and is not treated as unset.
        String s = format.format(new Date(item.getOrderTime()));
        viewHolderHelper.getTextView(1).setText(s);
        if (item.needToDo()) {
            // Orders that need action show their status in opaque red; all others use the common
            // body text color.
            viewHolderHelper.getTextView(2).setTextColor(0xffff0000);
        } else {
            viewHolderHelper.getTextView(2).
                    setTextColor(ContextUtils.getColor(ResourcesUtils.color("text_body_common_color")));
        }
        viewHolderHelper.getTextView(2).setText(item.getOrderStatusStr());
    }
}
