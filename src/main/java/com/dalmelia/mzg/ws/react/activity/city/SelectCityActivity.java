/*
 * Lets the user pick a city from a search list for a given province and returns the pick to the
 * caller. The province goes in as an extra. The chosen City comes back under the key city with
 * RESULT_OK, and the screen then closes.
 */
package com.dalmelia.mzg.ws.react.activity.city;

import android.app.Activity;
import android.content.Intent;

import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.core.model.Province;
import com.dalmelia.mzg.ws.module.city.ListSearchCityActivity;

public class SelectCityActivity extends ListSearchCityActivity {

    public static void startActivityForResult(Activity activity, final int requestCode,
                                              Province province) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("province", province);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Called by the list base class with the user's choice. Setting the result before finish is
     * needed, or the caller's onActivityResult would see no data.
     */
    @Override
    protected void selectedCity(City city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
