/*
 * Reuses the parent's intent-to-arguments flow and fragment, changing only the launched class and
 * the action bar title. Its launcher writes the same extra keys as the parent's launcher, so the
 * inherited disposeIntent reads them unchanged.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.ws.R;

public class ListCityTattooPictureActivity extends ListCityTattooActivity {
    public static void startActivity(Context context, City city, String title,
                                     String string, int image) {
        Intent intent = new Intent(context, ListCityTattooPictureActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("title", title);
        intent.putExtra("descrprtion", string);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }


    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        // This override replaces the parent's action bar setup and sets its own title.
        setTitle("纹身找图");
    }

}
