/*
 * Hosts ListCityTattooerFragment for a city. The launcher's extras are a City, a title, a
 * description and an image resource id. disposeIntent copies them into fields, and
 * preproccessFragment copies the fields into the fragment's arguments under the same keys. The
 * fields are set only in disposeIntent, so the fragment gets them only if disposeIntent runs
 * first. The action bar shows a back button on the main colour with a fixed title.
 */
package com.dalmelia.mzg.ws.module.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListCityTattooActivity extends SingleFragmentActivity {

    private City city;
    private String title;
    private String desc;
    private int imageResId;

    public static void startActivity(Context context, City city, String title,
        String string, int image) {
        Intent intent = new Intent(context, ListCityTattooActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("title", title);
        // The key is spelled "descrprtion" here and must be spelled the same in disposeIntent and
        // in the fragment's argument reads.
        intent.putExtra("descrprtion", string);
        intent.putExtra("image", image);
        context.startActivity(intent);
    }

    @Override
    protected void disposeIntent(Intent intent) {
        city = (City) intent.getSerializableExtra("city");
        title = intent.getStringExtra("title");
        desc = intent.getStringExtra("descrprtion");
        // Defaults to 0 when the launcher passed no image.
        imageResId = intent.getIntExtra("image", 0);
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", city);
        bundle.putString("title", title);
        bundle.putString("descrprtion", desc);
        bundle.putInt("image", imageResId);
        // Arguments are set before the fragment is used, so it can read the city, text and image.
        fragment.setArguments(bundle);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("咨询价格");
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListCityTattooerFragment.class};
    }
}
