/*
 * Builds a title bar entirely in code: init creates three TextViews styled alike by createText and
 * pins them left, centred and right inside the RelativeLayout. setTitle routes text to one of them
 * by POSITION, and the two click setters attach listeners to the left and right views, so callers
 * never touch the views directly.
 */
package com.dalmelia.mzg.ws.react.activity.shot_video.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.core.utils.ContextUtils;

/**
 * Title bar built in code: a back text on the left, the title in the middle and an action text on
 * the right.
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {

    private TextView tvLeft;
    private TextView tvMiddle;
    private TextView tvRight;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this, so all three TextViews are set before any setter can be called
     * on the bar.
     */
    private void init(Context context) {
        // The side padding widens the left and right tap targets; 15 dp is converted to pixels for
        // the current device.
        int padding = ContextUtils.dip2px(15);
        setMinimumHeight(ContextUtils.dip2px(48));
        setBackgroundColor(Color.BLACK);

        tvLeft = createText(context, "返回");
        tvLeft.setPadding(padding, 0, padding, 0);
        // MATCH_PARENT height lets each text fill the bar's height, so the CENTER_VERTICAL gravity
        // from createText centres it vertically.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(tvLeft, leftParams);

        tvMiddle = createText(context, "");
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The middle text has no padding; CENTER_IN_PARENT centres it on the whole bar, not in the
        // gap between the side texts.
        middleParams.addRule(CENTER_IN_PARENT);
        addView(tvMiddle, middleParams);

        tvRight = createText(context, "");
        tvRight.setPadding(padding, 0, padding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, rightParams);
    }

    private TextView createText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        return textView;
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // Switching on a null enum throws NullPointerException, so callers must always pass a
        // position.
        switch (position) {
            case LEFT:
                tvLeft.setText(title);
                break;
            case MIDDLE:
                tvMiddle.setText(title);
                break;
            case RIGHT:
                tvRight.setText(title);
                break;
        }
    }

    @Override
    public void setOnBackClickListener(View.OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
