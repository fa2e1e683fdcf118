/*
 * Hosts a single ListStaffFragment that lists a company's staff. The company id arrives as the
 * intent extra "companyid". It is forwarded to the fragment as the argument "companyId". Note the
 * different capitalisation of the two keys.
 */
package com.dalmelia.mzg.ws.module.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListStaffActivity extends SingleFragmentActivity {
    private String companyId;

    public static void startActivity(Context context, String companyId) {
        Intent intent = new Intent(context, ListStaffActivity.class);
        // The lowercase key here must match the one read in disposeIntent.
        intent.putExtra("companyid", companyId);
        context.startActivity(intent);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("旗下纹身师");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListStaffFragment.class};
    }

    @Override
    protected void disposeIntent(Intent intent) {
        if (intent != null) {
            // A null intent leaves companyId null, so preproccessFragment then attaches no
            // arguments.
            companyId = intent.getStringExtra("companyid");
        }
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        // An empty or missing id means the fragment gets no arguments at all, and its request is
        // sent without a company id set.
        if (!TextUtils.isEmpty(companyId)) {
            Bundle arguments = new Bundle();
            arguments.putString("companyId", companyId);
            fragment.setArguments(arguments);
        }
    }
}
