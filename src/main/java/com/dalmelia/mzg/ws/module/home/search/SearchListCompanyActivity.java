/*
 * Hosts the company search list for one query. startActivity puts the query in the intent,
 * disposeIntent reads it back and uses it as the title, and preproccessFragment copies it into the
 * fragment's arguments under the same key.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class SearchListCompanyActivity extends SingleFragmentActivity {

    private String content;

    public static void startActivity(Context context, String content) {
        Intent intent = new Intent(context, SearchListCompanyActivity.class);
        // The key is taken from the fragment class, so the activity and the fragment read the same
        // extra.
        intent.putExtra(SearchListCompanyFragment.CONTENT, content);
        context.startActivity(intent);
    }

    @Override
    protected void disposeIntent(Intent intent) {
        if (intent != null) {
            // The value is read from getIntent() rather than the parameter; if the intent is null,
            // content stays null and the title is set to null.
            content = getIntent().getStringExtra(SearchListCompanyFragment.CONTENT);
        }
        setTitle(content);
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        // This passes on whatever content holds when the base class calls it.
        bundle.putString(SearchListCompanyFragment.CONTENT, content);
        fragment.setArguments(bundle);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        // Adds a back control and paints the bar in the main color.
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{
                SearchListCompanyFragment.class,
        };
    }
}
