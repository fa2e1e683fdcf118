/*
 * Shows the Calendar React Native page. Its launcher takes no options and starts a bare explicit
 * intent, so the page opens with no extras.
 */
package com.dalmelia.mzg.ws.react.activity.calendar;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

/**
 * @ 日历
 */

public class CalendarActivity extends BaseReactActivity {

    @Override
    public String getMainComponentName() {
        return "Calendar";
    }

    public static void startActivity(final Context context) {
        context.startActivity(new Intent(context, CalendarActivity.class));
    }

}
