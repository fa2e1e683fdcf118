/*
 * Title row with a left title and a clickable right title, inflated from a layout; the setters
 * forward text, color and a click listener to the two text views.
 */
package com.dalmelia.mzg.ws.module.gallery;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelia.mzg.ws.R;

public class GalleryTitleView extends RelativeLayout{
    private TextView tvTitle;
    private TextView tvRightTitle;
    private Context mContext;

    public GalleryTitleView(Context context) {
        super(context);
        init(context);
    }

    public GalleryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public GalleryTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_gallery_title, this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvRightTitle = (TextView) findViewById(R.id.tvRightTitle);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setRightTitle(String rightTitle){
        tvRightTitle.setText(rightTitle);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse; "#00aaff" is
     * one it accepts.
     */
    public void setRightTitleColor(String color){
        tvRightTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * Only the right title receives the listener; the left title and the rest of the row stay
     * unclickable here.
     */
    public void setOnClickRightTitleListener(View.OnClickListener onClickListener){
        tvRightTitle.setOnClickListener(onClickListener);
    }
}
