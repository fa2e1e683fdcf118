/*
 * Two-option selector: tapping the left or right text selects it and clears the other, then
 * records the choice as the string "0" or "1". Each constructor inflates the layout and registers
 * the view as the click listener for both texts.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

/**
 * 左右两项单选View
 */

public class GalleryOriginView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView tvLeft;
    private TextView tvRight;
    private String selectedIndex;

    public GalleryOriginView(Context context) {
        super(context);
        init(context);
    }

    public GalleryOriginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryOriginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_gallery_origin, this);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    /**
     * Returns null until one of the options has been tapped, whatever selection the layout shows
     * at first.
     */
    public String getSelectedIndex() {
        return selectedIndex;
    }

    private void onClickView(int index) {
        // After any tap exactly one of the two texts is selected.
        tvLeft.setSelected(index == 0 ? true : false);
        tvRight.setSelected(index == 1 ? true : false);
        // Concatenation stores the index as text, e.g. 1 becomes "1".
        selectedIndex = index + "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                onClickView(0);
                break;
            case R.id.tvRight:
                onClickView(1);
                break;
            default:
                break;
        }
    }
}
