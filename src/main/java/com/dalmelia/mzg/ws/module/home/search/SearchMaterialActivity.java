/*
 * Opens a screen without an action bar that hosts one material search fragment; startActivity puts
 * no extras in the intent.
 */
package com.dalmelia.mzg.ws.module.home.search;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 材料库搜索
 */
public class SearchMaterialActivity extends SingleFragmentActivity {
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchMaterialActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{SearchMaterialFragment.class};
    }

    @Override
    protected boolean hasActionBar() {
        // Returns false, telling the base activity that this screen has no action bar.
        return false;
    }
}
