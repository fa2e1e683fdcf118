package com.dalmelia.mzg.ws.module.community.message;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.manager.ObserverInterf.ObserverType;
import com.dalmelia.mzg.ws.manager.ObserverManager;

/**
 * Tattoo consultations sent to an artist. Hosts the "ListFeedQuestionNotice" React component;
 * opening it clears the consultation count.
 */
public class ListFeedQuestionNoticeActivity extends ListFeedReplyNoticeActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ListFeedQuestionNoticeActivity.class));
    }

    @Override
    public String getMainComponentName() {
        return "ListFeedQuestionNotice";
    }

    /**
     * Clears the consultation count, then sends NEW_DYNAMIC with the sum of the other three counts.
     */
    @Override
    protected void readNotice() {
        setDateToSharedPreferences("consultationCount", 0);
        int zan = getDateToSharedPreferences("zanAndLikeCount");
        int comment = getDateToSharedPreferences("commentAndAtCount");
        int customer = getDateToSharedPreferences("customerManagementCount");
        ObserverManager.getInstance().notify(ObserverType.NEW_DYNAMIC, zan + comment + customer, 0L, null);
    }
}
