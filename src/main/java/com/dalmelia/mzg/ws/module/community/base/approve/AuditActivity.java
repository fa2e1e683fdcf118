/*
 * Shows the certification-request screen. startActivity opens it from any Context, and onWmCreate
 * loads activity_audit through the custom action bar. handleActionBar adds a back control, the
 * main colour, a title and a completion button; a tap on that button reaches onClick and closes
 * the activity.
 */
package com.dalmelia.mzg.ws.module.community.base.approve;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

public class AuditActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuditActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_audit);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.setTitle("申请认证");
        // Makes this activity the button's listener, so the tap arrives in onClick with the
        // actionBarTvFinish id.
        actionBar.needCompleteButton("完成", this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionBarTvFinish:
                finish();
                break;
            default:
                break;
        }

    }

}
