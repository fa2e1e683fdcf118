/*
 * Draws a collapsible tag section: a title row with an arrow, and under it a vertical container of
 * tag rows that starts hidden. The arrow's selected state doubles as the expanded flag, and
 * clicking the arrow flips it through showContent; any other click goes to the superclass handler.
 * setTags groups the tags through the inherited getTagList with a group size of 4. It turns each
 * group into a row with the inherited createRow, which gets its per-tag views from the
 * createTextView override here. The fields are assigned in initView, so it must have run before
 * setTags or showContent is called.
 */
package com.dalmelia.mzg.ws.module.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;
import com.dalmelia.mzg.ws.module.gallery.ItemListCategory;

import java.util.List;

public class ListTagItem extends ItemListCategory {


    private TextView tvArrow;
    private LinearLayout contentView;
    private View titleView;
    private View llArrow;

    public ListTagItem(Context context) {
        super(context);
    }

    public ListTagItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListTagItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        setBackgroundResource(R.color.white);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, which is this item itself.
        // findViewById on titleView therefore searches the whole item, including contentView once
        // it is added.
        titleView = inflater.inflate(R.layout.item_list_tag_title, this, true);
        llArrow = titleView.findViewById(R.id.llArrow);
        tvArrow = (TextView) titleView.findViewById(R.id.tvArrow);
        llArrow.setOnClickListener(this);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Starts collapsed; callers such as TagsActivity expand an item with showContent(true).
        contentView.setVisibility(GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setPadding(0, 0, 0, ContextUtils.dip2px(15));
        contentView.setLayoutParams(params);
        addView(contentView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llArrow) {
            // The arrow's current selected state is the expanded flag, so passing its negation
            // toggles the section open or closed.
            showContent(!tvArrow.isSelected());
        } else {
            super.onClick(v);
        }
    }

    public void showContent(boolean show) {
        tvArrow.setSelected(show);

        contentView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void setTitle(String title) {
        TextView titleView = (TextView) this.titleView.findViewById(R.id.tvTitle);
        titleView.setText(title);
    }

    @Override
    public void setTags(String title, List<String> tagList) {
        // A null or empty list leaves the item untouched, so no title is set and no rows are
        // added.
        if (tagList == null || tagList.size() == 0) {
            return;
        }
        setTitle(title);
        // Each inner list returned for group size 4 becomes one row. Rows are appended, so calling
        // setTags again adds rows after the existing ones.
        List<List<String>> lists = getTagList(tagList, 4);
        if (lists != null && lists.size() > 0) {
            for (List<String> list : lists) {
                LinearLayout layout = createRow(list);
                if (layout != null) {
                    contentView.addView(layout);
                }
            }
        }
    }

    @Override
    protected TextView createTextView(String tag) {
        TextView textView = new TextView(context);
        // Zero width with weight 1 gives every tag in a row an equal share of the row width, less
        // its 3dp side margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ContextUtils.dip2px(0),
                ContextUtils.dip2px(30), 1);
        params.setMargins(ContextUtils.dip2px(3), 0, ContextUtils.dip2px(3), 0);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.bg_tag_item);
        textView.setTextColor(ContextUtils.getColor(R.color.black_14));
        textView.setGravity(Gravity.CENTER);
        textView.setText(tag);
        // The tag text is stored as the view tag, and this item is the click listener, so a tap
        // reaches onClick and falls through to super.onClick with this TextView.
        textView.setTag(tag);
        textView.setOnClickListener(this);
        return textView;
    }
}
