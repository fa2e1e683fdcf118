/*
 * Opens a single-fragment screen that lists materials. The list can be filtered by a tag passed in
 * the launch intent. The static starters put the tag under the "tag" extra only when it is
 * non-empty. disposeIntent reads it back into the tag field, and preproccessFragment copies it
 * into the fragment's arguments under the same key, where ListMaterialFragment turns it into the
 * request's search content. The action bar gets a back button, a title and a search button that
 * opens SearchMaterialActivity.
 */
package com.dalmelia.mzg.ws.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;
import com.dalmelia.mzg.ws.module.home.search.SearchMaterialActivity;

public class ListMaterialActivity extends SingleFragmentActivity {

    public static void startActivity(Context context) {
        // Passing an empty tag means no extra is added, so the list loads unfiltered.
        startActivity(context, "");
    }

    public static void startActivity(Context context, String tag) {
        Intent intent = new Intent(context, ListMaterialActivity.class);
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    private String tag;

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar bar) {
        bar.needBack();
        bar.setTitle("纹身素材");
        bar.setBackgroundResid(R.color.main_color);
        setRightBtn(bar);
    }

    /**
     * 设置右按钮
     */
    private void setRightBtn(ActionBarHelper.ActionBar bar) {
        TextView rightTv = (TextView) bar.findViewById(R.id.actionBarTvFinish);
        rightTv.setText("搜索");
        rightTv.setTextColor(ContextUtils.getColor(R.color.white));
        //设置图标
        Drawable drawable=ContextUtils.getDrawable(R.drawable.icon_search_white);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size here; without this the icon would have empty bounds and would not show.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTv.setCompoundDrawables(drawable, null, null, null);
        rightTv.setCompoundDrawablePadding(ContextUtils.dip2px(5));
        //设置点击事件
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开搜索页面
                SearchMaterialActivity.startActivity(context);
            }

        });
    }

    @Override
    protected void disposeIntent(Intent intent) {
        if (intent != null) {
            tag = intent.getStringExtra("tag");
        }
    }

    @Override
    protected void preproccessFragment(Fragment fragment) {
        // Relies on disposeIntent having stored tag first; with no tag, no arguments are set here.
        if (!TextUtils.isEmpty(tag)) {
            Bundle bundle = new Bundle();
            bundle.putString("tag", tag);
            fragment.setArguments(bundle);
        }

    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{ListMaterialFragment.class};
    }

}
