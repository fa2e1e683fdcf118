/*
 * Maps route names from React Native to the second-hand and common-sense screens. It starts the
 * matching activity and returns true, or returns false when the name is unknown so the route stays
 * unhandled.
 */
package com.dalmelia.mzg.ws.react.navigator;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.AddSecondHandFeedActivity;
import com.dalmelia.mzg.ws.react.activity.found.CommonSenseListActivity;
import com.dalmelia.mzg.ws.react.activity.found.SameCitySecondHandActivity;
import com.dalmelia.mzg.ws.react.activity.found.SecondHandDetailsActivity;

public class FoundNavigator {

    public static boolean push(String to, ReadableMap params, Context context) {
        // Unlike the other routes, the second-hand feed list is started with the context alone and
        // ignores params.
        if(to.equals("secondHand")) {
            ListSecondHandFeedActivity.startActivity(context);
            return true;
        }
        if (to.equals("SameCitySecondHand")) {
            SameCitySecondHandActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("SecondHandDetails")) {
            SecondHandDetailsActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("SecondHandSend")) {
            AddSecondHandFeedActivity.startActivity(context, params);
            return true;
        }
        if (to.equals("CommonSenseList")) {
            CommonSenseListActivity.startActivity(context, params);
            return true;
        }

        // Route names are matched exactly and case-sensitively, so secondHand and
        // SameCitySecondHand are separate routes.
        return false;
    }

}
