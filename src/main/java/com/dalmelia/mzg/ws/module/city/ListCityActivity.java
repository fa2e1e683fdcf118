/*
 * Hosts ListCityFragment as a single-fragment activity and keeps the action bar it receives, so
 * the fragment can set its title to the current city.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListCityActivity extends SingleFragmentActivity {
    private ActionBarHelper.ActionBar actionBar;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListCityActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListCityFragment.class};
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);

        // The bar is stored only here, so getActivityActionBar returns null until handleActionBar
        // has run.
        this.actionBar=actionBar;
    }

    /**
     * ListCityFragment casts its host to this class and calls this method to set the title.
     */
    public ActionBarHelper.ActionBar getActivityActionBar(){
        return  actionBar;
    }

}
