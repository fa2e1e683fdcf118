/*
 * Maps four route names from React Native to the thousand-plan screens. It passes the bridge
 * parameters unchanged to each screen's starter and returns true, or returns false when the name
 * is none of them so the route stays unhandled.
 */
package com.dalmelia.mzg.ws.react.navigator;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.react.activity.thousand_plan.MaintenanceActivity;
import com.dalmelia.mzg.ws.react.activity.thousand_plan.RemarkDetailActivity;
import com.dalmelia.mzg.ws.react.activity.thousand_plan.ThousandNoticeActivity;
import com.dalmelia.mzg.ws.react.activity.thousand_plan.ThousandUserListActivity;

public class ThousandPlanNavigator {

    /**
     * to must be non-null because each check calls to.equals; matching is exact and
     * case-sensitive.
     */
    public static boolean push(String to, ReadableMap params, Context context) {
        if(to.equals("ThousandNotice")) {
            ThousandNoticeActivity.startActivity(context, params);
            return true;
        }
        if(to.equals("Maintenance")) {
            MaintenanceActivity.startActivity(context, params);
            return true;
        }
        if(to.equals("ThousandUserList")) {
            ThousandUserListActivity.startActivity(context, params);
            return true;
        }
        if(to.equals("RemarkDetail")) {
            RemarkDetailActivity.startActivity(context, params);
            return true;
        }
        return false;
    }

}
