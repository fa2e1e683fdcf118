/*
 * Shows the order list by hosting a single OrdersFragment inside SingleFragmentActivity. As the
 * bar is set up, it marks order notices as read and adds an "income" action button. Clicking that
 * button opens a fixed web page through JSActivity, using a Banner built only to carry the page's
 * URL and type.
 */
package com.dalmelia.mzg.ws.module.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.Banner;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.alarm.OrderAlarmManager;
import com.dalmelia.mzg.ws.jsbridge.reach.JSActivity;
import com.dalmelia.mzg.ws.module.appointment.OrdersFragment;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 订单列表界面
 */
public class ListOrderActivity extends SingleFragmentActivity implements View.OnClickListener {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // One entry, so the host shows only this fragment.
        Class[] classes = {OrdersFragment.class};
        return classes;
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        setTitle("我的订单");
        // This activity is the button's click listener; onClick tells it apart by the
        // actionBarTvFinish id.
        bar.needCompleteButton("收入",this);
        // Runs each time the action bar is handled, so opening this screen clears the pending
        // order notices.
        OrderAlarmManager.getInstance().readNotices();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.actionBarTvFinish){
            goIncome();
        }

    }

    private void goIncome() {
        // The Banner is never shown; it only packs the URL and type into the arguments that
        // JSActivity.go expects.
        Banner incomeBanner = new Banner();
        incomeBanner.setUrl("http://app.example/personalAccount/index.html");
        incomeBanner.setType("3");
        new JSActivity().go(incomeBanner.getJSBridgeAgrs(), context);
    }
}
