package com.dalmelia.mzg.ws.react.activity.customer;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.module.community.message.ListFeedReplyNoticeActivity;

public class CustomerListActivity extends ListFeedReplyNoticeActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CustomerListActivity.class));
    }

    @Override
    protected void readNotice() {
        // Clears this screen's own count first, then broadcasts the sum of the other three stored
        // counts under event 20004, so the total no longer includes it.
        setDateToSharedPreferences("customerManagementCount", 0);
        int zan = getDateToSharedPreferences("zanAndLikeCount");
        int most = getDateToSharedPreferences("commentAndAtCount");
        int chat = getDateToSharedPreferences("consultationCount");
        ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC, zan + most + chat, 0L, null);

    }

    /**
     * Must match the component name registered on the React Native JavaScript side.
     */
    @Override
    public String getMainComponentName() {
        return "CustomerList";
    }

}
