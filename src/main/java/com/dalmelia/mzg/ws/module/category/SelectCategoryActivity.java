/*
 * Lets the user check tags from three shop sectors plus the account's custom tags, and returns the
 * checked ones as the "tag" extra. The launcher puts preselected tags and min/max counts in the
 * intent, and initData reads them before initView builds the rows, because each group is built
 * with this.tags as its preset selection. initCategory adds one row per sector, each holding a
 * TagCheckBoxGroup that is added to tagCheckBoxGroups; initCustomCategory then adds the custom row
 * the same way. getAllTag merges the checked tags of every registered group and drives the minimum
 * check, the maximum check and the returned result. New custom tags come back from AddTagActivity,
 * are stored through Categories, and appear checked in the custom group.
 */
package com.dalmelia.mzg.ws.module.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.core.utils.ResourcesUtils;
import com.dalmelia.mzg.base.AccountProvider;
import com.dalmelia.mzg.base.BaseActivity;
import com.dalmelia.mzg.base.widget.ActionBarHelper;
import com.dalmelia.mzg.base.widget.ToastUtils;
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.category.model.Categories;
import com.dalmelia.viewlib.radiobutton.TagCheckBoxGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCategoryActivity extends BaseActivity implements View.OnClickListener,
        TagCheckBoxGroup.OnTagCheckListener {
    public static final int REQUEST_SELECT_CATEGORY = 1;

    /**
     * The shorter overloads fill in defaults: null tags, min 0 and max 10.
     */
    public static void startActivityForResult(Activity activity, int min) {
        startActivityForResult(activity, null, min);
    }

    public static void startActivityForResult(Activity activity) {
        startActivityForResult(activity, null, 0);
    }

    public static void startActivityForResult(Activity activity, ArrayList<String> tags) {
        startActivityForResult(activity, tags, 0);
    }

    public static void startActivityForResult(Activity activity, ArrayList<String> tags, int min) {
        startActivityForResult(activity, tags, min, 10);
    }

    /**
     * The result always comes back under Constants.RequestCode.SELECT_CATEGORY. A null tags list
     * is sent as-is and read back as an empty list.
     */
    public static void startActivityForResult(Activity activity, ArrayList<String> tags, int min, int max) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra("tag", tags);
        intent.putExtra("min_tag_count", min);
        intent.putExtra("max_tag_count", max);
        activity.startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }

    @Override
    protected void onWmCreate(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_select_category, null);
        useCustomActionBar(view);
        // initData must come first, since initCategory and initCustomCategory pass this.tags to
        // their groups as the preset selection.
        initData();
        initView();
    }

    @Override
    public void handleActionBar(ActionBarHelper.ActionBar actionBar) {
        actionBar.needBack();
        actionBar.setBackgroundResid(R.color.main_color);
        setTitle("选择标签");
        actionBar.needCompleteButton("完成", this);
        super.handleActionBar(actionBar);
    }

    private void initData() {
        // A missing extra becomes an empty list, so addCustomTag can append to tags without a null
        // check.
        ArrayList<String> tags = (ArrayList<String>) getIntent().getSerializableExtra("tag");
        if (tags != null) {
            this.tags = tags;
        } else {
            this.tags = new ArrayList<>();
        }
        minTagCount = getIntent().getIntExtra("min_tag_count", 0);
        maxTagCount = getIntent().getIntExtra("max_tag_count", 10);
    }

    private int minTagCount;
    private int maxTagCount;
    /**
     * Holds the preset selection plus any tags added in this session; the live checked state is
     * read from the groups through getAllTag, not from this list.
     */
    protected ArrayList<String> tags;
    private View tvAddTag;

    private void initView() {
        tvAddTag = findViewById(ResourcesUtils.id("ll_add_tag"));
        tvAddTag.setOnClickListener(this);
        ViewGroup parent = (ViewGroup) findViewById(ResourcesUtils.id("ll_1"));
        initCategory(parent);
        parent.requestLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // View ids are looked up by resource name through ResourcesUtils on each click.
        if (id == ResourcesUtils.id("ll_add_tag")) {
            goToAddTag();
        } else if (id == ResourcesUtils.id("actionBarTvFinish")) {
            ArrayList<String> tags = getAllTag();
            // Example: with min 2 and one tag checked, the toast shows and the screen stays open;
            // two or more checked tags are submitted.
            if (tags.size() < minTagCount) {
                ToastUtils.showCommonSafe(this, "你至少选择" + minTagCount + "个标签");
            } else {
                submit(tags);
            }
        }
    }

    protected void submit(ArrayList<String> tags) {
        Intent intent = new Intent();
        intent.putExtra("tag", tags);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void goToAddTag() {
        if (canAddTag()) {
            AddTagActivity.startActivityForResult(this, Constants.RequestCode.ADD_TAG);
        } else {
            ToastUtils.showCommonSafe(this, "最多选择十条标签");
        }
    }

    /**
     * Uses a fixed limit of 10 checked tags across all groups: 9 checked returns true and opens
     * AddTagActivity, while 10 returns false and shows the toast.
     */
    private boolean canAddTag() {
        int tagCount = getAllTag().size();
        if (tagCount < 10) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful ADD_TAG result is handled here; every result is still passed on to
        // super.
        if (requestCode == Constants.RequestCode.ADD_TAG && resultCode == Activity.RESULT_OK) {
            addCustomTag(data.getStringExtra("tag"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private LinearLayout customLayout;
    private TagCheckBoxGroup customTagsGroup;

    private void addCustomTag(String tag) {
        // A null or empty tag is ignored. Adding the tag to tags is what lets setNowTags show it
        // as checked, and addCustomCategory stores it for the account with the same 30 used
        // elsewhere.
        if (!TextUtils.isEmpty(tag)) {
            tags.add(tag);
            Categories.addCustomCategory(AccountProvider.getInstance().getAccount().getId(), tag,
                    30, this);
            // If the custom row was never built, because initCustomCategory returned early, the
            // tag is stored but not shown on this screen.
            if (customLayout == null || customTagsGroup == null) {
                return;
            }
            customLayout.setVisibility(View.VISIBLE);
            // Reloads the account's full custom list from Categories so that the tag just stored
            // appears as a checkbox.
            customTagsGroup.setTags(Categories.getCustomCategories(
                    AccountProvider.getInstance().getAccount().getId(), this));
            customTagsGroup.setNowTags(tags);
            customTagsGroup.notifyDataSetChange();
            customTagsGroup.requestLayout();
        }
    }

    /**
     * Lets subclasses replace the custom row's tags. It does nothing when the row does not exist
     * or tags is null or empty, and it applies selectTags only when that list is non-empty.
     */
    protected void addCustomTagList(List<String> tags, List<String> selectTags) {
        if (customLayout == null || customTagsGroup == null) {
            return;
        }
        if (tags != null && tags.size() > 0) {
            customLayout.setVisibility(View.VISIBLE);
            customTagsGroup.setTags(tags);
            if (selectTags != null && selectTags.size() > 0){
                customTagsGroup.setNowTags(selectTags);
            }
            customTagsGroup.notifyDataSetChange();
            customTagsGroup.requestLayout();
        }
    }


    /**
     * Every group whose checks count toward getAllTag, and so toward the min/max limits and the
     * submitted result.
     */
    protected List<TagCheckBoxGroup> tagCheckBoxGroups = new ArrayList<>();

    /**
     * count tracks the next row number. After the loop it equals 1 plus the number of sector rows
     * built, for example 4 when all three sectors succeed.
     */
    protected void initCategory(ViewGroup container) {
        int count = 1;
        Map<String, String> shopCategories = Categories.getShopCategoriesBySecotr(this,
                30);
        // A null map builds no sector rows, and because initCustomCategory is never reached, no
        // custom row either.
        if (shopCategories == null) {
            return;
        }
        // The three sector keys are fixed; each row's label is the map's value for its key.
        for (String secotr : new String[]{"position", "style", "element"}) {
            LinearLayout tagGroup = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tagGroup.setBackgroundResource(ResourcesUtils.drawable("bg_tag_group"));
            layoutParams.setMargins(0, 0, 0, ContextUtils.dip2px(10));
            tagGroup.setOrientation(LinearLayout.HORIZONTAL);
            tagGroup.setLayoutParams(layoutParams);

            RelativeLayout tagName = new RelativeLayout(this);
            LinearLayout.LayoutParams tagNameparams = new LinearLayout.LayoutParams
                    (ContextUtils.dip2px(60), ViewGroup.LayoutParams.MATCH_PARENT);
            tagName.setLayoutParams(tagNameparams);
            tagName.setBackgroundResource(R.drawable.bg_tag_title_3c);

            TextView tvText = new TextView(this);
            RelativeLayout.LayoutParams tvTextparams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            tvText.setLayoutParams(tvTextparams);
            tvText.setId(ResourcesUtils.id("withText"));
            tvText.setEms(2);
            tvText.setText(shopCategories.get(secotr));
            tvText.setTextColor(getResources().getColor(R.color.white));

            ImageView ivAngle = new ImageView(this);
            ivAngle.setImageResource(ResourcesUtils.drawable("bg_angle"));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            ivAngle.setLayoutParams(params);
            RelativeLayout rlView = new RelativeLayout(this);
            RelativeLayout.LayoutParams rlparams =
                    new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rlparams.setMargins(ContextUtils.dip2px(8), ContextUtils.dip2px(13), 0, 0);
            rlView.setLayoutParams(rlparams);
            rlView.addView(tvText);
            rlView.addView(ivAngle);
            tagName.addView(rlView);
            tagGroup.addView(tagName);

            // 内容
            List<String> tags = Categories.getShopCategories(this,
                    30, secotr);
            // Returning here skips the remaining sectors and the custom row, while rows already
            // added stay in place.
            if (tags == null) {
                return;
            }
            TagCheckBoxGroup checkBoxGroup = new TagCheckBoxGroup(this, tags,
                    this.tags, R.layout.checkbox_tag);
            checkBoxGroup.setOnTagCheckListener(this);
            checkBoxGroup.setOrientation(TagCheckBoxGroup.VERTICAL);
            checkBoxGroup.setBackgroundColor(Color.parseColor("#ffffff"));
            LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                            .LayoutParams.WRAP_CONTENT);
            checkBoxGroup.setPadding(ContextUtils.dip2px(10), 0, 0, 0);
            checkBoxGroup.setLayoutParams(cbParams);
            checkBoxGroup.setBackgroundResource(ResourcesUtils.drawable("bg_tag_cb_group"));
            tagGroup.addView(checkBoxGroup);

            // The first row goes to index 0 and later rows go just before the container's last
            // child. If the container already holds one child X, this gives [A, X], then [A, B,
            // X], then [A, B, C, X], so sector order is kept and X stays last.
            if (count == 1) {
                container.addView(tagGroup, 0);
            } else {
                container.addView(tagGroup, container.getChildCount() - 1);
            }
            // Registering the group is what makes its checked tags visible to getAllTag.
            tagCheckBoxGroups.add(checkBoxGroup);
            count++;
        }
        // The final count decides both where the custom row is inserted and which "bg_tag_name_"
        // drawable it uses.
        initCustomCategory(count, container);
    }

    @Override
    public void onClickTag(String tag) {

    }

    /**
     * Allows a check while the merged count from getAllTag is at most maxTagCount, and otherwise
     * shows a toast naming the limit.
     */
    @Override
    public boolean canTagCheck() {

        int max = maxTagCount;
        if (getAllTag().size() <= max) {
            return true;
        } else {
            ToastUtils.showCommonSafe(this, "最多选择" + max + "条标签");
        }
        return false;
    }

    /**
     * Concatenates every group's checked tags in registration order. addAll does not remove
     * repeats, so a tag checked in two groups appears twice.
     */
    public ArrayList<String> getAllTag() {
        ArrayList<String> tags = new ArrayList<>();
        for (TagCheckBoxGroup group : tagCheckBoxGroups) {
            tags.addAll(group.getAllCheckedTags());
        }
        return tags;
    }

    /**
     * A null list builds no custom row, which leaves customLayout and customTagsGroup null, so
     * addCustomTag and addCustomTagList have no effect on the screen.
     */
    protected void initCustomCategory(int count, ViewGroup container) {
        List<String> tags = Categories.getCustomCategories(AccountProvider.getInstance().getAccount
                ().getId(), this);
        if (tags == null) {
            return;
        }
        customLayout = new LinearLayout(this);
        customLayout.setMinimumHeight(ContextUtils.dip2px(50));
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customLayout.setBackgroundResource(ResourcesUtils.drawable("bg_tag_group"));
        layoutParams.setMargins(0, 0, 0, ContextUtils.dip2px(10));
        customLayout.setOrientation(LinearLayout.HORIZONTAL);
        customLayout.setLayoutParams(layoutParams);

        RelativeLayout tagName = new RelativeLayout(this);
        LinearLayout.LayoutParams tagNameparams = new LinearLayout.LayoutParams
                (ContextUtils.dip2px(60), ViewGroup.LayoutParams.MATCH_PARENT);
        tagName.setLayoutParams(tagNameparams);
        // The background drawable is picked by name from count, so the custom row's look depends
        // on how many sector rows came before it.
        tagName.setBackgroundResource(ResourcesUtils.drawable("bg_tag_name_" + count));

        TextView tvText = new TextView(this);
        RelativeLayout.LayoutParams tvTextparams =
                new RelativeLayout.LayoutParams(ContextUtils.dip2px(30),
                        ViewGroup.LayoutParams.MATCH_PARENT);
        tvTextparams.setMargins(0, 0, 0, ContextUtils.dip2px(10));
        tvText.setLayoutParams(tvTextparams);
        tvText.setId(ResourcesUtils.id("withText"));
        tvText.setText("自定义");
        tvText.setTextColor(getResources().getColor(R.color.white));
        tvText.setEms(2);

        ImageView ivAngle = new ImageView(this);
        ivAngle.setImageResource(ResourcesUtils.drawable("bg_angle"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivAngle.setLayoutParams(params);

        RelativeLayout rlView = new RelativeLayout(this);
        RelativeLayout.LayoutParams rlparams =
                new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlparams.setMargins(ContextUtils.dip2px(8), ContextUtils.dip2px(13), 0, 0);
        rlView.setLayoutParams(rlparams);
        rlView.addView(tvText);
        rlView.addView(ivAngle);

        tagName.addView(rlView);
        customLayout.addView(tagName);


        // The same OnTagCheckListener is attached here as on the sector groups.
        TagCheckBoxGroup checkBoxGroup = new TagCheckBoxGroup(this, tags,
                this.tags);
        checkBoxGroup.setOnTagCheckListener(this);
        checkBoxGroup.setOrientation(TagCheckBoxGroup.VERTICAL);
        checkBoxGroup.setBackgroundColor(Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams cbParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                        .LayoutParams.WRAP_CONTENT);
        checkBoxGroup.setPadding(ContextUtils.dip2px(10), 0, 0, 0);
        checkBoxGroup.setLayoutParams(cbParams);
        checkBoxGroup.setMinimumHeight(ContextUtils.dip2px(70));
        checkBoxGroup.setBackgroundResource(ResourcesUtils.drawable("bg_tag_cb_group"));
        customLayout.addView(checkBoxGroup);

        if (count == 1) {
            container.addView(customLayout, 0);
        } else {
            container.addView(customLayout, container.getChildCount() - 1);
        }
        // An empty custom row is hidden but still registered, so addCustomTag can make it visible
        // later.
        if (tags.size() == 0) {
            customLayout.setVisibility(View.GONE);
        }
        tagCheckBoxGroups.add(checkBoxGroup);
        // Kept so that addCustomTag and addCustomTagList can refresh this group later.
        customTagsGroup = checkBoxGroup;
    }
}
