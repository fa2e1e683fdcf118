/*
 * Opens the gallery search list for one query string. The launch intent carries the string,
 * disposeIntent stores it and shows it as the title, and preproccessFragment hands it to the
 * fragment's arguments.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class SearchListGalleryActivity extends SingleFragmentActivity {

    private String content;

    public static void startActivity(Context context, String content) {
        Intent intent = new Intent(context, SearchListGalleryActivity.class);
        // The extra uses the fragment's CONTENT key, so the fragment reads it under the same name.
        intent.putExtra(SearchListGalleryFragment.CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void disposeIntent(Intent intent) {
        if (intent != null) {
            // Reads getIntent() rather than the parameter; a null intent leaves content null, and
            // the title becomes null.
            content = getIntent().getStringExtra(SearchListGalleryFragment.CONTENT);
        }
        setTitle(content);
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        // Forwards the stored query as the fragment's arguments.
        bundle.putString(SearchListGalleryFragment.CONTENT, content);
        fragment.setArguments(bundle);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        // Adds a back control and colors the bar with the main color.
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{
                SearchListGalleryFragment.class,
        };
    }
}
