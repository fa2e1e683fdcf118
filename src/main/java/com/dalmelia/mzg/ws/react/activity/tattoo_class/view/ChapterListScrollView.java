/*
 * Shows a horizontally scrolling strip with one inflated item per chapter, where the current
 * chapter is drawn with a highlighted border and title colour (green when vip is 1, orange
 * otherwise). setChapterList stores the list, selected index and vip flag, builds the item views
 * into the inner LinearLayout, and then scrolls so the selected item is at the left edge. A tap on
 * an item moves the highlight, scrolls to it and reports the position to the registered
 * ClickListener. setDataToView only appends items, so clearDataAndView must run before the list is
 * set a second time, or the old items stay in front of the new ones.
 */
package com.dalmelia.mzg.ws.react.activity.tattoo_class.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;
import com.dalmelia.mzg.core.model.tattooClass.Chapter;
import com.dalmelia.mzg.ws.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterListScrollView extends HorizontalScrollView implements View.OnClickListener {
    private LayoutInflater mInflater;
    private LinearLayout mLinearLayout;
    private int chapterIndex; // 当前课程
    private int vip;
    private List<Chapter> chapterList;
    /**
     * Item views kept in chapter order so that a position can be restyled later without searching
     * the layout; it must stay in step with the children of mLinearLayout.
     */
    private List<View> viewList = new ArrayList<>();
    public ChapterListScrollView(Context context) {
        super(context);
        init(context);
    }

    public ChapterListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChapterListScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * The scroll is posted rather than run at once because HorizontalScrollView clamps scrollTo to
     * the measured content width, which is still zero until the new children have been laid out.
     */
    public void setChapterList(List<Chapter> chapterList, int chapterIndex, int vip) {
        this.chapterList = chapterList;
        this.chapterIndex = chapterIndex;
        this.vip = vip;
        setDataToView();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToIndexChapter();
            }
        });
    }

    private ClickListener clickListener;
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // init container
    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        //线性容器 外层容器是 Scrollview 里面摆子view
        mLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLinearLayout.setLayoutParams(layoutParam);
        //设置水平方向
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        //添加容器
        this.addView(mLinearLayout, layoutParam);
    }


    private void setDataToView() {
        // 往这个 view 中添加布局文件
        int size = chapterList.size();
        for (int i = 0; i < size; i++) {
            // Only the item at chapterIndex is built as selected, and only vip == 1 counts as vip;
            // any other value gets the orange styling.
            View view = createItemView(chapterList.get(i), i == chapterIndex, vip == 1);
            // The position stored as the tag is what onClick reads back to find the chapter.
            view.setTag(i);
            //添加到容器中
            mLinearLayout.addView(view);
            //保留添加的自定义view，用来处理事件
            viewList.add(view);
        }
    }

    public void clearDataAndView() {
        if (viewList != null) {
            viewList.clear();
        }
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
        }
    }

    private View createItemView(Chapter chapter, boolean chapterBelong, boolean vip) {
        // 创建子视图
        RelativeLayout itemView = (RelativeLayout) mInflater.inflate(R.layout.item_chapter, this, false);
        itemView.setOnClickListener(this);
        // 设置子视图边框
        itemView.findViewById(R.id.rlContainer).setBackground(ContextUtils.getDrawable(chapterBelong ?
                (vip ? R.drawable.bg_rectangle_18d4ab_stroke_4 : R.drawable.bg_rectangle_ff501f_stroke_4) :
                R.drawable.bg_rectangle_f2f3f6_4));
        // title
        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
        // For example, an index number of 3 and a title of Intro give the text "3.Intro".
        String title = chapter.getIndexNum() + "." + chapter.getTitle();
        tvTitle.setText(title);
        tvTitle.setTextColor(ContextUtils.getColor(chapterBelong ?
                (vip ? R.color.green_18d4ab : R.color.orange_ff501f) : R.color.black_212327));
        // free
        if (chapter.isFree() || chapterBelong) {
            TextView tvFree = itemView.findViewById(R.id.tvFree);
            tvFree.setVisibility(VISIBLE);
            tvFree.setText(chapterBelong ? "超前点播" : "免费");
            tvFree.setBackground(ContextUtils.getDrawable(chapterBelong ? R.drawable.bg_rectangle_18d4ab_4 : R.drawable.bg_rectangle_ff501f_4));
        }
        return itemView;
    }

    /**
     * Nothing happens when the tapped item is already selected. Otherwise the old item is reset to
     * the plain grey background and black title, the new one gets the vip-dependent highlight, and
     * the strip scrolls. Both indices must be valid positions in viewList.
     */
    public void onClickChapterView(int clickIndex) {
        if (chapterIndex != clickIndex) {
            // 上个设置为未选中
            viewList.get(chapterIndex).findViewById(R.id.rlContainer).setBackground(ContextUtils.getDrawable(R.drawable.bg_rectangle_f2f3f6_4));
            ((TextView) viewList.get(chapterIndex).findViewById(R.id.tvTitle)).setTextColor(ContextUtils.getColor(R.color.black_212327));
            // 设置选中
            viewList.get(clickIndex).findViewById(R.id.rlContainer).setBackground(ContextUtils.getDrawable(vip == 1 ?
                    R.drawable.bg_rectangle_18d4ab_stroke_4 : R.drawable.bg_rectangle_ff501f_stroke_4));
            ((TextView) viewList.get(clickIndex).findViewById(R.id.tvTitle)).setTextColor(ContextUtils.getColor(
                    vip == 1 ? R.color.green_18d4ab : R.color.orange_ff501f
            ));
            chapterIndex = clickIndex;
            // 将点击的这个子view 排列到视口的第一个位置
            scrollToIndexChapter();
        }
    }

    public void scrollToIndexChapter() {
        // Each item is taken to be 147dp wide, so index 2 scrolls to the pixel value of 294dp;
        // past the end, the scroll view clamps to the furthest position it can reach.
        scrollTo(chapterIndex * ContextUtils.dip2px(147), 0);
    }




    @Override
    public void onClick(View v) {
        // Only item views carry a tag, so views without one are ignored.
        if (v.getTag() != null) {
            int clickIndex = (int) v.getTag();
            onClickChapterView(clickIndex);
            if (clickListener != null) {
                clickListener.onClickChapter(clickIndex);
            }
        }
    }

    /**
     * Called after the strip has already moved its own highlight and scrolled, with the tapped
     * chapter's position.
     */
    public interface ClickListener {
        void onClickChapter(int index);
    }
}
