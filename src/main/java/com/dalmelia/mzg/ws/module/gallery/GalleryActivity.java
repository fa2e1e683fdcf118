/*
 * Hosts GalleryFragment with its own action bar turned off, passing "hide" as false so that the
 * fragment shows its back button.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

/**
 * 图库专题加载GalleryFragment
 */
public class GalleryActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GalleryActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void preproccessFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        // GalleryFragment reads this with getBoolean and a default of true, so without this entry
        // the back button would stay hidden.
        bundle.putSerializable("hide", false);
        fragment.setArguments(bundle);

    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{GalleryFragment.class};
    }
    @Override
    protected boolean hasActionBar() {
        return false;
    }



}
