/*
 * Shows a SameCityFragment inside the activity_same_city layout; other screens open it through the
 * static startActivity helper.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.ws.R;

public class SameCityUserActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SameCityUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_same_city);
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the existing one, and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            SameCityFragment fragment = new SameCityFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.sameCityFragment,fragment).commit();
        }
    }


}
