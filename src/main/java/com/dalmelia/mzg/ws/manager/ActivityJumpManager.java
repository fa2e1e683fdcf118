/*
 * Maps a page name, or the part of a scheme string after "://", to the activity it starts.
 * jumpToActivityByScheme extracts that part and hands it to jumpToActivityByName, which compares
 * it with a fixed set of names. An empty or unknown name starts nothing. The class is a singleton
 * with no state of its own.
 */
package com.dalmelia.mzg.ws.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.ws.module.MainActivity;
import com.dalmelia.mzg.ws.module.community.feed.ListSecondHandFeedActivity;
import com.dalmelia.mzg.ws.module.community.feed.job.JobTabsActivity;
import com.dalmelia.mzg.ws.module.home.EssenceActivity;
import com.dalmelia.mzg.ws.module.home.ListMaterialActivity;
import com.dalmelia.mzg.ws.react.activity.ExhibitionActivity;
import com.dalmelia.mzg.ws.react.activity.MarketActivity;
import com.dalmelia.mzg.ws.react.activity.manuscript.MSListActivity;
import com.dalmelia.mzg.ws.react.activity.question_answer.InterLocutionListActivity;
import com.dalmelia.mzg.ws.react.activity.sales.SalesTattooFilterActivity;

public class ActivityJumpManager {
    private static ActivityJumpManager instance = new ActivityJumpManager();

    public static ActivityJumpManager getInstance() {
        return instance;
    }

    private ActivityJumpManager() {

    }

    public void jumpToActivityByName(Context ctx, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if ("tattooPreferentialList".equals(name)) {
            SalesTattooFilterActivity.startActivity(ctx);
        } else if ("tattooMaterialList".equals(name)) {
            ListMaterialActivity.startActivity(ctx);
        } else if ("essence".equals(name)) {
            EssenceActivity.startActivity(ctx);
        } else if ("job".equals(name)) {
            JobTabsActivity.startActivity(ctx);
        } else if ("secondHand".equals(name)) {
            ListSecondHandFeedActivity.startActivity(ctx);
        } else if ("mall".equals(name)) {
            // For "mall" the account's isFans flag picks the route: fans start MarketActivity, and
            // others switch MainActivity's tab only when ctx is that activity, so any other
            // context does nothing.
            if (AccountProvider.getInstance().getAccount().isFans()) {
                MarketActivity.startActivity(ctx);
            } else {
                if (ctx != null && ctx instanceof MainActivity) {
                    ((MainActivity) ctx).changeTabFragment(3);
                }
            }
        } else if ("manuscript".equals(name)) {
            MSListActivity.startActivity(ctx, null);
        } else if ("exhibition".equals(name)) {
            ExhibitionActivity.startActivity(ctx);
        } else if ("interLocution".equals(name)) {
            InterLocutionListActivity.startActivity(ctx);
        }
    }

    public void jumpToActivityByScheme(Context ctx, String scheme) {
        jumpToActivityByName(ctx, getSchemePath(scheme));
    }

    private String getSchemePath(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String[] arr = s.split("://");
        if (arr.length >= 2) {
            return arr[1];
        } else {
            return "";
        }
    }
}
