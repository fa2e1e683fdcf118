/*
 * Shows the store-creation screen from activity_audit_store under a custom action bar that has a
 * back button, a title and a "完成" button wired to this activity's click handler.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;

public class AuditStoreActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AuditStoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        useCustomActionBar(R.layout.activity_audit_store);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setBackgroundResid(R.color.main_color);
        bar.setTitle("创建店铺");
        bar.needCompleteButton("完成",this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The "完成" button is the only id handled here, and it just closes the screen without
            // returning a result.
            case R.id.actionBarTvFinish:
                finish();
                break;
        }
    }
}
