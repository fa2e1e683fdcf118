/*
 * Shows one user's portfolio as a two-tab pager: a commodity grid and a product list, both filled
 * for the user id passed in the launch intent. startActivity puts the id into the intent, and
 * initData reads it back into userId. The two nested fragments fetch that field through
 * getActivity() when they build their requests, so it has to be set before either fragment loads.
 * The base pager activity takes its fragments, tab labels, cursor image and pager from the
 * overrides here.
 */
package com.dalmelia.mzg.ws.module.product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.ui.activity.ViewPagerActivity;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ProductsActivity extends ViewPagerActivity {

    public static final String USERID = "userId";
    private String userId;

    public static void startActivity(Context context, String userId) {
        Intent intent = new Intent(context, ProductsActivity.class);
        // A null or empty id returns without starting anything, so no screen opens and the caller
        // is not told.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        intent.putExtra(USERID, userId);
        context.startActivity(intent);

    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.setBackgroundResid(R.color.main_color);
        actionBar.needBack();
        actionBar.setTitle("作品集");
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra(USERID);
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // Named static subclasses, so the fragment manager can create them again on restore; each
        // fragment pulls the id from this activity rather than from arguments.
        UserListCommodityFragment fragment1 = new CommodityFragment();
        UserListProductFragment fragment2 = new ProductFragment();

        fragments.add(fragment1);
        fragments.add(fragment2);
        return fragments;
    }

    @Override
    protected ImageView getCursorImageView() {
        return (ImageView) findViewById(R.id.cursor);
    }

    @Override
    protected List<TextView> getTabViews() {
        ArrayList<TextView> list = new ArrayList<>();
        list.add((TextView) findViewById(R.id.tv_guid1));
        list.add((TextView) findViewById(R.id.tv_guid2));
        return list;
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected int getCursorResId() {
        return R.drawable.ic_cursor_product;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_products;
    }

    public static class CommodityFragment extends UserListCommodityFragment {
        @Override
        protected String getStoreId() {
            // The cast ties this fragment to ProductsActivity; hosted by any other activity it
            // throws ClassCastException.
            return ((ProductsActivity) getActivity()).userId;
        }
    }

    public static class ProductFragment extends UserListProductFragment {
        @Override
        protected String getStoreId() {
            return ((ProductsActivity) getActivity()).userId;
        }
    }

}
