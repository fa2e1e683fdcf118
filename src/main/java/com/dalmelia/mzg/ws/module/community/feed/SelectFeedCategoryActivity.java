/*
 * Category picker for feeds that adds one extra tag group on top of the inherited category screen.
 * initCategory lets the base class build its content first. initFeedCategory then builds a
 * horizontal row with a titled label column and a checkbox group of six fixed circle tags, inserts
 * the row at the top of the parent, and registers the group in the inherited tagCheckBoxGroups
 * list with this activity as the check listener. Callers open the screen through
 * startActivityForResult, which puts the current selection and the min and max counts into the
 * intent.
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
import com.dalmelia.mzg.core.Constants;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.category.SelectCategoryActivity;
import com.dalmelia.viewlib.radiobutton.TagCheckBoxGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态选择类型页面
 */
public class SelectFeedCategoryActivity extends SelectCategoryActivity {

    /**
     * Order matters: the base content is added first, so inserting the feed row at index 0
     * afterwards places it above that content.
     */
    @Override protected void initCategory(ViewGroup parent) {
        super.initCategory(parent);
        initFeedCategory(parent);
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
        // A fixed 60dp-wide column that stretches to the row height and holds the title and the
        // arrow.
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
        txtTitle.setText("圈子");
        txtTitle.setTextColor(getResources().getColor(R.color.white));


        ImageView imageView = new ImageView(this);

        imageView.setImageResource(ResourcesUtils.drawable("bg_angle"));
        RelativeLayout.LayoutParams params2 =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // Pins the arrow image to the right edge of the title column.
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
        tags.add("作品");
        tags.add("工作");
        tags.add("招聘");
        tags.add("生活");
        tags.add("花絮");
        tags.add("吐槽");

        // The third argument hands the selection passed in under "tag" to
        // this group.
        TagCheckBoxGroup tagCheckBoxGroup = new TagCheckBoxGroup(this, tags, getIntent().getStringArrayListExtra("tag"));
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
        parent.addView(linearLayout, 0);

        // Adds the group to the inherited tagCheckBoxGroups list; this class keeps no other
        // reference to it.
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
        // Defaults the maximum to 10 tags, so a call with minCount 1 behaves like
        // startActivityForResult(token, tagCheck, 1, 10).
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
        Intent intent = new Intent(token, SelectFeedCategoryActivity.class);
        // initFeedCategory reads the "tag" list back to pre-check boxes; min and max travel under
        // "min_tag_count" and "max_tag_count".
        intent.putExtra("tag", tagCheck);
        intent.putExtra("min_tag_count", minCount);
        intent.putExtra("max_tag_count", maxCount);

        // The result comes back to the calling activity's onActivityResult under
        // Constants.RequestCode.SELECT_CATEGORY, so callers must match that code.
        token.startActivityForResult(intent, Constants.RequestCode.SELECT_CATEGORY);
    }
}
