/*
 * Builds a two-tab emoticon picker from a layout resource and fills each tab's scroll container
 * with rows of clickable icons, one row per slice of a group's emoticon list. The constructors
 * only inflate and wire the fixed views, so init(List, int, int) must be called afterwards to
 * create any icons. Every click arrives at onClick. Tab headers switch visibility through
 * changeTab, while delete, send and icon taps are forwarded to the listener set by
 * setTabViewListener.
 */
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.dalmelia.core.utils.ContextUtils;

import java.util.ArrayList;
import java.util.List;

public class EaseEmoticonTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Stays null until setTabViewListener is called; until then delete, send and icon clicks are
     * silently dropped, though tab switching still works.
     */
    private EaseEmoticonTabViewListener tabViewListener;

    /**
     * Callbacks raised from onClick; onExpressionClicked receives the EaseEmojicon stored as the
     * tapped cell's tag.
     */
    public interface EaseEmoticonTabViewListener {
        void onExpressionClicked(EaseEmojicon emojicon);
        void onDeleteImageClicked();
        void onSendImageClicked();
    }

    private Context mContext;
    /**
     * Both column counts are overwritten by init(List, int, int) before any row is built, since
     * the row builders run only from there.
     */
    private int emojiconColumns = 7;
    private int bigEmojiconColumns = 5;

    private View rlEmoji;
    private View scEmoji;
    private View rlOwl;
    private View scOwl;
    private View llBtns;
    private View ivDel;
    private View ivSend;
    private LinearLayout llEaseEmojContainer;
    private LinearLayout llEaseOwlContainer;

    public EaseEmoticonTabView(Context context) {
        this(context, null);
    }

    public EaseEmoticonTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EaseEmoticonTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Inflates into this view first so the findViewById lookups below resolve. The emoji header is
     * marked selected so the first tab starts highlighted.
     */
    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ease_widget_emojicon_tab, this);
        rlEmoji = findViewById(R.id.rlEmoji);
        rlEmoji.setSelected(true);
        rlEmoji.setOnClickListener(this);
        scEmoji = findViewById(R.id.scEmoji);
        rlOwl = findViewById(R.id.rlOwl);
        rlOwl.setOnClickListener(this);
        scOwl = findViewById(R.id.scOwl);
        llBtns = findViewById(R.id.llBtns);
        ivDel = findViewById(R.id.ivDel);
        ivDel.setOnClickListener(this);
        ivSend = findViewById(R.id.ivSend);
        ivSend.setOnClickListener(this);
        llEaseEmojContainer = (LinearLayout)findViewById(R.id.llEaseEmojContainer);
        llEaseOwlContainer = (LinearLayout)findViewById(R.id.llEaseOwlContainer);
    }

    /**
     * Needs at least two groups and at least 35 emoticons in group 0, or get/subList throw.
     * Calling it again appends further rows, because the containers are never cleared.
     */
    public void init(List<EaseEmojiconGroupEntity> emojiconGroupList, int emojiconColumns, int bigEmojiconColumns){
        this.emojiconColumns = emojiconColumns;
        this.bigEmojiconColumns = bigEmojiconColumns;
        List<EaseEmojicon> emoticonList = emojiconGroupList.get(0).getEmojiconList();
        // the first 35 emoticons of the default group are skipped
        List<EaseEmojicon> emoticonList_page1 = emoticonList.subList(35, emoticonList.size());
        initEmoticonsView(emoticonList_page1);
        List<EaseEmojicon> owlList = emojiconGroupList.get(1).getEmojiconList();
        initOwlsView(owlList);
    }

    /**
     * Splits the list into rows of bigEmojiconColumns icons and appends each row to the owl
     * container, with 15 of bottom margin converted by ContextUtils.dip2px.
     */
    private void initOwlsView(List<EaseEmojicon> emoticonList){
        List<EaseEmojicon> emoticonList_page;

        int count = emoticonList.size();
        // Ceiling division: for 12 icons and 5 columns, 12 % 5 = 2, so pages = 2 + 1 = 3 rows
        // covering 0-4, 5-9 and 10-11. An empty list gives 0 rows, and 0 columns throws
        // ArithmeticException.
        int itemCount = count%bigEmojiconColumns;
        int pages = itemCount==0 ? (count/bigEmojiconColumns) : (count/bigEmojiconColumns + 1);

        int start;
        for ( int i = 0; i < pages; i++ ){
            emoticonList_page = new ArrayList<EaseEmojicon>();
            // Only the last row may be short, so its slice ends at count instead of start +
            // columns.
            if ( i != pages -1 ){
                start = i*bigEmojiconColumns;
                emoticonList_page.addAll(emoticonList.subList(start, start+bigEmojiconColumns));
            }else{
                start = i*bigEmojiconColumns;
                emoticonList_page.addAll(emoticonList.subList(start, count));
            }

            // The weight sum equals the column count and each cell has weight 1. A short last row
            // therefore keeps full-row cell widths and leaves the rest of the row empty.
            LinearLayout owlEmojiLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, ContextUtils.dip2px(15));
            owlEmojiLayout.setOrientation(LinearLayout.HORIZONTAL);
            owlEmojiLayout.setWeightSum(bigEmojiconColumns);
            owlEmojiLayout.setLayoutParams(layoutParams);
            for (EaseEmojicon emoji:emoticonList_page){
                LinearLayout itemEmojiLayout = new LinearLayout(mContext);
                // The tag is how onClick recognises a cell, because these generated cells carry no
                // view id.
                itemEmojiLayout.setTag(emoji);
                itemEmojiLayout.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                itemEmojiLayout.setLayoutParams(params);
                itemEmojiLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(emoji.getIcon());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemEmojiLayout.addView(imageView);
                owlEmojiLayout.addView(itemEmojiLayout);
            }
            llEaseOwlContainer.addView(owlEmojiLayout);
        }
    }

    /**
     * Same row-building scheme as initOwlsView, but with emojiconColumns and a 10 bottom margin.
     * For 23 icons and 7 columns, 23 % 7 = 2, giving 4 rows: 0-6, 7-13, 14-20 and 21-22.
     */
    private void initEmoticonsView(List<EaseEmojicon> emoticonList){
        List<EaseEmojicon> emoticonList_page;

        int count = emoticonList.size();
        int itemCount = count%emojiconColumns;
        int pages = itemCount==0 ? (count/emojiconColumns) : (count/emojiconColumns + 1);

        int start;
        for ( int i = 0; i < pages; i++ ){
            emoticonList_page = new ArrayList<EaseEmojicon>();
            if ( i != pages -1 ){
                start = i*emojiconColumns;
                emoticonList_page.addAll(emoticonList.subList(start, start+emojiconColumns));
            }else{
                start = i*emojiconColumns;
                emoticonList_page.addAll(emoticonList.subList(start, count));
            }

            LinearLayout owlEmojiLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, ContextUtils.dip2px(10));
            owlEmojiLayout.setOrientation(LinearLayout.HORIZONTAL);
            owlEmojiLayout.setWeightSum(emojiconColumns);
            owlEmojiLayout.setLayoutParams(layoutParams);
            for (EaseEmojicon emoji:emoticonList_page){
                LinearLayout itemEmojiLayout = new LinearLayout(mContext);
                itemEmojiLayout.setTag(emoji);
                itemEmojiLayout.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                itemEmojiLayout.setLayoutParams(params);
                itemEmojiLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(emoji.getIcon());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                itemEmojiLayout.addView(imageView);
                owlEmojiLayout.addView(itemEmojiLayout);
            }
            llEaseEmojContainer.addView(owlEmojiLayout);
        }
    }

    public void setTabViewListener(EaseEmoticonTabViewListener tabViewListener) {
        this.tabViewListener = tabViewListener;
    }

    /**
     * Dispatches by view id first. Generated icon cells have no id, so they fall through to the
     * tag check in the last branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlEmoji) {
            changeTab(0);

        } else if (id == R.id.rlOwl) {
            changeTab(1);

        } else if (id == R.id.ivDel) {
            if (tabViewListener != null) {
                tabViewListener.onDeleteImageClicked();
            }

        } else if (id == R.id.ivSend) {
            if (tabViewListener != null) {
                tabViewListener.onSendImageClicked();
            }

        } else {
            // Views whose tag is not an EaseEmojicon are ignored.
            Object object = v.getTag();
            if (object != null && object instanceof EaseEmojicon) {
                if (tabViewListener != null) {
                    tabViewListener.onExpressionClicked((EaseEmojicon)object);
                }
            }
        }
    }

    /**
     * Position 0 shows the emoji scroller together with the delete/send buttons, and position 1
     * shows the owl scroller. INVISIBLE keeps the hidden views' space, and any other position
     * hides and deselects both tabs.
     */
    private void changeTab(int position) {
        rlEmoji.setSelected(position == 0);
        rlOwl.setSelected(position == 1);
        scEmoji.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        llBtns.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        scOwl.setVisibility(position == 1 ? VISIBLE : INVISIBLE);
    }
}
