/*
 * Opens the React Native screen registered as "SkillApprove". The activity only names that
 * component and offers a launch helper with no intent extras.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.BaseReactActivity;

public class SkillApproveActivity extends BaseReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SkillApproveActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SkillApprove";
    }
}
