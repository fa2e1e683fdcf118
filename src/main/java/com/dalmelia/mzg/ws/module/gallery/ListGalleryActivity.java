/*
 * Hosts a single fragment listing gallery items for one tag, which arrives in the "tagName" intent
 * extra and is shown as the title. The action bar gets a white background, a dark back button and
 * a filter button. The filter button opens the category search screen for a result. Results with
 * the category request code are passed on to every attached fragment.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.community.base.SingleFragmentActivity;

public class ListGalleryActivity extends SingleFragmentActivity implements View.OnClickListener {
    private String tagName;

    public static void startActivity(Context context) {
        // Passing an empty tag means no extra is added, so initData reads null for the tag and the
        // title.
        startActivity(context,"");
    }

    public static void startActivity(Context context, String tagName) {
        Intent intent = new Intent(context, ListGalleryActivity.class);
        // The extra is omitted when the tag is null or empty, and getStringExtra then returns
        // null.
        if (!TextUtils.isEmpty(tagName))
            intent.putExtra("tagName", tagName);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Fragments read this through getTagName; ListGalleryByTagFragment casts its host to this
        // class to get it.
        tagName = getIntent().getStringExtra("tagName");
        setTitle(tagName);
    }

    @Override
    public Class<Fragment>[] getFragmentClazz() {
        return new Class[]{GalleryListByTagFragment.class};
    }

    public String getTagName() {
        return tagName;
    }

    protected void drawActionBarRightBtn(ActionBarHelper.ActionBar actionBar) {
        ActionBarHelper.RightBtnInfo btnInfo = new ActionBarHelper.RightBtnInfo();
        // onClick compares the clicked view's id with this same drawable id, so the two values
        // must stay equal for the filter button to respond.
        btnInfo.id = R.drawable.ic_filter;
        btnInfo.imageResId = R.drawable.ic_filter;
        actionBar.setRightBtn(new ActionBarHelper.RightBtnInfo[]{btnInfo});
        actionBar.setOnRightBtnClick(this);
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        super.handleActionBar(actionBar);
        actionBar.needBack(R.drawable.icon_back_black_new);
        actionBar.setBackBtnColor("dark");
        actionBar.setBlackLine();
        actionBar.setBackgroundResid(R.color.white);
        actionBar.setTitleColor(R.color.color_202020);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.drawable.ic_filter) {
            SelectGalleryCategoryActivity();
        }
    }

    private void SelectGalleryCategoryActivity() {
         SearcgByCategoryActivity.startActivityForResult(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the category selection result to the fragments
        if (requestCode == Constants.RequestCode.SELECT_CATEGORY) {
            // The search screen is started by the activity itself, so each attached fragment is
            // handed the result explicitly. Other request codes are not forwarded.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
