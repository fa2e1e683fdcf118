package com.dalmelia.mzg.ws.module.community.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;
import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * Comments and @-mentions of my feeds. Hosts the "ListFeedReplyNotice" React component. Opening
 * the screen marks its notices read: its unread count in the "unReadCount" preferences drops to 0
 * and the badges are told the new total. The other interaction notice screens extend it with their
 * own component and count.
 */
public class ListFeedReplyNoticeActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListFeedReplyNoticeActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "ListFeedReplyNotice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readNotice();
    }

    /**
     * Clears the comment count, then sends NEW_DYNAMIC with the sum of the other three counts and
     * NEW_DYNAMIC_REPLY_IS_READ so the comment badge goes.
     */
    protected void readNotice() {
        setDateToSharedPreferences("commentAndAtCount", 0);
        int zan = getDateToSharedPreferences("zanAndLikeCount");
        int consultation = getDateToSharedPreferences("consultationCount");
        int customer = getDateToSharedPreferences("customerManagementCount");
        ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC, zan + consultation + customer, 0L, null);
        ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC_REPLY_IS_READ, 0L, 0L, null);
    }

    protected void setDateToSharedPreferences(String key, int value) {
        SharedPreferences.Editor editor = ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 0 when the count was never stored.
     */
    protected int getDateToSharedPreferences(String key) {
        return ContextUtils.getContext().getSharedPreferences("unReadCount", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
