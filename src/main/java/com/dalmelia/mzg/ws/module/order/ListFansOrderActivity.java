/*
 * Shows the fan order list by hosting a single ListOrderFragment inside SingleFragmentActivity.
 * When the action bar is set up, it also marks order notices as read through OrderAlarmManager.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.OrderAlarmManager;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;
import com.dalmelia.mzg.ws.module.order.fragment.ListOrderFragment;

/**
 * 订单列表界面
 */
public class ListFansOrderActivity extends SingleFragmentActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListFansOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // One entry, so the host shows only this fragment.
        Class[] classes = {ListOrderFragment.class};
        return classes;
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        setTitle("我的订单");
        // Runs each time the action bar is handled, so opening this screen clears the pending
        // order notices.
        OrderAlarmManager.getInstance().readNotices();
    }
}
