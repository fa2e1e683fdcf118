/*
 * A two-tab switcher: it inflates a layout holding a left and a right TextView and marks the
 * chosen one through the views' selected state. Every constructor runs init, which selects LEFT
 * before any listener can be attached, so the first selection notifies no one. setSelected changes
 * only what is shown, while a tap both changes the selection and notifies the optional listener.
 */
package com.dalmelia.mzg.ws.module.community.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

/**
 * Description: 左右两个标签的切换
 */
public class FanOrTattooChooseView extends RelativeLayout implements View.OnClickListener {

    private TextView tvLeft, tvRight;
    private Context mContext;
    /**
     * Position values used by setSelected, onClick and the listener callback.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    private OnClickFanOrTattooChooseListener clickFanOrTattooChooseListener;

    public FanOrTattooChooseView(Context context) {
        super(context);
        this.init(context);
    }

    public FanOrTattooChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public FanOrTattooChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.initView();
    }

    public void setClickFanOrTattooChooseListener(OnClickFanOrTattooChooseListener clickFanOrTattooChooseListener) {
        this.clickFanOrTattooChooseListener = clickFanOrTattooChooseListener;
    }

    public void setTitles(String left, String right) {
        this.tvLeft.setText(left);
        this.tvRight.setText(right);
    }

    /**
     * Any value other than LEFT or RIGHT leaves both tabs unselected.
     */
    public void setSelected(int position) {
        tvLeft.setSelected(position == LEFT);
        tvRight.setSelected(position == RIGHT);

    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_fan_or_tattoo_choose, this);

        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setSelected(LEFT);
    }

    @Override
    public void onClick(View v) {
        // Only the two TextViews use this listener, so any id other than tvLeft means the right
        // tab.
        int position = v.getId() == R.id.tvLeft ? LEFT : RIGHT;
        setSelected(position);
        // The selection is updated before the listener runs, and taps with no listener only change
        // the selection.
        if (clickFanOrTattooChooseListener != null) clickFanOrTattooChooseListener.onClickTab(position);
    }

    public interface OnClickFanOrTattooChooseListener {
        /**
         * Receives LEFT or RIGHT.
         */
        void onClickTab(int position);
    }
}
