/*
 * Shows a browsing screen of tag categories fetched from the server, each one as a collapsible
 * ListTagItem with only the first expanded. Tapping a tag, or searching with non-empty text, goes
 * through submit: it opens ListGalleryActivity for that tag and sets RESULT_OK without finishing
 * this screen. The "no picture" view opens the city tattoo picture list for the account's city,
 * falling back to a fixed city, and then finishes.
 */
package com.dalmelia.mzg.ws.module.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalmelia.core.http.AbsRequest;
import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.core.http.ListCategoryItemRequest;
import com.dalmelia.mzg.core.model.Account;
import com.dalmelia.mzg.core.model.CategoryItem;
import com.dalmelia.mzg.core.model.City;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.city.ListCityTattooPictureActivity;
import com.dalmelia.mzg.ws.module.city.model.Cities;
import com.dalmelia.mzg.ws.module.gallery.ItemListCategory;
import com.dalmelia.mzg.ws.module.gallery.ListGalleryActivity;

import java.util.List;

public class TagsActivity extends BaseActivity implements ItemListCategory.OnItemClickListener, View.OnClickListener {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TagsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the same SELECT_CATEGORY request code as SelectCategoryActivity, so the caller tells
     * the two apart only by which screen it launched.
     */
    public static void startActivityForResult(Activity activity) {
        Intent intent = new Intent(activity, TagsActivity.class);
        activity.startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tags);
        initView();
        // initView must run before the request, because setDataToView adds items into
        // llCategories.
        getDataFromServer();
    }

    private void getDataFromServer() {

        // Only onSuccess is overridden here, and the category list is built when that callback
        // fires.
        new ListCategoryItemRequest(context)
                .execute(new AbsRequest.Callback<List<CategoryItem>>() {

                    @Override
                    public void onSuccess(int code, List<CategoryItem> tagCategories) {
                        setDataToView(tagCategories);
                    }
                });
    }

    /**
     * 标签布局展示
     **/
    private void setDataToView(List<CategoryItem> tagCategories) {
        // A null or empty response leaves the category container empty.
        if (tagCategories == null || tagCategories.size() <= 0) {
            return;
        }
        for (int i = 0; i < tagCategories.size(); i++) {
            CategoryItem tagCategory = tagCategories.get(i);
            ListTagItem listTagItem = new ListTagItem(context);
            // An item whose tag list is null or empty gets no title or rows from setTags but is
            // still added to the list.
            listTagItem.setTags("选择" + tagCategory.getTitle(), tagCategory.getTags());
            listTagItem.setOnItemClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                    .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, ContextUtils.dip2px(10));
            listTagItem.setLayoutParams(params);
            // Only the first category starts expanded; the rest stay collapsed until their arrow
            // is tapped.
            if (i == 0) {
                listTagItem.showContent(true);
            }
            llCategories.addView(listTagItem);
        }
    }


    private LinearLayout llCategories;
    private ImageView ivBack;
    private EditText etSearch;
    private ImageView ivSearch;

    protected void initView() {
        llCategories = (LinearLayout) findViewById(R.id.llCategories);
        findViewById(R.id.tvNoPicture).setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    /**
     * Sets RESULT_OK but does not finish, so this screen stays on the back stack beneath the
     * gallery.
     */
    private void submit(String tag) {
        ListGalleryActivity.startActivity(context, tag);
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onClick(View v, String tag) {
        submit(tag);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            this.finish();
        } else if (id == R.id.ivSearch) {
            searchByTag();
        } else if (id == R.id.tvNoPicture) {
            City city = getCity();
            goListCityTattooPictureActivity(city);
        }
    }

    /**
     * 根据标签搜索
     */
    private void searchByTag() {
        String keyWord = etSearch.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showCommonSafe(context, "请输入要搜索的内容");
        } else {
            // The field is cleared before launching, so returning to this screen shows an empty
            // search box.
            etSearch.setText("");
            submit(keyWord);
        }
    }

    /**
     * 去城市纹身图案类表
     *
     * @param city 城市
     */
    private void goListCityTattooPictureActivity(City city) {
        ListCityTattooPictureActivity.startActivity(context, city, "私人订制",
                "私信同城纹身师\n根据需求专门设计属于你的图案",
                R.drawable.consult_picture_big);
        finish();
    }


    /**
     * Uses the account's province and city codes when an account exists. If there is no account or
     * the lookup returns null, it falls back to fixed codes.
     */
    private City getCity() {
        Account account = AccountProvider.getInstance().getAccount();
        City city = null;
        if (account != null) {
            city = Cities.getInstance().getCity(account.getProvince(), account.getCity(), context);
        }
        if (city == null) {
            //默认北京，北京
            city = Cities.getInstance().getCity("110000", "110000", context);
        }
        return city;
    }
}
