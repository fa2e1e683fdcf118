/*
 * Category picker for gallery items that adds a type group to the inherited category screen and,
 * when needed, a group of leftover tags. initCategory lets the base class build first.
 * initFeedCategory then inserts a titled row of three fixed type tags at the top, and
 * initExtraTagList works out which already-selected tags match no known category. findExtraTagList
 * gathers the sector categories from the database, the user's custom categories and the three type
 * tags, and keeps the selected tags outside that set. initExtraTagList appends the custom
 * categories and hands the result to the inherited addCustomTagList.
 */
package com.dalmelia.mzg.ws.module.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.category.SelectCategoryActivity;
import com.dalmelia.mzg.ws.module.category.model.Categories;
import com.dalmelia.viewlib.radiobutton.TagCheckBoxGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 条目选择类型页面
 */
public class SelectGalleryCategoryActivity extends SelectCategoryActivity {

    /**
     * initExtraTagList runs last and reads the inherited tags selection, which must already be
     * set; it also needs a signed-in account, because getAccount() is dereferenced without a null
     * check.
     */
    @Override protected void initCategory(ViewGroup parent) {
        super.initCategory(parent);
        initFeedCategory(parent);
        initExtraTagList();
    }

    private void initExtraTagList() {
        // findExtraTagList returns a new list, so appending custom categories below does not touch
        // the inherited selection.
        List<String> sysExtraTagList = findExtraTagList(tags);

        // Custom categories are shown only when at least one selected tag falls outside every
        // known category, and they are appended after those extra tags: selected [插画, X] with X in
        // no category gives [X], then custom [c1] makes [X, c1]; selected [插画] alone gives an
        // empty list and adds nothing.
        if(sysExtraTagList != null && sysExtraTagList.size() > 0) {
            //从数据库中拿到用户自定义的标签数据
            List<String> customTagList = Categories.getCustomCategories(AccountProvider.getInstance().getAccount().
                    getId(), this);

            if(customTagList != null && customTagList.size() > 0){
                sysExtraTagList.addAll(customTagList);
            }
            addCustomTagList(sysExtraTagList, tags);
        }
    }

    /**
     * 通过系统条目分类找到剩下的额外标签
     *
     *  @param  tagList 条目标签列表
     * @return 额外标签列表
     */
    private List<String> findExtraTagList(ArrayList<String> tagList) {
        //读取数据库中的所有分类
        Map<String, String> wkmzgCategory = Categories.getShopCategoriesBySecotr(this, 30);

        // Holds every category found under each key of the map; the keys themselves serve only as
        // parent ids for the lookup and are not added as tags.
        List<String> sysTagList = new ArrayList<>();
        if (wkmzgCategory != null) {
            Iterator it = wkmzgCategory.keySet().iterator();
            while (it.hasNext()) {
                String parentId = (String) it.next();
                //读取该父类别下的分类列表
                List<String> categories = Categories.getShopCategories(this, 30, parentId);

                if (categories != null && categories.size() > 0) {
                    sysTagList.addAll(categories);
                }
            }
        }

        //从数据库中拿到用户自定义的标签数据
        List<String> customTagList = Categories.getCustomCategories(AccountProvider.getInstance().getAccount().
                getId(), this);

        // Custom categories count as known here, so they never end up in the extra list;
        // initExtraTagList fetches them again for display.
        if(customTagList != null && customTagList.size() > 0){
            sysTagList.addAll(customTagList);
        }
        // The three type tags of this screen's own group also count as known, so selecting one of
        // them never produces an extra tag.
        sysTagList.add("成品");
        sysTagList.add("手稿");
        sysTagList.add("插画");

        //筛选出不属于系统标签的已选标签
        List<String> extraTagList = new ArrayList<>();
        // Each selected tag gets a linear contains check; the order and duplicates of tagList are
        // kept, and tagList must be non-null.
        for (String tag : tagList) {
            if (!sysTagList.contains(tag)) {
                extraTagList.add(tag);
            }
        }

        return extraTagList;
    }

    void initFeedCategory(ViewGroup parent) {
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams paramss = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setBackgroundResource(ResourcesUtils.drawable("bg_tag_group"));

        // The 10dp bottom margin separates this row from whatever follows it in the parent.
        paramss.setMargins(0, 0, 0, ContextUtils.dip2px(10));

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(paramss);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams params1 =
                new LinearLayout.LayoutParams(ContextUtils.dip2px(60), ViewGroup.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(params1);
        relativeLayout.setBackgroundResource(R.drawable.bg_tag_title_3c);


        TextView txtTitle = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtTitle.setLayoutParams(params);
        txtTitle.setId(ResourcesUtils.id("withText"));
        // Two ems wide, so the two-character title fits on one line.
        txtTitle.setEms(2);
        txtTitle.setText("类型");
        txtTitle.setTextColor(getResources().getColor(R.color.white));


        ImageView imageView = new ImageView(this);

        imageView.setImageResource(ResourcesUtils.drawable("bg_angle"));
        RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT);

        imageView.setLayoutParams(params2);

        RelativeLayout inrl = new RelativeLayout(this);
        RelativeLayout.LayoutParams params3 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(ContextUtils.dip2px(8), ContextUtils.dip2px(13), 0, 0);
        inrl.setLayoutParams(params3);

        inrl.addView(txtTitle);
        inrl.addView(imageView);
        relativeLayout.addView(inrl);
        linearLayout.addView(relativeLayout);

        List<String> tags = new ArrayList<>();
        tags.add("成品");
        tags.add("手稿");
        tags.add("插画");

        // The local tags list shadows the inherited field, so this.tags is needed to pass the
        // current selection for pre-checking; R.layout.checkbox_tag goes in as a fourth argument,
        // unlike the feed picker's three-argument call.
        TagCheckBoxGroup tagCheckBoxGroup = new TagCheckBoxGroup(this, tags, this.tags,
                R.layout.checkbox_tag);
        tagCheckBoxGroup.setOnTagCheckListener(this);
        tagCheckBoxGroup.setOrientation(LinearLayout.VERTICAL);
        tagCheckBoxGroup.setBackgroundColor(Color.parseColor("#ffffff"));

        LinearLayout.LayoutParams params4 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        tagCheckBoxGroup.setPadding(ContextUtils.dip2px(10), 0, 0, 0);
        tagCheckBoxGroup.setLayoutParams(params4);
        tagCheckBoxGroup.setBackgroundResource(ResourcesUtils.drawable("bg_tag_cb_group"));


        linearLayout.addView(tagCheckBoxGroup);
        // Inserting at index 0 after the base content places this row above it.
        parent.addView(linearLayout, 0);

        tagCheckBoxGroups.add(tagCheckBoxGroup);
    }

    /**
     * 进入选择类型页面
     *
     *  @param token  token
     * @param tagCheck 已有选中标签
     * @param minCount   最少选择标签
     */
    public static void startActivityForResult(Activity token, ArrayList<String> tagCheck, int minCount) {
        // Defaults the maximum to 10, so minCount 1 opens the screen with a range of 1 to 10 tags.
        startActivityForResult(token, tagCheck, minCount, 10);
    }

    /**
     * 进入选择类型页面
     *
     *  @param token  token
     * @param tagCheck 已有选中标签
     * @param minCount 最少选择标签
     * @param maxCount 最多选择标签
     */
    public static void startActivityForResult(Activity token, ArrayList<String> tagCheck, int minCount, int maxCount) {
        Intent intent = new Intent(token, SelectGalleryCategoryActivity.class);
        intent.putExtra("tag", tagCheck);
        intent.putExtra("min_tag_count", minCount);
        intent.putExtra("max_tag_count", maxCount);

        // Uses the same Constants.RequestCode.SELECT_CATEGORY as the feed picker, so a caller that
        // launches both gets the same request code back from either.
        token.startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }
}
