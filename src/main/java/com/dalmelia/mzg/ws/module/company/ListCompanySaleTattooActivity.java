/*
 * Hosts a single ListCompanySaleTattooFragment for one shop's sale items. The shop id comes in as
 * the "companyid" extra and is passed to the fragment as a "companyId" argument.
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

public class ListCompanySaleTattooActivity extends SingleFragmentActivity{
    private String companyId;
    public static void startActivity(Context context,String companyId){
        Intent intent=new Intent(context, ListCompanySaleTattooActivity.class);
        // Writes the lowercase "companyid" key that disposeIntent reads; the fragment argument
        // below uses a different case.
        intent.putExtra("companyid",companyId);
        context.startActivity(intent);
    }
    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        // Calls the activity's setTitle instead of the action bar's, unlike EditCompanyActivity.
        setTitle("特价纹身");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // Only one fragment class is listed, so the host shows just the sale list.
        return new Class[]{ListCompanySaleTattooFragment.class};
    }

    @Override
    protected void disposeIntent(Intent intent) {
        if(intent!=null){
            // This is the only place that sets companyId; a missing extra leaves it null.
            companyId=intent.getStringExtra("companyid");
        }
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        // If the id is empty the fragment gets no arguments at all, not a bundle with an empty id.
        if (!TextUtils.isEmpty(companyId)) {
            Bundle bundle = new Bundle();
            bundle.putString("companyId", companyId);
            fragment.setArguments(bundle);
        }
    }
}
