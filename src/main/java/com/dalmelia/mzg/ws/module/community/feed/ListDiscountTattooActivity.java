/*
 * Single-fragment host that shows ListDiscountTattooFragment under an action bar with a back
 * button, the main color background and the title "特价纹身".
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListDiscountTattooActivity extends SingleFragmentActivity{


    /**
     * Starts the screen with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ListDiscountTattooActivity.class);
        context.startActivity(intent);
    }


    @Override
    public Class<Fragment>[] getFragmentClazz() {
        // Returns a one-element class array for SingleFragmentActivity to instantiate; the raw
        // array is assigned to Class<Fragment>[] unchecked.
        return new Class[]{ListDiscountTattooFragment.class};
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("特价纹身");
    }

}
