/*
 * Builds a gray vertical block holding a title and rows of clickable tag cells. setTags adds the
 * title, splits the tags into groups of four with getTagList and getRowNum, and adds one
 * horizontal row per group through createRow. Each row always holds four equal-weight cells. Each
 * cell keeps its text as its view tag, and onClick passes that tag to the registered
 * OnItemClickListener. setTags only appends views, so calling it twice stacks a second title and
 * set of rows below the first.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListCategory extends LinearLayout implements View.OnClickListener{
    /**
     * Set once in initView and used to create every child view, so it is never null once a
     * constructor returns.
     */
    protected Context context;

    public ItemListCategory(Context context) {
        super(context);
        initView(context);
    }

    public ItemListCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemListCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Each constructor calls this, so the context and the vertical orientation are in place before
     * setTags adds any child.
     */
    protected void initView(Context context) {
        this.context = context;
        setBackgroundResource(R.color.gray_f6);
        setOrientation(VERTICAL);
    }

    protected void setTitle(String title) {
        TextView titleTv = new TextView(context);

        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 20dp left and top margins and a 2dp bottom margin separate the title from the block edge
        // and from the first row.
        layoutParams.setMargins(ContextUtils.dip2px(20), ContextUtils.dip2px(20), 0, ContextUtils.dip2px(2));
        titleTv.setLayoutParams(layoutParams);
        titleTv.setTextColor(ContextUtils.getColor(R.color.text_color_gallery_search_title));
        titleTv.setTextSize(17f);
        titleTv.setText(title);
        addView(titleTv);
    }

    /**
     * A null or empty tag list adds nothing, not even the title. Otherwise the tags are cut into
     * rows of four.
     */
    public void setTags(String title, List<String> tags) {
        if (tags == null || tags.size() == 0) return;
        setTitle(title);
        List<List<String>> childList = getTagList(tags, 4);
        if (childList == null || childList.size() <= 0) return;

        for (List<String> rows : childList) {
            LinearLayout linearLayout = createRow(rows);
            if (linearLayout != null) {
                addView(linearLayout);
            }
        }
    }

    /**
     * Example: 10 tags with widgetTotal 4 give rowNum 3 and the ranges [0,4), [4,8) and [8,10);
     * only the last row takes the remainder. The rows are subList views backed by tagList, not
     * copies.
     */
    protected List<List<String>> getTagList(List<String> tagList, int widgetTotal) {
        List<List<String>> childList = new ArrayList<>();
        int rowNum = getRowNum(tagList.size(), widgetTotal);
        for (int i = 0; i < rowNum; i ++) {
            if (i == rowNum - 1) {
                childList.add(tagList.subList(i * widgetTotal, tagList.size()));
            } else {
                childList.add(tagList.subList(i * widgetTotal, (i + 1) * widgetTotal));
            }
        }
        return childList;
    }

    private int getRowNum(int tagSize, int widgetTotal) {
        // Ceiling division that yields 0 when either count is zero or negative, so getTagList then
        // returns an empty list. For example, 8 tags give 2 rows and 9 tags give 3.
        return tagSize > 0 && widgetTotal > 0 ? tagSize / widgetTotal + (tagSize % widgetTotal > 0 ? 1 : 0) : 0;
    }

    protected LinearLayout createRow(List<String> tagList) {
        // Returns null for an empty group; setTags skips a null row instead of adding it.
        if (tagList == null || tagList.size() < 1) return null;
        LinearLayout linearLayout = createLinearLayout();
        // Always four cells per row; missing ones are invisible placeholders
        for (int i = 0; i < 4; i++) {
            TextView textView;
            // With 2 tags, cells 2 and 3 get empty text. Because they are INVISIBLE rather than
            // GONE, they still take their share of the width, so the visible cells stay one
            // quarter wide.
            if (i > tagList.size() - 1) {
                textView = createTextView("");
                textView.setVisibility(INVISIBLE);
            } else {
                textView = createTextView(tagList.get(i));
            }
            linearLayout.addView(textView);
        }
        return linearLayout;
    }

    protected LinearLayout createLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ContextUtils.dip2px(5), ContextUtils.dip2px(6), ContextUtils.dip2px(5), 0);
        linearLayout.setLayoutParams(layoutParams);
        // The weight sum of 4 matches the four weight-1 cells from createTextView, so each cell
        // gets a quarter of the row width.
        linearLayout.setWeightSum(4);
        return linearLayout;
    }

    protected TextView createTextView(String text) {
        TextView textView = new TextView(context);

        // A zero width with weight 1 lets the parent's weight decide the width, while the height
        // is fixed at 30dp.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ContextUtils.dip2px(0), ContextUtils.dip2px(30), 1);
        layoutParams.setMargins(ContextUtils.dip2px(3), 0, ContextUtils.dip2px(3), 0);
        textView.setLayoutParams(layoutParams);

        textView.setBackgroundResource(R.drawable.bg_gallery_search);
        textView.setTextColor(ContextUtils.getColor(R.color.black_3c));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // onClick reads the text back from this tag and casts it to String, so the tag must stay a
        // String.
        textView.setTag(text);

        textView.setOnClickListener(this);

        return textView;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(v, (String) v.getTag());
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(View itemView, String tag);
    }

    /**
     * Only one listener is held, and a new call replaces it. With none set, clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
