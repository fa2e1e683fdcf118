/*
 * Launches a React-hosted screen whose only native part is the component name it returns, which
 * has to match the name registered on the JavaScript side.
 */
package com.dalmelia.mzg.ws.module.approve;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.ws.react.activity.StatusBarReactActivity;

/**
 * 技能认证说明
 */
public class SkillApproveExplainActivity extends StatusBarReactActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SkillApproveExplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "SkillApproveExplain";
    }

}
